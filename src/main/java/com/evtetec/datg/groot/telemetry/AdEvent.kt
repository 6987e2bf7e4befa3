package com.evtetec.datg.groot.telemetry

import com.evtetec.datg.groot.telemetry.TelemetryEvent.Priority
import com.evtetec.datg.groot.EventProperties

/**
 * Ad playback telemetry for one transaction and one piece of content. The identifiers are
 * read-only and are placed in defaults only at construction, so a different video, show, game or
 * transaction needs a new AdEvent. Each method below tracks one event_type together with the
 * fields that event carries.
 */
class AdEvent(
    val transactionId: String?,
    val adApproach: AdApproach?,
    val videoId: String?,
    val showId: String?,
    val collectionId: String?,
    val gameId: String?
) : TelemetryLogEvent(ID, Priority.LOW) {

    companion object {
        private const val ID = "ad_event"
        /**
         * Sent as ad_type whenever the caller passes a null adType. Every ad-level event therefore
         * carries a non-null ad_type, while its other nullable fields are passed through
         * unchanged.
         */
        const val BLANK_AD_TYPE = "blank"
    }

    /**
     * Shared identifiers are set once here, not in each track call. The per-event methods never
     * repeat them, so a new shared field belongs here.
     */
    init {
        defaults = EventProperties().apply {
            put("datg_ad_transaction_id", transactionId)
            // Sends the wire string ("client-side" or "server-side"), not the enum name; a null
            // approach is passed on as null.
            put("ad_approach", adApproach?.value)
            put("video_id", videoId)
            put("game_id", gameId)
            put("show_id", showId)
            put("collection_id", collectionId)
        }
    }

    /**
     * Carries only event_type. No pod, position or creative data is attached to banner
     * impressions.
     */
    fun adBannerImpression() {
        track(EventProperties().apply {
            put("event_type", "ad_impression")
        })
    }

    /**
     * @param adType The classification of an ad, a category of ads as defined by TMS.
     * @param adFormat The ad's creative format such as video, image, HTML.
     * @param renditionId Specifies the ad's creative type.
     * @param asset The asset as defined by TMS, this typically identifies the ad markup.
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adBeacon(
        adPod: Int,
        adPosition: Int,
        creativeId: String?,
        adType: String?,
        adFormat: String?,
        renditionId: String?,
        asset: String?,
        beaconURL: String,
        beaconType: String,
        videoPosition: Int,
        adProgressPosition: Int?
    ) {
        // The only event with beacon_url and beacon_type, and both are non-null. It has no
        // asset_size, unlike start, end and pause.
        track(EventProperties().apply {
            put("event_type", "ad_beacon")
            put("ad_pod", adPod)
            put("video_position", videoPosition)
            put("ad_position", adPosition)
            put("creative_id", creativeId)
            // Falls back to BLANK_AD_TYPE. This same fallback is repeated in every method that
            // takes adType, so a change to it must be made in all of them.
            put("ad_type", adType ?: BLANK_AD_TYPE)
            put("ad_format", adFormat)
            put("rendition_id", renditionId)
            put("asset", asset)
            put("beacon_url", beaconURL)
            put("beacon_type", beaconType)
            put("ad_progress_position", adProgressPosition)
        })
    }

    /**
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adBitrateUpdate(videoPosition: Int, bitrate: Int) {
        track(EventProperties().apply {
            put("event_type", "ad_bitrate_update")
            put("video_position", videoPosition)
            put("bitrate", bitrate)
        })
    }

    /**
     * @param adType The classification of an ad, a category of ads as defined by TMS.
     * @param adFormat The ad's creative format such as video, image, HTML.
     * @param renditionId Specifies the ad's creative type.
     * @param asset The asset as defined by TMS, this typically identifies the ad markup.
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adClick(
        adPod: Int,
        adPosition: Int,
        creativeId: String?,
        adType: String?,
        adFormat: String?,
        renditionId: String?,
        asset: String?,
        videoPosition: Int,
        adProgressPosition: Int?
    ) {
        // Same fields as adSkip. Neither includes asset_size or beacon data.
        track(EventProperties().apply {
            put("event_type", "ad_click")
            put("ad_pod", adPod)
            put("video_position", videoPosition)
            put("ad_position", adPosition)
            put("creative_id", creativeId)
            put("ad_type", adType ?: BLANK_AD_TYPE)
            put("ad_format", adFormat)
            put("rendition_id", renditionId)
            put("asset", asset)
            put("ad_progress_position", adProgressPosition)
        })
    }

    /**
     * @param adType The classification of an ad, a category of ads as defined by TMS.
     * @param adFormat The ad's creative format such as video, image, HTML.
     * @param renditionId Specifies the ad's creative type.
     * @param asset The asset as defined by TMS, this typically identifies the ad markup.
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adEnd(
        adPod: Int,
        adPosition: Int,
        creativeId: String?,
        adType: String?,
        adFormat: String?,
        renditionId: String?,
        asset: String?,
        assetSize: Int?,
        videoPosition: Int,
        adProgressPosition: Int?
    ) {
        // adEnd and adPause send identical field sets apart from event_type.
        track(EventProperties().apply {
            put("event_type", "ad_end")
            put("ad_pod", adPod)
            put("video_position", videoPosition)
            put("ad_position", adPosition)
            put("creative_id", creativeId)
            put("ad_type", adType ?: BLANK_AD_TYPE)
            put("ad_format", adFormat)
            put("rendition_id", renditionId)
            put("asset", asset)
            put("asset_size", assetSize)
            put("ad_progress_position", adProgressPosition)
        })
    }

    /**
     * @param adType The classification of an ad, a category of ads as defined by TMS.
     * @param adFormat The ad's creative format such as video, image, HTML.
     * @param renditionId Specifies the ad's creative type.
     * @param asset The asset as defined by TMS, this typically identifies the ad markup.
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adPause(
        adPod: Int,
        adPosition: Int,
        creativeId: String?,
        adType: String?,
        adFormat: String?,
        renditionId: String?,
        asset: String?,
        assetSize: Int?,
        videoPosition: Int,
        adProgressPosition: Int?
    ) {
        track(EventProperties().apply {
            put("event_type", "ad_pause")
            put("ad_pod", adPod)
            put("video_position", videoPosition)
            put("ad_position", adPosition)
            put("creative_id", creativeId)
            put("ad_type", adType ?: BLANK_AD_TYPE)
            put("ad_format", adFormat)
            put("rendition_id", renditionId)
            put("asset", asset)
            put("asset_size", assetSize)
            put("ad_progress_position", adProgressPosition)
        })
    }

    /**
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adPodEnd(adPod: Int, videoPosition: Int) {
        // Takes no adCount. Count and group type are sent only when the pod starts.
        track(EventProperties().apply {
            put("event_type", "ad_pod_end")
            put("ad_pod", adPod)
            put("video_position", videoPosition)
        })
    }

    /**
     * @param adCount In ad pod IVT tracking, the number of ads in a given ad pod, 0 for unknown or undefined
     * @param groupType The pattern used to build an ad pod. Can be determined from the adCount over time within a single device session_id, or the parameter may be used if supplied by the ad system.
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adPodStart(adPod: Int, adCount: Int?, groupType: String?, videoPosition: Int) {
        track(EventProperties().apply {
            put("event_type", "ad_pod_start")
            put("ad_pod", adPod)
            put("ad_count", adCount)
            put("group_type", groupType)
            put("video_position", videoPosition)
        })
    }

    /**
     * @param adType The classification of an ad, a category of ads as defined by TMS.
     * @param adFormat The ad's creative format such as video, image, HTML.
     * @param renditionId Specifies the ad's creative type.
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adProgress(
        adPod: Int,
        adPosition: Int,
        creativeId: String?,
        adType: String?,
        adFormat: String?,
        renditionId: String?,
        bitrate: Int?,
        videoPosition: Int,
        adProgressPosition: Int?
    ) {
        // Unlike the other ad-level events, this sends bitrate and no asset. video_position is
        // also put after the ad fields, not before them.
        track(EventProperties().apply {
            put("event_type", "ad_progress")
            put("ad_pod", adPod)
            put("ad_position", adPosition)
            put("creative_id", creativeId)
            put("ad_type", adType ?: BLANK_AD_TYPE)
            put("ad_format", adFormat)
            put("rendition_id", renditionId)
            put("bitrate", bitrate)
            put("video_position", videoPosition)
            put("ad_progress_position", adProgressPosition)
        })
    }

    /**
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adResume(videoPosition: Int, adProgressPosition: Int?) {
        // Carries no pod, position or creative fields. Resume, stop and both stalling events rely
        // on defaults for context.
        track(EventProperties().apply {
            put("event_type", "ad_resume")
            put("video_position", videoPosition)
            put("ad_progress_position", adProgressPosition)
        })
    }

    /**
     * @param adType The classification of an ad, a category of ads as defined by TMS.
     * @param adFormat The ad's creative format such as video, image, HTML.
     * @param renditionId Specifies the ad's creative type.
     * @param asset The asset as defined by TMS, this typically identifies the ad markup.
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adSkip(
        adPod: Int,
        adPosition: Int,
        creativeId: String?,
        adType: String?,
        adFormat: String?,
        renditionId: String?,
        asset: String?,
        videoPosition: Int,
        adProgressPosition: Int?
    ) {
        track(EventProperties().apply {
            put("event_type", "ad_skip")
            put("ad_pod", adPod)
            put("video_position", videoPosition)
            put("ad_position", adPosition)
            put("creative_id", creativeId)
            put("ad_type", adType ?: BLANK_AD_TYPE)
            put("ad_format", adFormat)
            put("rendition_id", renditionId)
            put("asset", asset)
            put("ad_progress_position", adProgressPosition)
        })
    }

    /**
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adStallingEnd(videoPosition: Int, adProgressPosition: Int?) {
        track(EventProperties().apply {
            // These event_type values have no "ad_" prefix, unlike every other event in this
            // class. Renaming them would change the reported type.
            put("event_type", "stalling_ended")
            put("video_position", videoPosition)
            put("ad_progress_position", adProgressPosition)
        })
    }

    /**
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adStallingStart(videoPosition: Int, adProgressPosition: Int?) {
        track(EventProperties().apply {
            put("event_type", "stalling_started")
            put("video_position", videoPosition)
            put("ad_progress_position", adProgressPosition)
        })
    }

    /**
     * @param adType The classification of an ad, a category of ads as defined by TMS.
     * @param adFormat The ad's creative format such as video, image, HTML.
     * @param renditionId Specifies the ad's creative type.
     * @param asset The asset as defined by TMS, this typically identifies the ad markup.
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adStart(
        adPod: Int,
        adPosition: Int,
        creativeId: String?,
        adType: String?,
        adFormat: String?,
        renditionId: String?,
        asset: String?,
        duration: Int,
        assetSize: Int?,
        videoPosition: Int,
        adProgressPosition: Int?
    ) {
        // The only event that sends duration, and duration is required here. asset_size stays
        // optional.
        track(EventProperties().apply {
            put("event_type", "ad_start")
            put("ad_pod", adPod)
            put("video_position", videoPosition)
            put("ad_position", adPosition)
            put("creative_id", creativeId)
            put("ad_type", adType ?: BLANK_AD_TYPE)
            put("ad_format", adFormat)
            put("rendition_id", renditionId)
            put("asset", asset)
            put("duration", duration)
            put("asset_size", assetSize)
            put("ad_progress_position", adProgressPosition)
        })
    }

    /**
     * @param videoPosition The position of the video playhead at the time of the event in milliseconds, used for ad breaks and playback seeking.
     */
    fun adStop(videoPosition: Int, adProgressPosition: Int?) {
        // Sends only the playhead and progress positions; nothing identifies which pod or ad was
        // stopped.
        track(EventProperties().apply {
            put("event_type", "ad_stop")
            put("video_position", videoPosition)
            put("ad_progress_position", adProgressPosition)
        })
    }

    /**
     * value is the string reported as ad_approach. Renaming an enum constant does not change what
     * is sent, but changing value does.
     */
    enum class AdApproach(val value: String) {
        CLIENT("client-side"),
        SERVER("server-side")
    }
}
