package com.evtetec.datg.android.androidtv.common.extensions

import android.content.Context
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import io.reactivex.Single
import com.evtetec.datg.android.androidtv.common.extensions.calculateAdMarkers as adMarkersOf

/**
 * The calls of PlayerUtil.kt under the name the TV's Kotlin callers use
 * (`PlayerUtil.getPlayerHeight(context)`); an extension's receiver comes first.
 */
object PlayerUtil {

    @JvmStatic fun getPlayerHeight(context: Context): Int = context.getPlayerHeight()
    @JvmStatic fun getPlayerWidth(context: Context): Int = context.getPlayerWidth()
    @JvmStatic fun getPlayerSize(context: Context): String = context.getPlayerSize()
    @JvmStatic fun calculateAdMarkers(ads: Ads?, totalDuration: Long): FloatArray = adMarkersOf(ads, totalDuration)
    @JvmStatic fun getVideoProgressSingle(manager: VideoProgressManager, id: String?): Single<VideoProgress> =
        manager.getVideoProgressSingle(id)
}
