/*
 * Reports page views (states) and clicks (actions) on app pages through the shared
 * OmnitureTrackable logging, with the page layout, an optional module and the fields of the
 * content shown or clicked. The constructor takes a clientTime supplier that commonData calls once
 * per event. When it returns a time, the event carries client_time; by default it returns null, so
 * no such key is sent. Most optional arguments default to null, and those values still go out
 * under their keys through OmnitureUtil.valueOrNone.
 */
package com.evtetec.datg.groot.omniture

/**
 * Page views and clicks on pages: what was shown or clicked, where, and about which content.
 * [clientTime] is read at each call; a time it gives goes out as "client_time".
 */
class OmniturePageEvent(private val clientTime: () -> String? = { null }) : OmnitureTrackable() {

    // listOfNotNull drops the pair when clientTime returns null, so client_time is then absent.
    // Other null values are instead sent through valueOrNone.
    override fun commonData(): List<Pair<String, Any?>> = listOfNotNull(clientTime()?.let { "client_time" to it })

    fun simpleAppear(layout: OmnitureLayout, module: OmnitureModule?, network: String? = null) =
        state("simple appear", layout, module, "network" to network)

    // Builds its own layout from parentLayoutTitle with type "home", so page_name is the parent
    // title and parent_layout_title repeats it. No module is sent.
    fun homeAppear(layoutTitle: String, parentLayoutTitle: String) =
        state("home appear", OmnitureLayout(parentLayoutTitle, "home"), null,
            "layout_title" to layoutTitle, "parent_layout_title" to parentLayoutTitle)

    // parentPageTitle and videoList may be left out; they are then sent as null values under their
    // keys.
    fun collectionAppear(layout: OmnitureLayout, module: OmnitureModule?, collectionTitle: String,
                         parentPageTitle: String? = null, videoList: String? = null) =
        state("collection appear", layout, module,
            "collection_title" to collectionTitle, "parent_page_title" to parentPageTitle, "video_list" to videoList)

    fun showAppear(layout: OmnitureLayout, module: OmnitureModule?, contentType: String?, showTitle: String?,
                   showGenre: String?, episodeName: String?, showPrefix: String?, network: String?) =
        state("show appear", layout, module,
            "content_type" to contentType, "show_title" to showTitle, "show_genre" to showGenre,
            "episode_name" to episodeName, "show_prefix" to showPrefix, "network" to network)

    // searchResultsCount is sent as given, so zero results still produce a search_results_count
    // field.
    fun searchResultsPageAppears(layout: OmnitureLayout, module: OmnitureModule?, searchKeyword: String,
                                 searchResultsCount: Int, network: String?) =
        state("search results appear", layout, module,
            "search_keyword" to searchKeyword, "search_results_count" to searchResultsCount, "network" to network)

    // shoppable_moment is always sent and is false unless set; contentIndex may be null.
    fun simpleClick(layout: OmnitureLayout, module: OmnitureModule?, ctaText: String, contentIndex: Int?,
                    network: String? = null, contentType: String? = null, isShoppableMoment: Boolean = false,
                    relatedAssetName: String? = null, externalLandingPageName: String? = null) =
        action("simple click", layout, module,
            "cta_text" to ctaText, "content_index" to contentIndex, "network" to network,
            "content_type" to contentType, "shoppable_moment" to isShoppableMoment,
            "related_asset_name" to relatedAssetName, "external_landing_page" to externalLandingPageName)

    // network is the first parameter here but comes later in the other methods, so callers passing
    // it by position must put it first.
    fun collectionClick(network: String?, layout: OmnitureLayout, module: OmnitureModule?, ctaText: String,
                        ctaPosition: Int, collectionTitle: String, collectionId: String?, videoList: String?) =
        action("collection click", layout, module,
            "network" to network, "cta_text" to ctaText, "cta_position" to ctaPosition,
            "collection_title" to collectionTitle, "collection_id" to collectionId, "video_list" to videoList)

