package com.evtetec.datg.android.abc.analytics.comscore

import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.comscore.ComScoreMeasurement
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.ext.comscore.toComScoreMedia
import com.evtetec.datg.novacorps.player.ext.comscore.toComScoreMetadataValue
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val TAG = "ComScoreTracker"

/**
 * Maps an ad break to a comScore ad type by a case-insensitive substring match on its id.
 * "pre" is checked before "mid", so "midPRE" gives PREROLL and "Mid-2" gives MIDROLL. A null
 * break, a null id or an id with neither substring gives POSTROLL.
 */
internal fun getComScoreAdType(adBreak: AdBreak?): ComScoreMeasurement.ComScoreAdType = when {
    adBreak?.id?.contains("pre", true) == true -> ComScoreMeasurement.ComScoreAdType.PREROLL
    adBreak?.id?.contains("mid", true) == true -> ComScoreMeasurement.ComScoreAdType.MIDROLL
    else -> ComScoreMeasurement.ComScoreAdType.POSTROLL
}

/**
 * Reports playback to comScore through one shared measurement: content start or resume, ads,
 * stop (pause, ad break, leaving) and end (the session closes). The user's current marketing
 * consent is sent before each start.
 */
class ComScoreTracker(
    private val userConfigRepository: UserConfigRepository,
    private val brand: Brand,
    private val appName: String,
    private val marketingPrivacy: MarketingPrivacy
) {

    private val measurement = ComScoreMeasurement()

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

    private fun formatDate(date: Date?): String = date?.let { dateFormat.format(it) } ?: ""

    private fun updateConsent() {
        measurement.updateUserConsentLabel(marketingPrivacy.shouldSellPersonalData())
    }

    /**
     * A null video reports nothing. The video's own brand is used, or the app's brand when the
     * video has none.
     */
    fun trackVodStartOrResume(video: Video?) {
        video ?: return
        Groot.debug(TAG, "Content play")
        updateConsent()
        val media = video.toComScoreMedia()
        val analyticsId = (media.brand ?: brand).analyticsId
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
     * Live streams carry the selected affiliate in the network label; a null brand id falls back
     * to the app's brand.
     */
    fun trackLiveStartOrResume(
        videoId: String?,
        streamType: String?,
        brandId: String?,
        sectionName: String?,
        pageName: String?
    ) {
        Groot.debug(TAG, "Live play $streamType $sectionName")
        updateConsent()
        val analyticsId = brandId ?: brand.analyticsId
        measurement.liveStartOrResume(
            videoId.orEmpty(),
            videoId.orEmpty(),
            analyticsId.toComScoreMetadataValue(userConfigRepository.selectedAffiliateId.orEmpty()),
            pageName,
            analyticsId.toComScoreMetadataValue()
        )
    }

    fun trackAdStart(adBreak: AdBreak?, ad: Ad) {
        Groot.debug(TAG, "Ad play")
        measurement.adStart(getComScoreAdType(adBreak), ad.duration.toLong())
    }

    fun trackStop() {
        Groot.debug(TAG, "Stop")
        measurement.stop()
    }

    /**
     * Closes the session; a later start begins a new one.
     */
    fun trackEnd() {
        Groot.debug(TAG, "End ($appName)")
        measurement.end()
    }
}
