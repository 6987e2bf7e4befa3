/*
 * Reports VOD, live and ad playback to ComScore through one measurement object shared by the whole
 * process. Every public method returns at once unless ComScoreManager has enabled tracking. VOD
 * starts come either from a Video, mapped through toComScoreMedia, or from an FFStormIdeaVideo,
 * whose absent fields are filled with a fixed placeholder string. Live starts read the current
 * scheduled video and the channel from a Layout. Ad, stop and end calls report against the same
 * measurement, so callers must make them in playback order.
 */
package com.go.freeform.analytics.comscore

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.comscore.ComScoreMeasurement
import com.evtetec.datg.groot.comscore.ComScoreMeasurement.ComScoreAdType.MIDROLL
import com.evtetec.datg.groot.comscore.ComScoreMeasurement.ComScoreAdType.POSTROLL
import com.evtetec.datg.groot.comscore.ComScoreMeasurement.ComScoreAdType.PREROLL
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.ext.comscore.toComScoreMedia
import com.evtetec.datg.novacorps.player.ext.comscore.toComScoreMetadataValue
import com.evtetec.datg.novacorps.player.extension.channel
import com.evtetec.datg.novacorps.player.extension.schedule
import com.evtetec.datg.novacorps.player.extension.toMedia
import com.evtetec.datg.novacorps.player.extension.videoPlayer
import com.go.freeform.data.models.FFContentType
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ComscoreTracker {

    private const val TAG = "[ComscoreTracker]"
    /**
     * Shared by every call to formatDate and gives year-month-day text.
     */
    private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private fun formatDate(date: Date?) = date?.let {
        DATE_FORMAT.format(it)
    }

    /**
     * Classifies by break name, checked in order. A name containing "pre" in any case gives
     * PREROLL, then one containing "mid" gives MIDROLL. Everything else, including a null break or
     * a null name, gives POSTROLL. A name such as "Premid" matches "pre" first.
     */
    private fun comScoreAdType(adBreak: AdBreak?): ComScoreMeasurement.ComScoreAdType {
        return when {
            adBreak?.name?.contains("pre", true) == true -> PREROLL
            adBreak?.name?.contains("mid", true) == true -> MIDROLL
            else -> POSTROLL
        }
    }

    /**
     * A single instance, so every tracked session, VOD, live or ad, updates the same measurement
     * state.
     */
    private val measurement = ComScoreMeasurement()

    fun trackVodStartOrResume(video: Video?) {
        if (!ComScoreManager.enabled) return
        // A null video reports nothing.
        video?.let {
            Groot.debug(TAG, "Content play")
            val media = it.toComScoreMedia()
            media.let {
                measurement.vodStartOrResume(
                    showId = media.showId.orEmpty(),
                    contentId = media.id,
                    networkId = media.brand?.analyticsId.toComScoreMetadataValue(media.affiliateId.orEmpty()),
                    episodeTitle = media.showPrefix.orEmpty(),
                    duration = media.duration.toLong(),
                    distributor = media.brand?.analyticsId.orEmpty().toComScoreMetadataValue(),
                    showTitle = media.showTitle.orEmpty(),
                    fullEpisodeTitle = media.title.orEmpty(),
                    seasonNumber = media.seasonNumber,
                    episodeNumber = media.episodeNumber,
                    genreList = media.genre.orEmpty(),
                    tvRating = media.tmsId ?: "",
                    carouselElement = media.type == "lf",
                    expirationDate = formatDate(media.availableDate) ?: "",
                    originalAirDate = formatDate(media.airTime) ?: ""
                )
            }
        }
    }

    fun trackVodStartOrResume(video: FFStormIdeaVideo?) {
        if (!ComScoreManager.enabled) return

        video?.let {
            Groot.debug(TAG, "Content play")
            // A missing show id becomes "0". Fields this video type does not carry are sent as the
            // same placeholder string.
            val mediaShowId = video.showMsId?:"0"
            val mediaId = "*null"
            val mediaNetworkId = "*null"
            val mediaEpisodeTitle = "*null"
            // Multiplied by 1000 before truncation to Long, so a duration of 30 is sent as 30000.
            val mediaDuration = (video.duration * 1000).toLong()
            val mediaDistributor = "*null"
            val mediaShowTitle = video.sectionTitle?:"*null"
            val mediaFullEpisodeTitle = video.title?:"*null"
            // Season or episode text that is not a plain integer becomes null instead of throwing.
            val mediaSeasonNumber = video.seasonNumber.toIntOrNull()
            val mediaEpisodeNumber = video.episodeNumber.toIntOrNull()
            val mediaGenreList = video.genre?:"*null"
            val mediaTvRating = "*null"
            // Any item type other than SHORTFORM is flagged as a carousel element.
            val mediaCarouselElement = video.itemType != FFContentType.SHORTFORM
            val mediaExpirationDate = "*null"
            val mediaOriginalAirDate = "*null"
            measurement.vodStartOrResume(
                showId = mediaShowId,
                contentId = mediaId,
                networkId = mediaNetworkId,
                episodeTitle = mediaEpisodeTitle,
                duration = mediaDuration,
                distributor = mediaDistributor,
                showTitle = mediaShowTitle,
                fullEpisodeTitle = mediaFullEpisodeTitle,
                seasonNumber = mediaSeasonNumber,
                episodeNumber = mediaEpisodeNumber,
                genreList = mediaGenreList,
                tvRating = mediaTvRating,
                carouselElement = mediaCarouselElement,
                expirationDate = mediaExpirationDate,
                originalAirDate = mediaOriginalAirDate
            )
        }
    }

    fun trackLiveStartOrResume(layout: Layout) {
        if (!ComScoreManager.enabled) return
        Groot.debug(TAG, "Live play")
        // Either lookup can yield null. The ids then fall back to empty strings, while the episode
        // title is passed as null.
        val media = layout.schedule?.currentVideo?.toMedia()
        val channel = layout.videoPlayer.channel

        measurement.liveStartOrResume(
            showId = media?.showId.orEmpty(),
            contentId = media?.id.orEmpty(),
            networkId = channel?.brand?.analyticsId.toComScoreMetadataValue(channel?.affiliateId.orEmpty()),
            episodeTitle = media?.showPrefix,
            distributor = channel?.brand?.analyticsId.toComScoreMetadataValue()
        )
    }

    fun trackAdStart(adBreak: AdBreak?, ad: Ad) {
        if (!ComScoreManager.enabled) return
        Groot.debug(TAG, "Ad play")
        // The break is classified by its name here, whereas the player decorator classifies it by
        // its type.
        measurement.adStart(comScoreAdType(adBreak), ad.duration.toLong())
    }

    fun trackStop() {
        if (!ComScoreManager.enabled) return
        Groot.debug(TAG, "Stop")
        // Stops the shared measurement. A later start call reports start-or-resume again.
        measurement.stop()
    }

    fun trackEnd() {
        if (!ComScoreManager.enabled) return
        Groot.debug(TAG, "End, streamingTag reseted")
        // Ends the session on the shared measurement, whichever start method began it.
        measurement.end()
    }
}