    // The title argument is sent as cta_text, not under a title key. moduleId goes out as
    // module_id alongside the module keys that log writes from module.
    fun showClick(layout: OmnitureLayout, module: OmnitureModule?, title: String, ctaPosition: Int,
                  contentType: String? = null, showTitle: String? = null, showGenre: String? = null,
                  episodeName: String? = null, showPrefix: String? = null, network: String? = null,
                  moduleId: String? = null) =
        action("show click", layout, module,
            "cta_text" to title, "cta_position" to ctaPosition, "content_type" to contentType,
            "show_title" to showTitle, "show_genre" to showGenre, "episode_name" to episodeName,
            "show_prefix" to showPrefix, "network" to network, "module_id" to moduleId)

    // Unlike the other click methods, module is not nullable here, so module_title, module_type
    // and module_position are always written.
    fun videoClick(layout: OmnitureLayout, module: OmnitureModule, ctaText: String?, ctaPosition: Int,
                   contentType: String? = null, showTitle: String? = null, showGenre: String? = null,
                   episodeName: String? = null, showPrefix: String? = null, authState: Any? = null,
                   externalMediaId: String? = null, mediaId: String? = null, digitalOnly: Any? = null,
                   videoType: String? = null, dayPart: String? = null, airTime: Any? = null,
                   availableDate: Any? = null, videoLength: Any? = null, videoTitle: String? = null,
                   network: String? = null, isShoppableMoment: Boolean = false,
                   externalLandingPageName: String? = null) =
        action("video click", layout, module,
            "cta_text" to ctaText, "cta_position" to ctaPosition, "content_type" to contentType,
            "show_title" to showTitle, "show_genre" to showGenre, "episode_name" to episodeName,
            "show_prefix" to showPrefix, "auth_state" to authState, "external_media_id" to externalMediaId,
            "media_id" to mediaId, "digital_only" to digitalOnly, "video_type" to videoType,
            "day_part" to dayPart, "air_time" to airTime, "available_date" to availableDate,
            "video_length" to videoLength, "video_title" to videoTitle, "network" to network,
            "shoppable_moment" to isShoppableMoment, "external_landing_page" to externalLandingPageName)

    /** A cast session started from where the layout says (the chooser dialog), with its call to action. */
    fun castConnection(layout: OmnitureLayout, module: OmnitureModule?, ctaText: String) =
        action("cast connection", layout, module, "cta_text" to ctaText)

    // isLive defaults to true and authenticationWall to false, so both are always sent.
    // page_attributes carries the given OmnitureLiveLockStatus or null, and program_name and
    // page_attributes keep their parameter names as keys.
    @Suppress("LongParameterList")
    fun liveStreamClick(layout: OmnitureLayout, module: OmnitureModule?, ctaText: String, contentIndex: Int,
                        eventName: String? = null, showName: String? = null, program_name: String? = null,
                        showGenre: String? = null, showPrefix: String? = null, category: String? = null,
                        isLive: Boolean = true, streamType: String? = null, showTimeStamp: String? = null,
                        startDate: Any? = null, eventDescription: String? = null, episodeName: String? = null,
                        authenticationWall: Boolean = false, adLoadDuration: Int? = null,
                        page_attributes: OmnitureLiveLockStatus? = null, airDate: Any? = null) =
        action("live stream click", layout, module,
            "cta_text" to ctaText, "content_index" to contentIndex, "event_name" to eventName,
            "show_name" to showName, "program_name" to program_name, "show_genre" to showGenre,
            "show_prefix" to showPrefix, "category" to category, "is_live" to isLive,
            "stream_type" to streamType, "show_time_stamp" to showTimeStamp, "start_date" to startDate,
            "event_description" to eventDescription, "episode_name" to episodeName,
            "authentication_wall" to authenticationWall, "ad_load_duration" to adLoadDuration,
            "page_attributes" to page_attributes, "air_date" to airDate)
}
