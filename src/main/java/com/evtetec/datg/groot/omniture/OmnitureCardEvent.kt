/*
 * Reports end card interactions after a video through the shared OmnitureTrackable logging. The
 * constructor fixes the card's context: the page it sits on, the video it follows, how that video
 * was played and counted, and a default target video and module. commonData sends this fixed part
 * with every call. Each public method names one card event and adds the layout it is given. It
 * falls back to the constructor's module when its own is null, and it merges the target video
 * fields from toData with its own fields.
 */
package com.evtetec.datg.groot.omniture

/**
 * The end card shown after a video: it appears, counts down to the next video, and its show,
 * video and other buttons are clicked. Each call carries where the card leads from.
 */
class OmnitureCardEvent(
    private val pageLayout: OmnitureLayout?,
    private val toMetadata: OmnitureToMetadata?,
    private val fromMetadata: OmnitureFromMetadata,
    private val playType: OmniturePlayType,
    private val videoStartSource: OmnitureVideoStartSource,
    private val playCount: Int,
    private val videoProgress: Int,
    private val bingePlayCount: Int,
    private val layout: OmnitureLayout?,
    private val module: OmnitureModule?
) : OmnitureTrackable() {

    /**
     * Sent with every card call. parent_page_name comes from pageLayout's title, not from the
     * layout passed to each method, so a null pageLayout sends a null there.
     */
    override fun commonData(): List<Pair<String, Any?>> = listOf(
        "parent_page_name" to pageLayout?.title,
        "from_show_title" to fromMetadata.showTitle,
        "from_track_code" to fromMetadata.trackCode,
        "from_video_id" to fromMetadata.videoId,
        "play_type" to playType,
        "video_start_source" to videoStartSource,
        "play_count" to playCount,
        "video_progress" to videoProgress,
        "binge_play_count" to bingePlayCount)

    /**
     * Picks the target video per call: the given metadata wins, else the constructor's toMetadata;
     * when both are null, all three to_ values are null before valueOrNone. For example, appear
     * with toMetadata = null on a card built with a toMetadata sends that constructor value's
     * videoId as to_video_id.
     */
    private fun toData(to: OmnitureToMetadata?) = arrayOf(
        "to_show_title" to (to ?: toMetadata)?.showTitle,
        "to_track_code" to (to ?: toMetadata)?.trackCode,
        "to_video_id" to (to ?: toMetadata)?.videoId)

    /**
     * Packs the twelve video description fields under their context data keys, so appear,
     * countdown and videoClick send the same key set.
     */
    @Suppress("LongParameterList")
    private fun videoData(showTitle: String?, showGenre: String?, episodeName: String?, authState: Any?,
                          digitalOnly: Any?, videoType: String?, dayPart: String?, airTime: Any?,
                          availableDate: Any?, videoLength: Any?, episodeDescription: String?, network: String?) =
        arrayOf("show_title" to showTitle, "show_genre" to showGenre, "episode_name" to episodeName,
            "auth_state" to authState, "digital_only" to digitalOnly, "video_type" to videoType,
            "day_part" to dayPart, "air_time" to airTime, "available_date" to availableDate,
            "video_length" to videoLength, "episode_description" to episodeDescription, "network" to network)

    /**
     * Logged as a state (page view), unlike the other card methods, which are all actions.
     */
    @Suppress("LongParameterList")
    fun appear(layout: OmnitureLayout, module: OmnitureModule?, showTitle: String?, showGenre: String?,
               episodeName: String?, toMetadata: OmnitureToMetadata?, authState: Any?, digitalOnly: Any?,
               videoType: String?, dayPart: String?, airTime: Any?, availableDate: Any?, videoLength: Any?,
               episodeDescription: String?, network: String?) =
        state("end card appear", layout, module ?: this.module, *toData(toMetadata),
            *videoData(showTitle, showGenre, episodeName, authState, digitalOnly, videoType, dayPart, airTime,
                availableDate, videoLength, episodeDescription, network))

    /**
     * Same fields as appear, but logged as an action.
     */
    @Suppress("LongParameterList")
    fun countdown(layout: OmnitureLayout, module: OmnitureModule?, showTitle: String?, showGenre: String?,
                  episodeName: String?, toMetadata: OmnitureToMetadata?, authState: Any?, digitalOnly: Any?,
                  videoType: String?, dayPart: String?, airTime: Any?, availableDate: Any?, videoLength: Any?,
                  episodeDescription: String?, network: String?) =
        action("end card countdown", layout, module ?: this.module, *toData(toMetadata),
            *videoData(showTitle, showGenre, episodeName, authState, digitalOnly, videoType, dayPart, airTime,
                availableDate, videoLength, episodeDescription, network))

    /**
     * Carries only show-level fields plus cta_position; no video description fields go out for a
     * show click.
     */
    fun showClick(layout: OmnitureLayout, module: OmnitureModule?, showTitle: String?, ctaPosition: Int,
                  toMetadata: OmnitureToMetadata?, showGenre: String?, episodeName: String?, showPrefix: String?,
                  network: String?) =
        action("end card show click", layout, module ?: this.module, *toData(toMetadata),
            "show_title" to showTitle, "cta_position" to ctaPosition, "show_genre" to showGenre,
            "episode_name" to episodeName, "show_prefix" to showPrefix, "network" to network)

    /**
     * Call fields are written after commonData in log, so a call key equal to a common key would
     * replace it; none of the keys added here repeat one.
     */
    @Suppress("LongParameterList")
    fun videoClick(layout: OmnitureLayout, module: OmnitureModule?, showTitle: String?, ctaPosition: Int,
                   showGenre: String?, episodeName: String?, showPrefix: String?, toMetadata: OmnitureToMetadata?,
                   authState: Any?, digitalOnly: Any?, videoType: String?, dayPart: String?, airTime: Any?,
                   availableDate: Any?, videoLength: Any?, episodeDescription: String?, network: String?) =
        action("end card video click", layout, module ?: this.module, *toData(toMetadata),
            "cta_position" to ctaPosition, "show_prefix" to showPrefix,
            *videoData(showTitle, showGenre, episodeName, authState, digitalOnly, videoType, dayPart, airTime,
                availableDate, videoLength, episodeDescription, network))

    /**
     * ctaPosition may be null here, unlike in the show and video clicks.
     */
    fun simpleClick(layout: OmnitureLayout, module: OmnitureModule?, ctaText: String, ctaPosition: Int?,
                    toMetadata: OmnitureToMetadata?) =
        action("end card simple click", layout, module ?: this.module, *toData(toMetadata),
            "cta_text" to ctaText, "cta_position" to ctaPosition)
}
