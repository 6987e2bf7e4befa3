/*
 * Routes incoming deep links to navigator screens and returns the Observable each navigator call
 * produces. handleDeepLink dispatches on the URI host. App hosts such as home, show and collection
 * go to handlers that read raw path segments. The configured deeplinkScheme host goes to
 * handleHttpDeepLink. The four web hosts from string resources are parsed as universal links after
 * an optional leading "tv" or locale segment is dropped. Malformed paths end in fallbackToHome,
 * unknown hosts yield Observable.just(false), and the companion's shouldOpenInBrowser applies the
 * same segment rules to decide which remote links leave the app.
 */
package com.evtetec.datg.android.abc.startup

import android.content.Context
import android.net.Uri

import com.braze.support.isRemoteUri
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.extensions.doesNotContain
import com.evtetec.datg.android.abc.common.extensions.isLocale
import com.evtetec.datg.android.abc.common.extensions.lowerCase
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.groot.Groot

import io.reactivex.Observable

/**
 * deeplinkScheme is compared against the URI host, not its scheme; context supplies the web host
 * strings and the app name used for route prefixes.
 */
class AbcDeepLinkManager(
    private val context: Context,
    private val navigator: Navigator,
    private val userConfigRepository: UserConfigRepository,
    private val deeplinkScheme: String,
    private val apiProxy: ApiProxy
) : DeepLinkManager {

    override var deepLink: DeepLink? = null

    /**
     * Handles all the logic related to the Deep Linking.
     *
     * @param deepLink The deep link that was received
     */
    override fun handleDeepLink(
        deepLink: DeepLink,
        pageIndex: Int?,
        layoutData: AnalyticsLayoutData?,
        useSignIn: Boolean,
        useSignUp: Boolean,
        liveOnly: Boolean?
    ): Observable<Any> {
        Groot.debug("AbcDeepLinkManager", "Deep link URI = ${deepLink.uri}")

        // Branches are tried top to bottom with exact string comparison, so if deeplinkScheme or a
        // resource host equals one of the constant hosts, the earlier branch wins.
        return when (deepLink.uri.host) {
            HOME -> handleHomeDeeplink(deepLink)
            SHOWS, BROWSE -> handleShowsDeeplink(deepLink)
            LIVE -> {
                // liveOnly is forwarded only here, and useSignIn and useSignUp only to the auth
                // branch, while pageIndex and layoutData reach only the show handler.
                navigator.deepLinkToLiveSection(deepLink, liveOnly)
            }
            SHOW -> handleShowDeepLink(deepLink, pageIndex, layoutData)
            COLLECTION -> handleCollectionDeepLink(deepLink)
            deeplinkScheme -> handleHttpDeepLink(deepLink)
            REGISTER -> handleOnboardingDeeplink()
            AUTH -> navigator.goToSignIn(useSignIn, useSignUp)
            // These four resource lookups run on every call that gets this far, and they match the
            // list isAppHost checks in the companion.
            context.getString(R.string.deeplink_host), context.getString(R.string.deeplink_host_www),
            context.getString(R.string.deeplink_host_feqa), context.getString(R.string.deeplink_host_fesb) -> {
                handleUniversalLink(deepLink)
            }
            else -> Observable.just(false)
        }
    }

    /**
     * Handles getting the campaign information from the Deep Linking.
     *
     * @param deepLink The deep link that was received
     */
    override fun saveCampaignId(deepLink: DeepLink) {
        val uri = deepLink.uri

        // The first non-null of cid, refid and bappid wins; for example "?refid=a&bappid=b" saves
        // "a". An empty "cid=" is non-null and stops the search, and if none is present null is
        // still passed to the repository.
        var campaignId = uri.getQueryParameter("cid")

        if (campaignId == null) {
            campaignId = uri.getQueryParameter("refid")
            if (campaignId == null) {
                campaignId = uri.getQueryParameter("bappid")
            }
        }

        userConfigRepository.saveCampaignId(campaignId)
    }

    /**
     * Handles a [DeepLink] that represents a "universal link". A universal link is a web link
     * that can be received by a web browser OR our application.
     * Thus, a universal link DOES NOT contain a "raw" app path like "abc-us://show/station-19".
     *
     * @param deepLink The deep link that was received
     */
    private fun handleUniversalLink(deepLink: DeepLink): Observable<Any> {
        // getSegments strips at most one leading "tv" or locale segment, so the switch below sees
        // the site section first.
        val segments = deepLink.uri.getSegments()

        if (segments.isEmpty()) {
            return navigator.deepLinkToHome(deepLink)
        }

        // A trailing empty segment is not counted, so [shows, slug, ""] gives size 2, the same as
        // [shows, slug]; handlers use size rather than segments.size for their depth checks.
        val size = segments.size + if (segments.lastOrNull().isNullOrEmpty()) -1 else 0

        // Only this first segment is lowercased; the "" branch is reached when the first remaining
        // segment is empty.
        return when (segments.first().lowerCase) {
            COLLECTION -> {
                handleCollectionUniversalDeeplink(deepLink, size)
            }
            PLAYLISTS -> {
                // The full original path, including any tv or locale prefix, is passed on rather
                // than the stripped segments.
                navigator.universalLinkToPlayerWithShow(deepLink.uri.path!!, deepLink)
            }
            BROWSE -> {
                handleBrowseUniversalDeepLink(deepLink, segments)
            }
            MOVIES_AND_SPECIALS -> {
                handleMoviesAndSpecialsDeeplink(deepLink, size)
            }
            WATCH_LIVE -> {
                navigator.universalDeepLinkToLive(deepLink)
            }
            SCHEDULE -> {
                navigator.deepLinkToLiveSchedule()
            }
            "" -> {
                navigator.deepLinkToHome(deepLink)
            }
            SHOWS -> {
                handleShowsUniversalDeepLink(deepLink, segments, size)
            }
            else -> {
                fallbackToHome()
            }
        }
    }

    private fun handleBrowseUniversalDeepLink(deepLink: DeepLink, segments: List<String>): Observable<Any> {
        // A bare /browse with no query opens the shows list. Otherwise a category must come from
        // the second segment or the category query parameter, or the link falls back to home.
        if (segments.size == 1 && (deepLink.uri.query.isNullOrEmpty())) return navigator.deepLinkToShows()

        val category: String? = segments.getOrNull(1)
        if (category.isNullOrEmpty()) {
            val queryCategory = deepLink.uri.getQueryParameter(CATEGORY)
            if (queryCategory.isNullOrEmpty()) {
                return fallbackToHome()
            }
        }

        Groot.info("AbcDeepLinkManager", "Universal linking to show VOD for ${deepLink.uri.path}")

        // For example, /browse/comedy yields the route "/browse/comedy", and
        // /browse?category=drama yields "/browse/drama".
        return getLayoutByRoute(getDeeplinkUri(deepLink))
    }

    /**
     * The query category, when present, is appended after the whole path, so
     * /browse/comedy?category=drama becomes "/browse/comedy/drama"; without it, a null path
     * becomes an empty route.
     */
    private fun getDeeplinkUri(deepLink: DeepLink): String {
        val categoryParam = deepLink.uri.getQueryParameter(CATEGORY)
        return if (categoryParam != null) {
            deepLink.uri.path + "/" + categoryParam
        } else {
            deepLink.uri.path.orEmpty()
        }
    }

    /**
     * Navigation happens inside map, so it runs only once the layout request emits, and whatever
     * deepLinkToShows returns becomes the emitted item. The last module flagged selected supplies
     * the id; with no modules or none selected, null is passed. A request error propagates to the
     * subscriber without navigating.
     */
    private fun getLayoutByRoute(route: String): Observable<Any> {
        return apiProxy.getLayoutByRoute(route)
            .toObservable()
            .map {
                val modules = it.modules
                val selectedOrLast = modules?.lastOrNull {
                    module -> module.selected
                }
                navigator.deepLinkToShows(selectedOrLast?.id)
            }
    }

    private fun handleShowsUniversalDeepLink(
        deepLink: DeepLink,
        segments: List<String>,
        size: Int
    ): Observable<Any> {
        // about-the-show may sit at any position and forces the details branch. Cases are checked
        // in order, so a one-segment path opens the shows list even before this flag is
        // considered.
        val isAboutTheShow = segments.contains(ABOUT_THE_SHOW)
        return when {
            size == 1 -> {
                Groot.info("AbcDeepLinkManager", "Universal linking to show details for ${deepLink.uri.path}")
                navigator.deepLinkToShows()
            }
            size == 2 || isAboutTheShow -> {
                Groot.info("AbcDeepLinkManager", "Universal linking to show details for ${deepLink.uri.path}")
                navigator.universalLinkToShowDetails(deepLink.uri.path!!, deepLink, isAboutTheShow)
            }
            // news and cast are compared exactly against the third segment, so /shows/slug/news
            // opens a web view.
            segments.getOrNull(2) == NEWS
                || segments.getOrNull(2) == CAST -> {
                Groot.info("AbcDeepLinkManager", "Universal linking to Web Browser Blog Post for ${deepLink.uri}")
                navigator.openDeepLinkOnWebView(deepLink.uri)
            }
            // episode-guide is matched ignoring case, and video as a case-insensitive substring,
            // so /shows/slug/Video-clips opens the player.
            segments.getOrNull(2).equals(EPISODE_GUIDE, true)
                || segments.getOrNull(2)?.contains(VIDEO, true) == true -> {
                Groot.info("AbcDeepLinkManager", "Universal linking to show VOD for ${deepLink.uri.path}")
                navigator.universalLinkToPlayerWithShow(deepLink.uri.path!!, deepLink)
            }
            else -> {
                fallbackToHome()
            }
        }
    }

    private fun handleMoviesAndSpecialsDeeplink(deepLink: DeepLink, size: Int): Observable<Any> {
        // Only a two-segment path such as /movies-and-specials/slug opens details; a bare section
        // or deeper path falls back.
        return when (size) {
            2 -> {
                Groot.info("AbcDeepLinkManager", "Universal deep linking to movie-and-specials details for ${deepLink.uri.path}")
                navigator.universalLinkToShowDetails(deepLink.uri.path!!, deepLink)
            }
            else -> {
                fallbackToHome()
            }
        }
    }

    /**
     * Handles all deep linking from "home". A "push" prompt leads to the notification
     * permissions screen, anything else to the home screen.
     *
     * @param deepLink The deep link that was received
     */
    private fun handleHomeDeeplink(deepLink: DeepLink): Observable<Any> {
        val prompt = deepLink.uri.getQueryParameter(PROMPT)
        // Only the exact value "push" opens notification permissions; a missing or different
        // prompt goes home.
        return when (prompt) {
            PUSH -> {
                navigator.goToNotificationPermissions()
            }
            else -> {
                navigator.deepLinkToHome(deepLink)
            }
        }
    }

    /**
     * Handles a [DeepLink] whose host is the app's deep link scheme, routing it by its
     * first path segment.
     *
     * @param deepLink The deep link that was received
     */
    private fun handleHttpDeepLink(deepLink: DeepLink): Observable<Any> {
        // Unlike universal links, raw pathSegments are used here, so a leading "tv" or locale
        // segment is not stripped and leads to the fallback.
        val segments = deepLink.uri.pathSegments

        if (segments.isEmpty()) {
            return fallbackToHome()
        }

        return when (segments.first()) {
            HOME -> {
                navigator.deepLinkToHome(deepLink)
            }

            LIVE -> {
                navigator.deepLinkToLiveSection(deepLink)
            }

            SHOWS -> {
                navigator.deepLinkToShows()
            }

            SHOW -> {
                handleHttpShowDeepLink(deepLink)
            }

            else -> {
                fallbackToHome()
            }
        }
    }

    private fun handleHttpShowDeepLink(deepLink: DeepLink): Observable<Any> = when {
        // Here segment 0 is "show" and the slug sits at index 1. Any path longer than one segment
        // without "video" anywhere opens details.
        deepLink.uri.pathSegments.size > 1 && !deepLink.uri.pathSegments.contains(VIDEO) -> {
            navigator.deepLinkToShowDetails(deepLink.uri.pathSegments[1], deepLink)
        }
        // show/slug/video/id
        deepLink.uri.pathSegments.size >= 4 && deepLink.uri.pathSegments[2] == VIDEO -> {
            navigator.deepLinkToPlayerWithShow(deepLink.uri.pathSegments[1], deepLink.uri.pathSegments[3], deepLink)
        }
        else -> {
            fallbackToHome()
        }
    }

    private fun handleShowDeepLink(deepLink: DeepLink, pageIndex: Int?, layoutData: AnalyticsLayoutData?): Observable<Any> = when {
        // The host is "show", so the slug is segment 0; for example, show/slug/video/42 yields
        // [slug, video, 42] and plays 42.
        deepLink.uri.pathSegments.isNotEmpty() && deepLink.uri.pathSegments.doesNotContain(VIDEO) -> {
            navigator.deepLinkToShowDetails(deepLink.uri.pathSegments.first(), deepLink, pageIndex, layoutData)
        }
        // show/slug/video/id
        deepLink.uri.pathSegments.size >= 3 && deepLink.uri.pathSegments[1] == VIDEO -> {
            navigator.deepLinkToPlayerWithShow(deepLink.uri.pathSegments.first(), deepLink.uri.pathSegments[2], deepLink)
        }
        else -> {
            fallbackToHome()
        }
    }

    private fun handleCollectionDeepLink(deepLink: DeepLink): Observable<Any> = when {
        // Mirrors handleShowDeepLink with collection navigation: any path without "video" opens
        // collection details for the first segment.
        deepLink.uri.pathSegments.isNotEmpty() && deepLink.uri.pathSegments.doesNotContain(VIDEO) -> {
            navigator.deepLinkToCollectionDetails(deepLink.uri.pathSegments.first(), deepLink)
        }
        // collection/slug/video/id
        deepLink.uri.pathSegments.size >= 3 && deepLink.uri.pathSegments[1] == VIDEO -> {
            navigator.deepLinkToPlayerWithCollection(deepLink.uri.pathSegments.first(), deepLink.uri.pathSegments[2], deepLink)
        }
        else -> {
            fallbackToHome()
        }
    }

    private fun handleShowsDeeplink(deepLink: DeepLink): Observable<Any> {
        val convId = deepLink.uri.pathSegments.firstOrNull()

        // A missing or empty first segment opens the shows list; otherwise the path is rewritten
        // into a browse layout route.
        return if (convId.isNullOrEmpty()) {
            navigator.deepLinkToShows()
        } else {
            Groot.info("AbcDeepLinkManager", "Universal linking to show VOD for ${deepLink.uri.path}")
            // The path from getDeeplinkUri already starts with "/", so a host "shows" with path
            // /drama becomes "/browse/drama". It becomes "/tv/browse/drama" when the app name
            // string equals NATGEO exactly.
            val path = "/${BROWSE}${getDeeplinkUri(deepLink)}"
            val hasTvPrefix = context.getString(R.string.app_name).equals(NATGEO)
            val convPath = if (hasTvPrefix) {
                "/${TV}${path}"
            } else {
                path
            }
            getLayoutByRoute(convPath)
        }
    }

    private fun handleCollectionUniversalDeeplink(deepLink: DeepLink, size: Int): Observable<Any> =
        when (size) {
            1 -> {
                navigator.deepLinkToShows()
            }
            2, 3 -> {
                Groot.info("AbcDeepLinkManager", "Universal linking to collection details for ${deepLink.uri.path}")
                navigator.universalLinkToCollectionDetails(deepLink.uri.path!!, deepLink)
            }
            4 -> {
                Groot.info("AbcDeepLinkManager", "Universal linking to collection VOD for ${deepLink.uri.path}")
                navigator.universalLinkToPlayerWithCollection(deepLink.uri.path!!, deepLink)
            }
            else -> {
                fallbackToHome()
            }
        }

    private fun handleOnboardingDeeplink() = navigator.goToOnboarding(true)

    private fun fallbackToHome(): Observable<Any> {
        // Every malformed-path branch ends here, so the warning is logged each time before the
        // fallback screen.
        Groot.warn("AbcDeepLinkManager", "Deep link URI isn't properly formatted. Redirecting user to the fallback (home) screen.")
        return navigator.deepLinkToFallback()
    }

    companion object {
        private const val NATGEO = "Nat Geo TV"
        const val HOME = "home"
        private const val SHOW = "show"
        private const val SHOWS = "shows"
        private const val VIDEO = "video"
        private const val LIVE = "live"
        private const val REGISTER: String = "registration"
        private const val AUTH: String = "auth"
        private const val WATCH_LIVE = "watch-live"
        private const val COLLECTION = "collection"
        private const val PLAYLISTS = "playlists"
        private const val BROWSE = "browse"
        private const val CATEGORY = "category"
        private const val PUSH = "push"
        private const val PROMPT = "prompt"
        private const val SCHEDULE = "schedule"
        private const val MOVIES_AND_SPECIALS = "movies-and-specials"
        private const val EPISODE_GUIDE = "episode-guide"
        private const val ABOUT_THE_SHOW = "about-the-show"
        private const val NEWS = "news"
        private const val CAST = "cast"
        private const val TV = "tv"

        // Path segments without a leading "tv" or locale segment
        private fun Uri.getSegments(): List<String> {
            val segments = this.pathSegments.toList()
            val firstSegment = segments.firstOrNull()?.lowerCase

            // isLocale is called on a possibly null segment. Only one prefix is removed, so
            // /tv/en/shows keeps "en" as its first segment.
            return if (firstSegment == TV || firstSegment.isLocale()) {
                segments.subList(1, segments.size)
            } else {
                segments
            }
        }

        private fun isAppHost(context: Context, uri: Uri): Boolean {
            val appHosts: List<String> = listOf(
                context.getString(R.string.deeplink_host),
                context.getString(R.string.deeplink_host_www),
                context.getString(R.string.deeplink_host_feqa),
                context.getString(R.string.deeplink_host_fesb)
            )
            // A null host is compared as an empty string and so matches none of the resource
            // hosts.
            return appHosts.contains(uri.host.orEmpty())
        }

        fun shouldOpenInBrowser(context: Context, deepLinkUri: Uri): Boolean {
            val isRemoteUri = deepLinkUri.isRemoteUri()
            // Links that isRemoteUri() does not report as remote always stay in the app.
            if (!isRemoteUri) return false

            // A remote link on any host outside the four app hosts always goes to the browser.
            val shouldOpenInBrowser = isAppHost(context, deepLinkUri).not() // Must be handled remotely
            if (shouldOpenInBrowser) {
                return true
            }

            val deepLink = DeepLink(deepLinkUri)
            val segments = deepLink.uri.getSegments()
            val firstSegment = segments.firstOrNull()?.lowerCase.orEmpty()
            val thirdSegment = segments.getOrNull(2)?.lowerCase

            val supportedPlatformFlows = listOf("", WATCH_LIVE, SCHEDULE, BROWSE, SHOWS, COLLECTION, PLAYLISTS, MOVIES_AND_SPECIALS)
            val shouldWebViewCollectionSubpage = firstSegment == COLLECTION && thirdSegment == NEWS
            val shouldWebViewShowsSubpages = firstSegment == SHOWS && (thirdSegment == NEWS || thirdSegment == CAST)
            val shouldFallbackToHome = supportedPlatformFlows.contains(firstSegment).not()

            // For example, /shows/slug/cast and /foo return true, while /shows/slug returns false.
            // Segments here are lowercased, so /Shows/slug/News also returns true.
            return shouldWebViewCollectionSubpage || shouldWebViewShowsSubpages || shouldFallbackToHome
        }
    }
}
