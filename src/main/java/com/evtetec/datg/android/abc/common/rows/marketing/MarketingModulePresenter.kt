/*
 * Handles taps on marketing tiles. init stores the row, the page layout and an analytics context
 * built from layout, module and position, and later clicks read all three. performButtonAction
 * logs the click, then routes the tile's link to a deep link, sign-in, an external URL or an
 * in-app destination. The row is called back only to show an exit warning before an external URL
 * opens.
 */
package com.evtetec.datg.android.abc.common.rows.marketing

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.constants.LinkTypeConstants
import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.groot.nielsen.valueOrNone
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Link
import com.evtetec.datg.nebula.pluto.model.Tile
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

import io.reactivex.Observable

import javax.inject.Inject

class MarketingModulePresenter @Inject constructor(
        private val navigator: Navigator,
        private val analyticsTracker: AnalyticsTracker,
        private val deepLinkManager: DeepLinkManager,
        private val earlyAuthCheck: EarlyAuthCheck,
        private val authenticationManager: AuthenticationManager
) {
    /**
     * Null until init and again after destroy; handleURL needs it to show the exit warning.
     */
    private var adapterItem: MarketingRow? = null
    private var layout: Layout? = null
    private var analyticsLayoutData: AnalyticsLayoutData? = null

    /**
     * Call on each bind before any click; position goes into the analytics context that deep links
     * receive.
     */
    fun init(adapterItem: MarketingRow, module: TileGroup, layout: Layout, position: Int) {
        this.adapterItem = adapterItem
        this.layout = layout
        this.analyticsLayoutData = AnalyticsLayoutData(layout, module, position)
    }

    /**
     * Only the row and the analytics context are cleared; layout keeps its last value.
     */
    fun destroy() {
        adapterItem = null
        analyticsLayoutData = null
    }

    private fun isShow(): Boolean {
        return layout?.type == "show"
    }

    /**
     * The returned Observable emits at once; with a disclaimer, navigation waits for the warning's
     * callback, and if no row is attached nothing opens.
     */
    private fun handleURL(tile: Tile): Observable<Any> {
        //If Link has disclaimer, show exit disclaimer, otherwise just navigate
        if (tile.link.shouldShowDisclaimer()) {
            adapterItem?.showExternalLinkWarning(tile) {
                navigator.goToUrl(tile.link)
            }
        } else {
            navigator.goToUrl(tile.link)
        }
        return Observable.just(Any())
    }

    private fun handleDeepLink(link: Link): Observable<Any> {
        return deepLinkManager.handleDeepLink(DeepLink(link.value), analyticsLayoutData = analyticsLayoutData)
    }

    /**
     * Example: a URL-type link with target MVPD tracks the click, then opens sign-in; any link
     * type other than URL goes to goToLink with "showdetail".
     */
    fun performButtonAction(marketingModuleTile: Tile, clickName: String?): Observable<Any> {
        trackClick(marketingModuleTile, clickName)
        return if (marketingModuleTile.link.type == LinkTypeConstants.URL) {
            when (marketingModuleTile.link.target) {
                LinkTypeConstants.DEEPLINK_TARGET -> handleDeepLink(marketingModuleTile.link)
                LinkTypeConstants.MVPD -> navigator.goToSignIn()
                else -> handleURL(marketingModuleTile)
            }
        } else {
            navigator.goToLink(marketingModuleTile.link, "showdetail")
        }
    }

    fun goToSignIn(link: Link) {
        navigator.goToLink(link, "showdetail")
    }

    /**
     * A null source is passed on as an empty string.
     */
    fun goToSignIn(source: String?, brand: Brand?) {
        navigator.goToSignInForLiveShow(source.orEmpty(), brand)
    }

    fun isAuthenticated(): Boolean {
        return authenticationManager.isAuthenticated()
    }

    /**
     * Locked when either the authentication or the authorization check fails, so a video that
     * passes authN but fails authZ is still locked.
     */
    fun isLocked(video: Video?): Boolean {
        return !earlyAuthCheck.hasAccessAuthN(video) || !earlyAuthCheck.hasAccessAuthZ(video)
    }

    /**
     * No event is sent when clickName is null; the show prefix is included only for layouts of
     * type "show".
     */
    fun trackClick(marketingModuleTile: Tile, clickName: String?) {
        clickName?.let {
            analyticsTracker.trackSimpleClick(
                    ctaText = it,
                    moduleType = MarketingModulePresenterKt.MARKETING_BANNER,
                    layoutType = layout?.type,
                    showPrefix = if (isShow()) layout?.show?.showPrefix else null,
                    moduleTitle = marketingModuleTile.title.valueOrNone()
            )
        }
    }
}
