/*
 * Builds search-result click actions, one for each kind of result: a collection, a show or a
 * video. The search type given at construction is what commonData returns for the instance. Each
 * method passes its own action name, the layout, an optional module and that result's details as
 * key-value pairs to the inherited action.
 */
package com.evtetec.datg.groot.omniture

/**
 * Clicks on search results of [searchType] (e.g. typed or suggested).
 */
class OmnitureSearchEvent(private val searchType: String?) : OmnitureTrackable() {

    /**
     * A one-item list; a null searchType still yields the pair "search_type" to null.
     */
    override fun commonData(): List<Pair<String, Any?>> = listOf("search_type" to searchType)

    /**
     * Collection and show clicks send the same nine keys, including the result's position as
     * content_index. Only the action name tells them apart.
     */
    fun searchInteractionCollection(layout: OmnitureLayout, module: OmnitureModule?, showTitle: String?,
                                    showGenre: String?, episodeName: String, showPrefix: String?,
                                    searchResultsTitle: String, contentIndex: Int, network: String?) =
        action("search interaction collection", layout, module,
            "show_title" to showTitle, "show_genre" to showGenre, "episode_name" to episodeName,
            "show_prefix" to showPrefix, "search_results_title" to searchResultsTitle,
            "content_index" to contentIndex, "network" to network)

    /**
     * Same keys as the collection call. searchResultsTitle is non-null here but nullable in the
     * video call.
     */
    fun searchInteractionShow(layout: OmnitureLayout, module: OmnitureModule?, showTitle: String?,
                              showGenre: String?, episodeName: String, showPrefix: String?,
                              searchResultsTitle: String, contentIndex: Int, network: String?) =
        action("search interaction show", layout, module,
            "show_title" to showTitle, "show_genre" to showGenre, "episode_name" to episodeName,
            "show_prefix" to showPrefix, "search_results_title" to searchResultsTitle,
            "content_index" to contentIndex, "network" to network)

    /**
     * Video clicks carry the video's own fields and a subtitle instead of content_index. Values
     * typed Any? go into the pairs as given.
     */
    @Suppress("LongParameterList")
    fun searchInteractionVideo(layout: OmnitureLayout, module: OmnitureModule?, showTitle: String?,
                               showGenre: String?, episodeName: String, showPrefix: String?, authState: Any?,
                               externalMediaId: String?, mediaId: String?, videoType: String?, digitalOnly: Any?,
                               dayPart: String?, airTime: Any?, availableDate: Any?, videoLength: Any?,
                               searchResultsTitle: String?, searchResultsSubtitle: String, contentType: String?,
                               network: String?) =
        action("search interaction video", layout, module,
            "show_title" to showTitle, "show_genre" to showGenre, "episode_name" to episodeName,
            "show_prefix" to showPrefix, "auth_state" to authState, "external_media_id" to externalMediaId,
            "media_id" to mediaId, "video_type" to videoType, "digital_only" to digitalOnly,
            "day_part" to dayPart, "air_time" to airTime, "available_date" to availableDate,
            "video_length" to videoLength, "search_results_title" to searchResultsTitle,
            "search_results_subtitle" to searchResultsSubtitle, "content_type" to contentType,
            "network" to network)
}
