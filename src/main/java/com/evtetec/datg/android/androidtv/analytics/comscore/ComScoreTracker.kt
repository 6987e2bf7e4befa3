/*
 * Forwards playback events to comScore, sending every call to a single ComScoreMeasurement held by
 * this tracker. VOD starts turn the Video into comScore media and map its fields. Live starts pick
 * the network from the PPM channel or the app name. Ads are classed as pre-, mid- or post-roll
 * from their break id, and stop and end go straight through.
 */
package com.evtetec.datg.android.androidtv.analytics.comscore

import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.comscore.ComScoreMeasurement
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.ext.comscore.toComScoreMedia
import com.evtetec.datg.novacorps.player.ext.comscore.toComScoreMetadataValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * Reports TV playback to comScore: content start or resume (VOD or live), ads, stop and end.
 */
@Singleton
class ComScoreTracker @Inject constructor(
    @Named("appName") private val appName: String,
    private val omnitureClientProperties: OmnitureClientProperties
) {

    companion object {
        private const val TAG = "ComScoreTracker"

        /**
         * By the ad break's id: "pre" before "mid"; anything else (or no break) is a post-roll.
         */
        fun adType(adBreak: AdBreak?): ComScoreMeasurement.ComScoreAdType = when {
            // The match ignores case and "pre" is tested first. So "Preroll-1" is PREROLL, "MID_2"
            // is MIDROLL, and an id containing both words counts as PREROLL.
            adBreak?.id?.contains("pre", true) == true -> ComScoreMeasurement.ComScoreAdType.PREROLL
            adBreak?.id?.contains("mid", true) == true -> ComScoreMeasurement.ComScoreAdType.MIDROLL
            else -> ComScoreMeasurement.ComScoreAdType.POSTROLL
        }
    }

    /**
     * Every track method in this class reports through this one instance.
     */
    private val measurement = ComScoreMeasurement()

    /**
     * Locale.US keeps the digits and separators fixed whatever the device locale, so dates always
     * come out in the "yyyy-MM-dd" shape.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private fun formatDate(date: Date?): String = date?.let { dateFormat.format(it) } ?: ""

    fun trackVodStartOrResume(video: Video) {
        Groot.debug(TAG, "Content play")
        val media = video.toComScoreMedia()
        val analyticsId = media.brand?.analyticsId
        // Null show fields become empty strings. The brand's analytics id is converted twice: with
        // the affiliate id for the network, and without it for the distributor. carouselElement is
        // true only when the media type is exactly "lf". A missing available or air date is sent
        // as "".
        measurement.vodStartOrResume(
            showId = media.showId.orEmpty(),
            contentId = media.id,
            networkId = analyticsId.toComScoreMetadataValue(media.affiliateId.orEmpty()),
            episodeTitle = media.showPrefix.orEmpty(),
            duration = media.duration.toLong(),
            distributor = analyticsId.toComScoreMetadataValue(),
            showTitle = media.showTitle.orEmpty(),
            fullEpisodeTitle = media.title.orEmpty(),
            seasonNumber = media.seasonNumber,
            episodeNumber = media.episodeNumber,
            genreList = media.genre.orEmpty(),
            tvRating = media.tmsId ?: "",
            carouselElement = media.type == "lf",
            expirationDate = formatDate(media.availableDate),
            originalAirDate = formatDate(media.airTime)
        )
    }

    /**
     * The owned-stations app reports its stations by their PPM market and channel name; the other
     * apps report the app itself.
     */
    fun trackLiveStartOrResume(videoId: String, ppmMarket: String?, ppmChannelName: String?, ppmPanelists: String?) {
        Groot.debug(TAG, "Live play $videoId ${ppmPanelists.orEmpty()}")
        val ppm = omnitureClientProperties.isBrandOTV
        // For the owned-stations brand, a channel named "X" in market "M" gives network "X" and
        // episode title "M". If the channel name is null, the network falls back to the app name.
        // Other brands always send the app name and no episode title.
        measurement.liveStartOrResume(
            showId = videoId,
            contentId = videoId,
            networkId = if (ppm) ppmChannelName ?: appName else appName,
            episodeTitle = if (ppm) ppmMarket else null,
            distributor = appName
        )
    }

    /** Without an ad there is no length to report, so it is sent as 0. */
    fun trackAdStart(adBreak: AdBreak?, ad: Ad?) {
        Groot.debug(TAG, "Ad play")
        // A null ad or a null duration reports a length of 0.
        measurement.adStart(adType(adBreak), ad?.duration?.toLong() ?: 0L)
    }

    fun trackStop() {
        Groot.debug(TAG, "Stop")
        measurement.stop()
    }

    fun trackEnd() {
        Groot.debug(TAG, "End ($appName)")
        measurement.end()
    }
}
