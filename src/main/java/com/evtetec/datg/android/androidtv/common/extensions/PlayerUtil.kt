/*
 * Player helpers that place ad-break markers, report screen dimensions as the player size, fetch
 * saved progress by video id, and tell whether a video is long-form.
 */
@file:JvmName("PlayerUtilKt")

package com.evtetec.datg.android.androidtv.common.extensions

import android.content.Context
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.ad.Ads
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import io.reactivex.Single
import org.json.JSONObject

/**
 * Positions of the ad breaks as fractions of the total duration, not counting the ad time before each break.
 */
fun calculateAdMarkers(ads: Ads?, totalDuration: Long): FloatArray {
    // A non-positive duration or missing ads gives an empty array, which also keeps the division
    // below from using zero.
    if (totalDuration <= 0 || ads == null || ads.adBreaks == null) {
        return FloatArray(0)
    }

    val adBreaks = ads.adBreaks
    val markers = ArrayList<Float>()

    // Running total of the lengths of earlier breaks. Start, duration and totalDuration must share
    // one unit.
    var oldMicros = 0
    adBreaks?.forEach { adBreak ->
        markers.add((adBreak.start - oldMicros).toFloat() / totalDuration)
        oldMicros += adBreak.duration
    }
    return markers.toFloatArray()
}

fun Context.getPlayerHeight(): Int {
    return resources.displayMetrics.heightPixels
}

fun Context.getPlayerSize(): String {
    val metrics = resources.displayMetrics
    return "${metrics.widthPixels}x${metrics.heightPixels}"
}

fun Context.getPlayerWidth(): Int {
    return resources.displayMetrics.widthPixels
}

/**
 * A null id is passed on as null. Otherwise a Video is built from a JSON object holding only the
 * id.
 */
fun VideoProgressManager.getVideoProgressSingle(id: String?) : Single<VideoProgress> = this.getVideoProgressSingle(id?.let { Video(JSONObject(mapOf(Pair("id", it)))) })

fun Video?.isLongFormVideo() : Boolean {
    val type = this?.type
    // A null video, or any other type, gives false.
    return  type == Video.Type.LONG_FORM || type == Video.Type.EPISODE_SEGMENT || type == Video.Type.MULTI_PART
}
