/*
 * Builds the content requests as Rx Singles, all funnelled through get. get adds the appversion
 * header, preferring the override to the version, and maps the response to the requested model
 * class. It also tags failures with COMPONENT and the request's Element. Methods taking a resource
 * URL first call guard, which fails the Single early for a null or blank URL. Methods using a
 * configured service look it up in Guardians by name and let configurationGuard short-circuit
 * before the URL is used. Paging, times, ids and module parameters are appended to the URL as
 * query parameters.
 */
package com.evtetec.datg.nebula.pluto

import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.track
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.appendParameter
import com.evtetec.datg.nebula.config.build
import com.evtetec.datg.nebula.config.configurationGuard
import com.evtetec.datg.nebula.config.handleApiError
import com.evtetec.datg.nebula.config.mapUrl
import com.evtetec.datg.nebula.config.model.BaseParams
import com.evtetec.datg.nebula.pluto.model.AdList
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.AdMarker
import com.evtetec.datg.nebula.pluto.model.module.CategoryGuide
import com.evtetec.datg.nebula.pluto.model.module.EventPlayer
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.Guide
import com.evtetec.datg.nebula.pluto.model.module.ImageList
import com.evtetec.datg.nebula.pluto.model.module.Menu
import com.evtetec.datg.nebula.pluto.model.module.TileGroup
import com.evtetec.datg.nebula.pluto.model.module.UserProfiles
import com.evtetec.datg.nebula.pluto.model.module.VideoPlayer
import com.evtetec.datg.nebula.pluto.param.FeedbackTicketParams
import com.evtetec.datg.nebula.pluto.param.LayoutModuleParams
import com.evtetec.datg.nebula.pluto.param.LayoutParams
import com.evtetec.datg.rocket.Response
import com.evtetec.datg.rocket.Rocket
import com.evtetec.datg.rocket.model
import io.reactivex.Single

/**
 * The content service: layouts (screens) and their modules. Layouts of a type go to the "layout"
 * service of the configuration; modules and layouts named by a resource URL are read from that URL.
 * Every request sends the parameters as query parameters and the app version as "appversion".
 */
object Pluto {

    /**
     * Passed to handleApiError and to guard's error, so every failure from this object reports the
     * same component.
     */
    internal val COMPONENT = Component.DEFAULT

    /**
     * The names passed to Guardians.getWebService to find each configured service.
     */
    const val LAYOUT_WEB_SERVICE = "layout"
    const val FEEDBACK_WEB_SERVICE = "feedbackCreateTicket"
    const val MENU_WEB_SERVICE = "menu"

    private object NoParams : BaseParams()

    /**
     * Appends each map entry through appendParameter in the map's iteration order. An empty map
     * returns the URL unchanged.
     */
    private fun String.withQuery(query: Map<String, String>): String =
            query.entries.fold(this) { url, (key, value) -> url.appendParameter(key, value) }

    /**
     * The steps run in order: build the GET with the appversion header, create, track, map to
     * type, and then wrap errors for this component and element.
     */
    private fun <T> get(url: String, type: Class<T>, element: Element): Single<T> =
            Rocket.get(url)
                    .apply { (Guardians.appVersionOverride ?: Guardians.version)?.let { header("appversion", it) } }
                    .create()
                    .track()
                    .model(type)
                    .handleApiError(COMPONENT, element)

    /**
     * Returns a failing Single, an INVALID_PARAMS Oops, when the resource is null, empty or only
     * whitespace, and null otherwise. Callers write guard(...)?.let { return it } so that a
     * non-null result ends the call.
     */
    private fun <T> guard(resource: String?, element: Element): Single<T>? =
            if (resource.isNullOrBlank()) {
                Single.error(com.evtetec.datg.groot.Oops("No resource", null, COMPONENT, element,
                        com.evtetec.datg.groot.InstrumentationCode.ErrorCode.INVALID_PARAMS))
            } else null

