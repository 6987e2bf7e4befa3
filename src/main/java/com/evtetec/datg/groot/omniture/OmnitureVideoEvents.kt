/*
 * Holds the context of three kinds of video events and reports their moments as named actions: a
 * video start, interactive ad moments, and a session started under a concurrency limit. Each class
 * takes its context in the constructor and returns it as key-value pairs from commonData. Its
 * methods pass an action name, a layout and a module to the inherited action, and for ads the
 * per-ad details as well. The video and ad classes capture layout and module once; the concurrency
 * event takes them per call.
 */
package com.evtetec.datg.groot.omniture

/**
 * The video a player session plays and how it started. The heartbeat tracker reports playback
 * itself; this holds the context shared by its calls.
 */
class OmnitureVideoEvent @JvmOverloads constructor(
    val contentType: String?,
    val playType: OmniturePlayType,
    val collectionName: String?,
    val videoList: String?,
    val playCount: Int,
    val videoStartSource: OmnitureVideoStartSource,
    val layout: OmnitureLayout?,
    val module: OmnitureModule?,
    val startSourceDetail: String? = null
) : OmnitureTrackable() {

    /**
     * The seven context keys. Layout and module are not among them but go to action separately.
     * playType and videoStartSource stay enum objects here, and OmnitureUtil.valueOrNone is what
     * turns such enums into their value strings.
     */
    override fun commonData(): List<Pair<String, Any?>> = listOf(
        "content_type" to contentType, "play_type" to playType, "collection_name" to collectionName,
        "video_list" to videoList, "play_count" to playCount, "video_start_source" to videoStartSource,
        "video_start_source_detail" to startSourceDetail)

    /**
     * Uses the constructor's layout and module, either of which may be null.
     */
    fun videoStart() = action("video start", layout, module)
}

/**
 * Interactive ad moments of one video's ads.
 */
class OmnitureAdEvent(
    private val showName: String?,
    private val genre: String?,
    private val showTitle: String?,
    private val showPrefix: String?,
    private val authState: Any?,
    private val externalMediaId: String?,
    private val mediaId: String?,
    private val digitalOnly: Any?,
    private val videoType: String?,
    private val dayPart: String?,
    private val timestamp: Any?,
    private val availableDate: Any?,
    private val videoLength: Any?,
    private val episodeDescription: String?,
    private val playType: OmniturePlayType?,
    private val videoStartSource: OmnitureVideoStartSource?,
    private val deviceAdvID: String?,
    private val layout: OmnitureLayout?,
    private val module: OmnitureModule?
) : OmnitureTrackable() {

    /**
     * Seventeen keys. Some constructor names differ from their keys: genre goes out as
     * "show_genre", timestamp as "time_stamp" and deviceAdvID as "device_adv_id".
     */
    override fun commonData(): List<Pair<String, Any?>> = listOf(
        "show_name" to showName, "show_genre" to genre, "show_title" to showTitle, "show_prefix" to showPrefix,
        "auth_state" to authState, "external_media_id" to externalMediaId, "media_id" to mediaId,
        "digital_only" to digitalOnly, "video_type" to videoType, "day_part" to dayPart,
        "time_stamp" to timestamp, "available_date" to availableDate, "video_length" to videoLength,
        "episode_description" to episodeDescription, "play_type" to playType,
        "video_start_source" to videoStartSource, "device_adv_id" to deviceAdvID)

    /**
     * Shared by every interactive ad method, which differ only in the action name. For example,
     * interactiveAdOptOut("r1", 2, "c9", 1, "net") calls action("interactive ad opt out", layout,
     * module) with rendition_id "r1", ad_play_position 2, creative_id "c9", play_count 1 and
     * network "net".
     */
    private fun ad(name: String, renditionId: String?, adPlayPosition: Int, creativeId: String?, playCount: Int,
                   network: String?) =
        action(name, layout, module, "rendition_id" to renditionId, "ad_play_position" to adPlayPosition,
            "creative_id" to creativeId, "play_count" to playCount, "network" to network)

    /**
     * The per-ad values are arguments rather than constructor fields, so one instance serves every
     * ad of the video.
     */
    fun interactiveAdImpression(renditionId: String?, adPlayPosition: Int, creativeId: String?, playCount: Int, network: String?) =
        ad("interactive ad impression", renditionId, adPlayPosition, creativeId, playCount, network)

    fun interactiveAdInteraction(renditionId: String?, adPlayPosition: Int, creativeId: String?, playCount: Int, network: String?) =
        ad("interactive ad interaction", renditionId, adPlayPosition, creativeId, playCount, network)

    fun interactiveAdOptOut(renditionId: String?, adPlayPosition: Int, creativeId: String?, playCount: Int, network: String?) =
        ad("interactive ad opt out", renditionId, adPlayPosition, creativeId, playCount, network)

    fun interactiveAdTimedOut(renditionId: String?, adPlayPosition: Int, creativeId: String?, playCount: Int, network: String?) =
        ad("interactive ad timed out", renditionId, adPlayPosition, creativeId, playCount, network)

    fun interactiveAdFreePodEarned(renditionId: String?, adPlayPosition: Int, creativeId: String?, playCount: Int, network: String?) =
        ad("interactive ad free pod earned", renditionId, adPlayPosition, creativeId, playCount, network)

    fun interactiveAdFreePodRedeemed(renditionId: String?, adPlayPosition: Int, creativeId: String?, playCount: Int, network: String?) =
        ad("interactive ad free pod redeemed", renditionId, adPlayPosition, creativeId, playCount, network)

    fun interactiveAdFreeStreamEarned(renditionId: String?, adPlayPosition: Int, creativeId: String?, playCount: Int, network: String?) =
        ad("interactive ad free stream earned", renditionId, adPlayPosition, creativeId, playCount, network)
}

/**
 * A viewing session started under the TV provider's concurrency limit.
 */
class OmnitureConcurrencyMonitoringEvent(
    private val isLive: Boolean,
    private val showName: String?,
    private val genre: String?,
    private val episodeName: String?,
    private val showPrefix: String?,
    private val authenticatedState: Any?,
    private val externalMediaId: String?,
    private val mediaId: String?,
    private val digitalOnly: Any?,
    private val contentType: String?,
    private val dayPart: String?,
    private val timeStamp: Any?,
    private val dateStamp: Any?,
    private val videoLength: Any?,
    private val episodeDescription: String?,
    private val network: String?,
    private val playCount: Int,
    private val videoStartSource: OmnitureVideoStartSource?
) : OmnitureTrackable() {

    /**
     * Eighteen keys. isLive and playCount are never null, while the other values may be.
     * authenticatedState goes out as "auth_state", the same key the ad event uses for authState.
     */
    override fun commonData(): List<Pair<String, Any?>> = listOf(
        "is_live" to isLive, "show_name" to showName, "show_genre" to genre, "episode_name" to episodeName,
        "show_prefix" to showPrefix, "auth_state" to authenticatedState, "external_media_id" to externalMediaId,
        "media_id" to mediaId, "digital_only" to digitalOnly, "content_type" to contentType,
        "day_part" to dayPart, "time_stamp" to timeStamp, "date_stamp" to dateStamp,
        "video_length" to videoLength, "episode_description" to episodeDescription, "network" to network,
        "play_count" to playCount, "video_start_source" to videoStartSource)

    /**
     * Unlike the other two classes, layout and module come per call here. Layout must be non-null;
     * module may be null.
     */
    fun sessionStart(layout: OmnitureLayout, module: OmnitureModule?) =
        action("concurrency monitoring session start", layout, module)
}
