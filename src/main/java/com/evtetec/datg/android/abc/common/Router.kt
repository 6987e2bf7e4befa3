/*
 * Declares the navigation contract that screens call to reach each destination, from live,
 * details, home, player and profile to authentication, settings, web views and links. It holds no
 * state and sets no order of calls. Each method takes only what its destination needs, and default
 * arguments let most callers pass just the required values. Deep link entry points are separate
 * methods that take a content holder or a flag instead of an id.
 */
package com.evtetec.datg.android.abc.common

import android.net.Uri

import com.evtetec.datg.android.abc.common.content.AuthLayoutType
import com.evtetec.datg.android.abc.common.content.ContentHolder
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.HelpIssue
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.Link
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

import io.reactivex.Maybe

interface Router {

    fun liveSection(title: String? = null, showTitle: String? = null)

    fun nielsenWebView(url: String, title: String = "")

    fun openWebViewWithBackStackForContentDetails(contentHolder: ContentHolder, url: Uri)

    fun webView(url: String, title: String = "")

    fun contentDetails(type: ContentHolder, id: String, title: String? = null)

    /**
     * allowPostAuthRedirect is a nullable Boolean defaulting to null, so implementations can tell
     * true, false and not given apart.
     */
    fun contentDetailsAsDeepLink(contentAuthType: ContentHolder, showName: String? = null, allowPostAuthRedirect: Boolean? = null)

    fun home(popCurrent: Boolean)

    fun homeAsDeepLink()

    fun startPlayer(playerData: PlayerData)

    fun goToProfile(showHeader: Boolean, showFooter: Boolean, locallyHandle: Boolean)

    fun goToContentDetailsAboutPage(layoutModule: LayoutModule, show: Show, theme: Theme)

    /**
     * onlyShowLive is nullable with a null default, giving the same three states as
     * allowPostAuthRedirect.
     */
    fun liveSectionAsDeepLink(onlyShowLive: Boolean? = null)

    fun liveScheduleAsDeepLink()

    fun goToQuestionAnswer(helpIssue: HelpIssue)

    fun goToAboutMenu()

    fun goToOnboarding(isDeepLinkOnboarding: Boolean)

    fun goToReboarding(layout: Layout)

    /**
     * authLayoutType and brand have no defaults, so every caller must pass both, even when brand
     * is null; the other values default to null.
     */
    fun authenticationSuccess(
        playerData: PlayerData? = null,
        heroData: HeroData? = null,
        deeplink: String? = null,
        layout: Layout? = null,
        authLayoutType: AuthLayoutType,
        brand: Brand?,
    )

    /**
     * Every parameter has a default, so a call with no arguments is valid; fromLive defaults to
     * false.
     */
    fun authentication(
        playerData: PlayerData? = null,
        heroData: HeroData? = null,
        brand: Brand? = null,
        fromLive: Boolean = false,
        deeplink: String? = null,
    )

    fun authenticationForLive(brand: Brand? = null)

    fun authenticationForLiveAsDeeplink()

    fun authenticationForPlayerAsDeepLinkWithShow(
        playerData: PlayerData,
        contentHolder: ContentHolder,
    )

    fun startPlayerAsDeepLinkWithShow(
        playerData: PlayerData,
        contentHolder: ContentHolder,
    )

    fun goToSettings()

    fun locationSettings()

    fun permissionSettings()

    fun goToNotificationPermissions()

    fun goToDebugSettings()

    fun goToFeedback(layout: Layout? = null)

    fun goToHelpPage()

    fun goToCastExpandedControls()

    fun goToShowsPage(selectedShowId: String? = null)

    fun goToLiveEventPage(layout: Layout, eventId: String, title: String)

    /**
     * The login, registration and verification flows return a Maybe<Unit>, so callers subscribe to
     * learn whether the flow emitted, completed empty or failed.
     */
    fun launchOneIdLogin(): Maybe<Unit>

    fun launchOneIdRegistration(): Maybe<Unit>

    /**
     * Verification also takes onSuccess and onFailure callbacks that default to doing nothing,
     * alongside the Maybe it returns.
     */
    fun launchOneIdVerification(code: String, onSuccess: () -> Unit = {}, onFailure: () -> Unit = {}): Maybe<Unit>

    /**
     * Routing within Link
     */
    fun internalApp(link: Link)
    fun externalAppOrBrowser(link: Link)
    /**
     * Unlike the two Link routes above, this returns a Boolean, so callers can branch on the
     * outcome of opening the url.
     */
    fun browser(url: String): Boolean
}
