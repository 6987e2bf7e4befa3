/*
 * Forwards playback, ad and cast events to Nielsen measurement. Each method logs a debug line
 * under TAG, then calls the matching method on a new NielsenMeasurement. Metadata comes from the
 * Video, AdBreak and Ad models through the mapping helpers in NielsenTrackerKt, plus ad model and
 * ad load types read from Guardians.
 */
package com.evtetec.datg.android.abc.analytics.nielsen

import com.evtetec.datg.android.abc.common.extensions.isInt
import com.evtetec.datg.android.abc.common.extensions.getNielsenAdLoadType
import com.evtetec.datg.android.abc.common.extensions.getNielsenAdModelType
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.nielsen.NielsenMeasurement
import com.evtetec.datg.nebula.ads.model.Ad
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.pluto.model.Video

import java.util.concurrent.TimeUnit

/**
 * Keeps no state of its own, and each call makes a fresh NielsenMeasurement, so nothing carries
 * between calls here and any order of events is up to the caller.
 */
class NielsenTracker {

    fun sendId3Tag(id3Tag: String) {
        Groot.debug(TAG, "sendId3Tag($id3Tag)")
        NielsenMeasurement().sendId3Tag(id3Tag)
    }

    /**
     * A null ad sends the id "none", a null ad break maps to POSTROLL, and a null video leaves the
     * sub-brand, category and client id null.
     */
    fun trackAdStart(adBreak: AdBreak?, ad: Ad?, video: Video?) {
        Groot.debug(TAG, "ad start - loadMetadata()")
        NielsenMeasurement().adStart(
            adId = ad?.id ?: "none",
            adBreakType = nielsenAdType(adBreak),
            subBrand = video?.let { nielsenSubBrand(it) },
            nielsenCategoryId = video?.show?.brand?.analyticsId,
            clientId = video?.let { nielsenClientId(it) }
        )
    }

    fun trackAdStop() {
        Groot.debug(TAG, "ad stop - stop()")
        NielsenMeasurement().adStop()
    }

    fun trackCastDeviceConnected(
        name: String,
        id: String,
        manufacturer: String,
        model: String,
        version: String
    ) {
        Groot.debug(TAG, "tracking cast device connected: $name")
        NielsenMeasurement().castDeviceConnected(name, id, manufacturer, model, version)
    }

    fun trackCastDeviceDisconnected() {
        Groot.debug(TAG, "tracking cast device disconnected")
        NielsenMeasurement().castDeviceDisconnected()
    }

    fun trackLiveLoad(title: String) {
        Groot.debug(TAG, "live load - play()")
        NielsenMeasurement().liveLoad(title, Guardians.getNielsenAdModelType())
    }

    /**
     * The brand id goes to the String helpers, so a null or unknown id sends a null sub-brand and
     * client id.
     */
    fun trackLiveStart(videoId: String, brandId: String?) {
        Groot.debug(TAG, "live start - loadMetadata()")
        NielsenMeasurement().liveStart(
            videoId,
            Guardians.getNielsenAdModelType(),
            nielsenSubBrand(brandId),
            nielsenClientId(brandId)
        )
    }

    fun trackLiveStop() {
        Groot.debug(TAG, "live stop - stop()")
        NielsenMeasurement().liveStop()
    }

    fun trackPlayheadPosition(time: Long) {
        Groot.debug(TAG, "setPlayheadPosition($time)")
        NielsenMeasurement().updatePlayheadPosition(time)
    }

    fun trackVodEnd() {
        Groot.debug(TAG, "vod end - end()")
        NielsenMeasurement().vodEnd()
    }

    /**
     * A missing title is sent as an empty string.
     */
    fun trackVodLoad(video: Video) {
        Groot.debug(TAG, "vod load - play()")
        NielsenMeasurement().vodLoad(
            video.title ?: "",
            video.id
        )
    }

    /**
     * Length converts milliseconds to whole seconds and truncates them, so 125900 ms is sent as
     * 125. Season and episode fall back to 0 when isInt rejects the text. isContentDispatch is
     * true only for LONG_FORM videos.
     */
    fun trackVodStart(video: Video) {
        Groot.debug(TAG, "vod start - loadMetadata()")

        NielsenMeasurement().vodStart(
            assetId = video.title,
            cmsId = video.id,
            isContentDispatch = video.type == Video.Type.LONG_FORM,
            length = TimeUnit.MILLISECONDS.toSeconds(video.duration.toLong()).toInt(),
            season = if (video.seasonNumber.isInt()) video.seasonNumber?.toInt() else 0,
            episode = if (video.episodeNumber.isInt()) video.episodeNumber?.toInt() else 0,
            program = video.show?.title,
            genre = video.show?.genre,
            daypart = video.dayPart,
            sourceId = video.tmsId,
            originalAirDate = video.airTime,
            adLoadType = Guardians.getNielsenAdLoadType(),
            subBrand = nielsenSubBrand(video),
            nielsenCategoryId = video.show?.brand?.analyticsId,
            clientId = nielsenClientId(video)
        )
    }

    fun trackVodStop() {
        Groot.debug(TAG, "vod stop - stop()")
        NielsenMeasurement().vodStop()
    }
}
