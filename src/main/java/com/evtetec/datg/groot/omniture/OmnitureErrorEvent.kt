/*
 * Reports errors the user met, each tagged through commonData with the error_code given to the
 * constructor. otherError sends just the code under the event name "error", while videoError and
 * adError add playback or ad context. None of them sets a page or module, so no page or module
 * keys are written.
 */
package com.evtetec.datg.groot.omniture

/**
 * An error the user met, by its instrumentation code: during a video, during an ad, or elsewhere.
 */
class OmnitureErrorEvent(private val errorCode: String) : OmnitureTrackable() {

    override fun commonData(): List<Pair<String, Any?>> = listOf("error_code" to errorCode)

    /**
     * No layout, module or extra fields: the call carries only event and error_code.
     */
    fun otherError() = action("error")

    /**
     * The explicit nulls for layout and module are needed so the pairs go into the vararg. genre
     * is sent as show_genre and showName as show_name.
     */
    @Suppress("LongParameterList")
    fun videoError(showName: String?, genre: String?, episodeName: String?, authState: Any?,
                   externalMediaId: String?, mediaId: String?, digitalOnly: Any?, videoType: String?,
                   dayPart: String?, timeStamp: Any?, dateStamp: Any?, videoLength: Any?, videoTitle: String?,
                   playType: OmniturePlayType?, videoStartSource: OmnitureVideoStartSource?, playPoint: Int,
                   videoProgress: Int, playCount: Int, network: String?) =
        action("video error", null, null,
            "show_name" to showName, "show_genre" to genre, "episode_name" to episodeName,
            "auth_state" to authState, "external_media_id" to externalMediaId, "media_id" to mediaId,
            "digital_only" to digitalOnly, "video_type" to videoType, "day_part" to dayPart,
            "time_stamp" to timeStamp, "date_stamp" to dateStamp, "video_length" to videoLength,
            "video_title" to videoTitle, "play_type" to playType, "video_start_source" to videoStartSource,
            "play_point" to playPoint, "video_progress" to videoProgress, "play_count" to playCount,
            "network" to network)

    /**
     * Adds ad pod count and length, sponsor and ad_play_position to the video fields. playPoint
     * and playCount are sent, but no video_progress is.
     */
    @Suppress("LongParameterList")
    fun adError(adPodCount: Int, adPodLength: Int, sponsor: String?, contentType: String?, showName: String?,
                genre: String?, episodeName: String?, authState: Any?, externalMediaId: String?, mediaId: String?,
                digitalOnly: Any?, videoType: String?, dayPart: String?, timeStamp: Any?, dateStamp: Any?,
                videoLength: Any?, episodeDescription: String?, playType: OmniturePlayType?,
                videoStartSource: OmnitureVideoStartSource?, adPlayPosition: Int, playPoint: Int, playCount: Int,
                network: String?) =
        action("ad error", null, null,
            "ad_pod_count" to adPodCount, "ad_pod_length" to adPodLength, "sponsor" to sponsor,
            "content_type" to contentType, "show_name" to showName, "show_genre" to genre,
            "episode_name" to episodeName, "auth_state" to authState, "external_media_id" to externalMediaId,
            "media_id" to mediaId, "digital_only" to digitalOnly, "video_type" to videoType,
            "day_part" to dayPart, "time_stamp" to timeStamp, "date_stamp" to dateStamp,
            "video_length" to videoLength, "episode_description" to episodeDescription,
            "play_type" to playType, "video_start_source" to videoStartSource,
            "ad_play_position" to adPlayPosition, "play_point" to playPoint, "play_count" to playCount,
            "network" to network)
}