    /** The layout [params] ask for, its modules paged by [moduleParams]. */
    @JvmStatic
    fun requestLayout(params: LayoutParams, moduleParams: LayoutModuleParams): Single<Layout> {
        // A layout that names a resource is read from it. The other layout params are then not
        // sent; only moduleParams become the query.
        params.resource?.let { return requestLayout(it, moduleParams) }
        val webService = Guardians.getWebService(LAYOUT_WEB_SERVICE)
        // The !! on the next line relies on this guard returning early when the service is
        // unusable.
        webService.configurationGuard<Layout>(params, COMPONENT, Element.LAYOUT_PARAMS)?.let { return it }
        val url = params.mapUrl(webService!!.url)
        // Because Map.plus lets the right side win, a key present in both maps is sent with the
        // moduleParams value.
        return get(url.withQuery(params.toQuery() + moduleParams.toQuery()), Layout::class.java, Element.LAYOUT_REQUEST)
    }

    /** The layout at [resource], its modules paged by [moduleParams]. */
    @JvmStatic
    fun requestLayout(resource: String, moduleParams: LayoutModuleParams): Single<Layout> {
        // A blank resource fails here with the LAYOUT_REQUEST element, before any request is made.
        guard<Layout>(resource, Element.LAYOUT_REQUEST)?.let { return it }
        return get(resource.withQuery(moduleParams.toQuery()), Layout::class.java, Element.LAYOUT_REQUEST)
    }

    /** A player screen's layout; the same request as [requestLayout]. */
    @JvmStatic
    fun requestPlayerLayout(params: LayoutParams, moduleParams: LayoutModuleParams): Single<Layout> =
            requestLayout(params, moduleParams)

    /**
     * Resource form of the player layout, delegating to the resource form of requestLayout.
     */
    @JvmStatic
    fun requestPlayerLayout(resource: String, moduleParams: LayoutModuleParams): Single<Layout> =
            requestLayout(resource, moduleParams)

    /** One page ([start], [size] tiles) of the tile group at [resource]. */
    @JvmStatic
    fun requestTileGroup(resource: String, start: Int, size: Int): Single<TileGroup> {
        guard<TileGroup>(resource, Element.LAYOUT_REQUEST)?.let { return it }
        // The page numbers go as decimal strings. For example, start 20 and size 10 append
        // start=20 and size=10.
        return get(resource.withQuery(mapOf("start" to start.toString(), "size" to size.toString())),
                TileGroup::class.java, Element.LAYOUT_REQUEST)
    }

    /** The video player module at [resource] for [videoId], for the viewer's [affiliateId]. */
    @JvmStatic
    @JvmOverloads
    fun requestVideoPlayer(resource: String, videoId: String? = null, affiliateId: String? = null): Single<VideoPlayer> {
        // Unlike most requests here, failures are tagged VIDEOPLAYER_REQUEST.
        guard<VideoPlayer>(resource, Element.VIDEOPLAYER_REQUEST)?.let { return it }
        // The video id is appended before the affiliate id.
        val url = resource.appendParameter("video", videoId).appendParameter("affiliate", affiliateId)
        return get(url, VideoPlayer::class.java, Element.VIDEOPLAYER_REQUEST)
    }

    /**
     * The event player is read from the resource as given, with no query parameters.
     */
    @JvmStatic
    fun requestEventPlayer(resource: String): Single<EventPlayer> {
        guard<EventPlayer>(resource, Element.LAYOUT_REQUEST)?.let { return it }
        return get(resource, EventPlayer::class.java, Element.LAYOUT_REQUEST)
    }

    /**
     * The free text module is read from the resource as given, with no query parameters.
     */
    @JvmStatic
    fun requestFreeText(resource: String): Single<FreeText> {
        guard<FreeText>(resource, Element.LAYOUT_REQUEST)?.let { return it }
        return get(resource, FreeText::class.java, Element.LAYOUT_REQUEST)
    }

    /** The app's menu from the "menu" service of the configuration, chosen by [params] (auth level, geo, menu id). */
    @JvmStatic
    fun requestMenu(params: LayoutModuleParams): Single<Menu> {
        // Unlike requestLayout, the configured menu URL is used as it is, without mapUrl, and only
        // the params' query is added.
        val webService = Guardians.getWebService(MENU_WEB_SERVICE)
        webService.configurationGuard<Menu>(params, COMPONENT, Element.LAYOUT_PARAMS)?.let { return it }
        return get(webService!!.url.withQuery(params.toQuery()), Menu::class.java, Element.LAYOUT_REQUEST)
    }

