/*
 * Turns the home layout's hero tile group into a list of HeroData for the hero view, and sends
 * hero taps to sign-in, deep links, external URLs or navigator destinations. The first init call
 * builds heroes from the tiles already in the layout; later calls reload the hero tile group page
 * through the content manager. Both paths end in setupHeroListAndShow, which stores the list that
 * onItemChanged indexes into. A placeholder hero with fallback copy stands in whenever there are
 * no usable tiles. Many tracking and state calls defer to the Hero.Presenter defaults, while click
 * tracking adds the stored homeLayout as context.
 */
package com.evtetec.datg.android.abc.home.hero

import android.content.Context
import android.os.Bundle

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.getDetailheroUrl
import com.evtetec.datg.android.abc.common.extensions.initialLoadSizeHome
import com.evtetec.datg.android.abc.common.extensions.getOverlayUrl
import com.evtetec.datg.android.abc.common.extensions.tileNetworkLogoEnabled
import com.evtetec.datg.android.abc.common.extensions.getToColor
import com.evtetec.datg.android.abc.common.extensions.unavailableMessage
import com.evtetec.datg.android.abc.live.liveevent.LiveEventUtils
import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.config.model.State
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Link
import com.evtetec.datg.nebula.pluto.model.LinkTile
import com.evtetec.datg.nebula.pluto.model.MenuItem
import com.evtetec.datg.nebula.pluto.model.PlaylistTile
import com.evtetec.datg.nebula.pluto.model.Program
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.VideoTile
import com.evtetec.datg.nebula.pluto.model.module.EventTile
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class HeroPresenter(private val context: Context,
                    override val view: Hero.View,
                    private val navigator: Navigator,
                    override val analyticsTracker: AnalyticsTracker,
                    private val authenticationManager: AuthenticationManager,
                    private val earlyAuthCheck: EarlyAuthCheck,
                    private val contentManager: Content.Manager,
                    private val deepLinkManager: DeepLinkManager) : Hero.Presenter {

    /**
     * Holds the refresh subscription; it is replaced on each refresh and disposed in destroy.
     */
    private var disposable: Disposable? = null
    /**
     * Null until the first init; once it is non-null, later init calls refresh instead of load.
     */
    private var homeLayout: Layout? = null
    override var shouldTrackPageView: Boolean = false
    /**
     * Starts as the placeholder so onItemChanged has an item before any layout arrives.
     */
    private var heroDataList: List<HeroData> = getHeroPlaceholder()

    private val eventButtonTextPre: String by lazy { context.getString(R.string.live_event_hero_button_pre) }
    private val eventButtonTextLive: String by lazy { context.getString(R.string.live_event_hero_button_live) }

    /**
     * Built anew on each call: a single hero carrying only the fallback title.
     */
    private fun getHeroPlaceholder() = listOf(HeroData(title = context.getString(R.string.hero_fallback_copy)))

    override val hasTrackedPageView: Boolean
        get() = super.hasTrackedPageView

    override fun handlePageLoadingError(e: Throwable) {
        super.handlePageLoadingError(e)
    }

    override fun handleSecondaryCTALink(link: Link): Observable<Any> {
        // Links of type "url" go through handleLink (deep link or browser). Any other type goes to
        // the navigator together with the "showdetail" string.
        return if (link.type == "url") {
            handleLink(link)
        } else {
            navigator.goToLink(link, "showdetail")
        }
    }

    override fun goToHeroContent(heroData: HeroData): Observable<Any> {
        // The lock check runs first, so a locked hero sends an unauthenticated user to sign-in
        // even when it is a URL hero. A URL hero without a link falls back to the navigator
        // destination.
        return if (!authenticationManager.isAuthenticated() && heroData.isLocked) {
            navigator.goToSignInForHero(heroData)
        } else if (heroData.type == HeroDataType.URL){
            val link = heroData.link
            if (link != null) {
                handleLink(link)
            } else {
                navigator.goToHeroDestination(heroData)
            }
        } else {
            navigator.goToHeroDestination(heroData)
        }
    }

    /**
     * Hands deep links to the deep link manager; any other link is opened as a URL, showing
     * the external link warning first when the link asks for a disclaimer
     *
     * @param link the link to navigate to
     */
    private fun handleLink(link: Link): Observable<Any> {
        return if (link.target == "_deeplink") {
            handleDeepLink(link)
        } else {
            handleURL(link)
        }
    }

    private fun handleDeepLink(link: Link): Observable<Any> {
        val deepLink = DeepLink(link.value)

        return deepLinkManager.handleDeepLink(deepLink)
    }

    private fun handleURL(link: Link): Observable<Any> {
        if (link.shouldShowDisclaimer()) {
            // The navigation is handed to the warning as a callback, so the URL opens only if the
            // view invokes it.
            view.showHeroExternalLinkWarning {
                navigator.goToUrl(link)
            }
        } else {
            navigator.goToUrl(link)
        }
        // Emits one value at once whether or not the warning was shown, so callers do not wait on
        // the user's choice.
        return Observable.just(Any())
    }

    override fun init(layout: Layout) {
        // Checked before assigning. The first call finds homeLayout null and loads from the
        // layout's embedded tiles; every later call refreshes from the content manager.
        val refresh = homeLayout != null
        homeLayout = layout
        if(refresh) refreshHeroes() else loadHeroes()
    }

    /**
     * Modules without a name never match; a named module matches only if its name maps to the
     * HOME_HERO descriptor.
     */
    private fun isHomeHero(module: LayoutModule) = module.name?.let { TileGroup.Descriptor.fromValue(it) } == TileGroup.Descriptor.HOME_HERO

    private fun loadHeroes() {
        // Takes the first home hero module. If there is none, or it is not a TileGroup, null is
        // passed on and the placeholder is shown.
        val tileGroup = homeLayout?.modules?.firstOrNull { isHomeHero(it) } as? TileGroup
        setupHeroListAndShow(tileGroup)
    }

    private fun refreshHeroes() {
        val tileGroup = homeLayout?.modules?.firstOrNull { isHomeHero(it) } as? TileGroup
        // Without a resource nothing is reloaded, and the heroes currently shown stay as they are.
        tileGroup?.resource?.let {
            // Drops the previous request so an older response cannot overwrite a newer one.
            disposable?.dispose()
            // Loads page 0 at the configured home size on the io scheduler and delivers on the
            // main thread, where the view is updated.
            disposable = contentManager.loadAndCacheTileGroupPage(it, 0, Guardians.initialLoadSizeHome)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setupHeroListAndShow(it)
                }, {
                    Groot.error("HeroPresenter", "There was an error loading the hero tile group", it)
                    // On failure, falls back to the tiles embedded in the layout just stored by
                    // init.
                    loadHeroes()
                })
        }
    }

    private fun setupHeroListAndShow(tileGroup: TileGroup?) {
        // Invalid tiles and finished (POST) events are dropped before the emptiness check. So if
        // every valid tile is a finished event, the fallback hero is used.
        heroDataList = tileGroup?.tiles?.map { toHeroData(it) }
            ?.filter { it.isValid() }
            ?.filter { it.event?.state != State.POST }
            ?.takeUnless { it.isEmpty() }
            ?: getHeroPlaceholder()
        view.showHeroes(heroDataList)
    }

    private fun toHeroData(it: Tile): HeroData {
        // Uses the last "tile_color" theme and, within it, the last "primary" color. The result is
        // null if either is missing.
        val color = it.themes?.lastOrNull { it.type == "tile_color" }?.colors?.lastOrNull { it.type == "primary" }?.getToColor()

        val networkLogo = if (Guardians.tileNetworkLogoEnabled) it.getOverlayUrl() else null

        // The link's type wins over the tile's type, so a tile whose link is "url" becomes a URL
        // hero. EventTiles are forced to EVENT below.
        var type = HeroDataType.fromString(it.link?.type ?: it.type)
        var shouldShowLockIcon = false
        var unavailableMessage : String? = null
        var brand: Brand? = null
        var eventDateMessage: String? = null

        when (it) {
            is VideoTile, is LinkTile -> {
                brand = it.video?.brand
                val hasAuthN = earlyAuthCheck.hasAccessAuthN(it.video)
                val hasAuthZ = earlyAuthCheck.hasAccessAuthZ(it.video)

                // Locked when either check fails. If authenticated but not authorized, the message
                // is the video's unavailable message, or "" if there is none. If not
                // authenticated, the hero is locked and the message stays null.
                shouldShowLockIcon = !hasAuthN || !hasAuthZ
                unavailableMessage = if (hasAuthN && !hasAuthZ) it.video?.unavailableMessage(context) ?: "" else null
            }
            is EventTile -> {
                type = HeroDataType.EVENT
                eventDateMessage = LiveEventUtils.getEventDateMessage(context, it.event)
            }
        }

        // The event and playlistId fields are filled only for EventTile and PlaylistTile; for
        // other tiles they stay null.
        return HeroData(buttons = it.buttons,
            link = it.link,
            title = it.title,
            description = it.description,
            firstImageUrl = it.getDetailheroUrl(), brandLogoUrl = networkLogo,
            backgroundColor = color,
            resource = it.resource,
            type = type,
            video = it.video,
            event = (it as? EventTile)?.event,
            playlistId = (it as? PlaylistTile)?.playlistId,
            brand =  brand,
            isLocked = shouldShowLockIcon,
            eventDateTime = eventDateMessage
        )
    }

    override fun destroy() {
        // Only the refresh subscription is held, so it is the only one disposed here.
        disposable?.dispose()
    }

    override fun onItemChanged(index: Int) {
        // An index outside the current list, for example after the list shrank, is ignored.
        heroDataList.getOrNull(index)?.let {
            view.setupHeroButton(it)
            view.setupHeroInformativeFlag(it)
        }
    }

    override fun showError(e: Throwable) {
        super.showError(e)
    }

    override fun subscribeToPageExitEvents(onPageExit: (isLeavingApp: Boolean) -> Unit) = super.subscribeToPageExitEvents(onPageExit)

    override fun trackWatchClick(ctaText: String, program: Program?, label: String?) {
        super.trackWatchClick(ctaText, program, label)
    }

    override fun trackClick(ctaText: String) {
        analyticsTracker.trackClick(ctaText, AnalyticsLayoutData(homeLayout))
    }

    override fun trackClick(heroData: HeroData, position: Int, ctaText: String) {
        analyticsTracker.trackClick(
            ctaText,
            AnalyticsLayoutData(
                layout = homeLayout,
                module = homeLayout?.modules?.lastOrNull { it.name == "home_hero" }
            ),
            position = position,
            title = heroData.title ?: "none"
        )
    }

    override fun handlePageLoadingError(throwable: Throwable, heroData: HeroData) {
        // Video links record a video navigation error and show it. Other links use the default
        // page-loading error handling.
        if (heroData.link?.type == "video") {
            analyticsTracker.trackVideoNavigationError(throwable)
            showError(throwable)
        } else {
            super.handlePageLoadingError(throwable)
        }
    }

    override fun trackVideoClick(video: Video, position: Int) {
        super.trackVideoClick(video, position)
    }

    override fun trackVideoNavigationError(e: Throwable) {
        super.trackVideoNavigationError(e)
    }

    override fun onTrackPageExit() {
        analyticsTracker.trackHomePageExit()
    }

    override fun onTrackModuleView(moduleName: String, menuItem: MenuItem) {
        super.onTrackModuleView(moduleName, menuItem)
    }

    override fun onTrackPageView() {
        super.onTrackPageView()
    }

    override fun trackPageExit() {
        super.trackPageExit()
    }

    override fun trackPageView() {
        super.trackPageView()
    }

    override fun trackPageError(throwable: Throwable) {
        analyticsTracker.trackPageError(throwable)
    }

    override fun saveInstanceState(outState: Bundle?) {
        super.saveInstanceState(outState)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
    }

}
