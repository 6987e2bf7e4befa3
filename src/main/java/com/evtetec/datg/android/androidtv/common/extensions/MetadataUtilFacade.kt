package com.evtetec.datg.android.androidtv.common.extensions

import android.content.Context
import com.evtetec.datg.android.androidtv.live.LiveMetadata
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile
import com.evtetec.datg.nebula.pluto.model.Airing
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.android.androidtv.common.extensions.formatAirTimeForDaily as airTimeForDaily
import com.evtetec.datg.android.androidtv.common.extensions.formatMetadata as metadataOf
import com.evtetec.datg.android.androidtv.common.extensions.getMillisecondsToMetaFormatWithDescription as metaFormatWithDescription
import com.evtetec.datg.android.androidtv.common.extensions.isCurrentlyLive as currentlyLive

/**
 * The calls of MetadataUtil.kt under the name the TV's Kotlin callers use
 * (`MetadataUtil.formatMetadata(video, ...)`); an extension's receiver comes first.
 */
object MetadataUtil {

    @JvmStatic fun isCurrentlyLive(airing: Airing): Boolean = airing.currentlyLive()
    @JvmStatic fun isCurrentlyLive(startTime: Long, duration: Long): Boolean = startTime currentlyLive duration
    @JvmStatic fun formatMetadata(video: Video?, vararg metadataTypes: MetadataType?): Pair<String, String> =
        metadataOf(video, *metadataTypes)
    @JvmStatic fun formatEpisodeInfo(tile: OnNowRowTile, context: Context, season: String, episode: String): Pair<String, String> =
        tile.formatEpisodeInfo(context, season, episode)
    @JvmStatic fun formatEpisodeTitle(video: Video?, context: Context, isFormattedEpisodeNumberEnabled: Boolean = true): Pair<CharSequence, String> =
        video.formatEpisodeTitle(context, isFormattedEpisodeNumberEnabled)
    @JvmStatic fun formatAirTimeForDaily(video: Video?, includeYear: Boolean): String = airTimeForDaily(video, includeYear)
    @JvmStatic fun formatTimeRemaining(milliseconds: Int, context: Context?): Pair<String, String> = milliseconds.formatTimeRemaining(context)
    @JvmStatic fun formatTimeRemaining(milliseconds: Long, context: Context?): Pair<String, String> = milliseconds.formatTimeRemaining(context)
    @JvmStatic fun formatInfo(airing: Airing, context: Context?): Pair<String, String> = airing.formatInfo(context)
    @JvmStatic fun toLiveMetadata(airing: Airing, context: Context?): LiveMetadata = airing.toLiveMetadata(context)
    @JvmStatic fun trimHoursMinutes(time: String): String = time.trimHoursMinutes()
    @JvmStatic fun getMillisecondsToMetaFormatWithDescription(milliseconds: Int?): Pair<String, String> = metaFormatWithDescription(milliseconds)
    @JvmStatic fun getMillisecondsToMetaFormatWithDescription(milliseconds: Long?): Pair<String, String> = metaFormatWithDescription(milliseconds)
}