    /** The menu at [resource]. */
    @JvmStatic
    fun requestMenu(resource: String): Single<Menu> {
        // Menu read straight from a resource URL, with no configuration lookup.
        guard<Menu>(resource, Element.LAYOUT_REQUEST)?.let { return it }
        return get(resource, Menu::class.java, Element.LAYOUT_REQUEST)
    }

    /**
     * Paged the same way as requestTileGroup, with start and size as query parameters.
     */
    @JvmStatic
    fun requestImageList(resource: String, start: Int, size: Int): Single<ImageList> {
        guard<ImageList>(resource, Element.LAYOUT_REQUEST)?.let { return it }
        return get(resource.withQuery(mapOf("start" to start.toString(), "size" to size.toString())),
                ImageList::class.java, Element.LAYOUT_REQUEST)
    }

    /**
     * The module params' query is appended to the profiles resource.
     */
    @JvmStatic
    fun requestUserProfiles(resource: String, moduleParams: LayoutModuleParams): Single<UserProfiles> {
        guard<UserProfiles>(resource, Element.LAYOUT_REQUEST)?.let { return it }
        return get(resource.withQuery(moduleParams.toQuery()), UserProfiles::class.java, Element.LAYOUT_REQUEST)
    }

    /** The ad tiles for the place [adMarker] marks, read from its resource. */
    @JvmStatic
    fun requestAdList(adMarker: AdMarker): Single<AdList> {
        // The guard checks adMarker.resource, so the !! on the next line only runs with a
        // non-blank resource.
        guard<AdList>(adMarker.resource, Element.LAYOUT_REQUEST)?.let { return it }
        return get(adMarker.resource!!.appendParameter("adunit", adMarker.adUnit), AdList::class.java, Element.LAYOUT_REQUEST)
    }

    /**
     * The types are joined with ",", so ["a", "b"] gives affiliates=a,b. A null or empty list
     * passes null as that value.
     */
    private fun guideUrl(resource: String, startTime: String, endTime: String, offset: String, types: List<String>?) =
            resource.appendParameter("starttime", startTime)
                    .appendParameter("endtime", endTime)
                    .appendParameter("offset", offset)
                    .appendParameter("affiliates", types?.takeIf { it.isNotEmpty() }?.joinToString(","))

    /** The guide (channels, airings, programs) at [resource] between two times. */
    @JvmStatic
    fun requestGuide(resource: String, startTime: String, endTime: String, offset: String, types: List<String>?): Single<Guide> {
        // Guide requests tag their failures SCHEDULE_REQUEST, not LAYOUT_REQUEST.
        guard<Guide>(resource, Element.SCHEDULE_REQUEST)?.let { return it }
        return get(guideUrl(resource, startTime, endTime, offset, types), Guide::class.java, Element.SCHEDULE_REQUEST)
    }

    /**
     * Same URL and model as requestGuide.
     */
    @JvmStatic
    fun requestChannelGuide(resource: String, startTime: String, endTime: String, offset: String, types: List<String>?): Single<Guide> =
            requestGuide(resource, startTime, endTime, offset, types)

    /**
     * Builds the same URL as requestGuide but maps the response to CategoryGuide.
     */
    @JvmStatic
    fun requestCategoryGuide(resource: String, startTime: String, endTime: String, offset: String, types: List<String>?): Single<CategoryGuide> {
        guard<CategoryGuide>(resource, Element.SCHEDULE_REQUEST)?.let { return it }
        return get(guideUrl(resource, startTime, endTime, offset, types), CategoryGuide::class.java, Element.SCHEDULE_REQUEST)
    }

    /** Posts a feedback ticket to the configured feedback service. */
    @JvmStatic
    fun submitFeedback(params: FeedbackTicketParams): Single<Response> {
        // Sends a POST, not the shared get. The JSON body is params.toJson(), the headers are the
        // params' headers plus appversion, and the result is the raw Response with no model
        // mapping.
        val webService = Guardians.getWebService(FEEDBACK_WEB_SERVICE)
        webService.configurationGuard<Response>(params, COMPONENT, Element.DEFAULT)?.let { return it }
        return Rocket.post(webService!!.url)
                .apply { (Guardians.appVersionOverride ?: Guardians.version)?.let { header("appversion", it) } }
                .headers(params.headers)
                .body(params.toJson().toString(), com.evtetec.datg.rocket.RequestBody.Type.JSON)
                .create()
                .track()
                .handleApiError(COMPONENT, Element.DEFAULT)
    }
}
