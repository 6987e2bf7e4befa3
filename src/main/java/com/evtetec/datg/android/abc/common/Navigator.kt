package com.evtetec.datg.android.abc.common

import android.content.Context
import android.net.Uri

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.common.content.AuthLayoutType
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.pluto.model.HelpIssue
import com.evtetec.datg.nebula.pluto.model.Link
import com.evtetec.datg.nebula.pluto.model.Show
import com.evtetec.datg.nebula.pluto.model.Theme
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import com.evtetec.datg.nebula.pluto.model.module.TileGroup

import io.reactivex.k
import io.reactivex.q

/**
 * Interface to handle routing
 */
interface Navigator {

    /**
     * Only mediaId is required. Position defaults to 1, and autoPlay and startOver default to
     * false.
     */
    fun goToPlayer(mediaId: String, tileGroup: TileGroup? = null, collectionId: String? = null, autoPlay: Boolean = false, startOver: Boolean = false, position: Int = 1, playerData: PlayerData? = null, showId: String? = null, sourceId: String? = null, fromDeepLink: Boolean = false) : q<Any>
    /**
     * Overload for callers that already hold a built PlayerData.
     */
    fun goToPlayer(playerData: PlayerData)
    fun handleChromeCast(playerData: PlayerData): Boolean
    fun goToShows(category: String? = null)
    fun goToCollectionDetails(collectionId: String, deepLink: DeepLink? = null, title: String? = null, subtitle: String? = null): q<Any>
    fun goToShowDetails(showId: String, deepLink: DeepLink? = null, title: String? = null, subtitle: String? = null, seasonNumber: Int? = null, layoutData: AnalyticsLayoutData? = null): q<Any>
    fun goToContentDetailsAboutPage(layoutModule: LayoutModule, show: Show?, theme: Theme?)
    fun goToUrl(link: Link)
    fun goToHelpPage()
    fun goToQuestionAnswer(helpIssue: HelpIssue)
    fun goToAboutMenu()
    fun goToFeedback()
    fun goToWebView(url: String, title: String = "")
    fun launchOneIdRegistration(email: String): k<Unit>
    fun launchOneIdLogin(email: String): k<Unit>
    fun goToSystemBrowser(url: String)
    fun goToSystemBrowser(link: Link)
    fun goToSignIn(showCancel: Boolean = false, showSkip: Boolean = false): q<Any>
    fun goToSignInForPlayer(playerData: PlayerData)
    fun goToSignInForHero(heroData: HeroData): q<Any>
    /**
     * authLayoutType and brand must always be given; the player, hero and url targets are all
     * optional.
     */
    fun goToAuthenticationSuccess(playerData: PlayerData? = null, heroData: HeroData? = null, url: String? = null, authLayoutType: AuthLayoutType, brand: Brand): q<Any>
    fun goToLink(link: Link, title: String): q<Any>
    fun goToOnboarding(forceShow: Boolean): q<Any>
    fun goToReboarding(): q<Any>
    fun goToHeroDestination(heroData: HeroData): q<Any>
    /**
     * Both callbacks default to no-ops, so callers may omit either one.
     */
    fun verifyAccount(email: String, onSuccess: () -> Unit = {}, onFailure: () -> Unit = {}): k<Unit>
    fun goToPermissionSettings()
    fun goToSettings()
    fun goToLocationSettings()
    fun goToNotificationPermissions(): q<Any>
    fun deepLinkToFallback(): q<Any>
    fun deepLinkToHome(deepLink: DeepLink): q<Any>
    fun deepLinkToShows(category: String? = null): q<Any>
    /**
     * Unlike goToShowDetails, deepLink is required here.
     */
    fun deepLinkToShowDetails(showId: String, deepLink: DeepLink, seasonNumber: Int? = null, layoutData: AnalyticsLayoutData? = null): q<Any>
    fun deepLinkToPlayerWithShow(showId: String, mediaId: String, deepLink: DeepLink): q<Any>
    fun deepLinkToCollectionDetails(collectionId: String, deepLink: DeepLink): q<Any>
    fun deepLinkToPlayerWithCollection(collectionId: String, mediaId: String, deepLink: DeepLink): q<Any>
    fun deepLinkToLiveSchedule(): q<Any>
    /**
     * live is a nullable Boolean, so null is a distinct third state from false.
     */
    fun deepLinkToLiveSection(deepLink: DeepLink, live: Boolean? = null): q<Any>
    /**
     * Universal-link variants take no mediaId, unlike the matching deepLinkToPlayer methods.
     */
    fun universalLinkToPlayerWithShow(showId: String, deepLink: DeepLink) : q<Any>
    fun universalLinkToCollectionDetails(collectionId: String, deepLink: DeepLink) : q<Any>
    fun universalLinkToPlayerWithCollection(collectionId: String, deepLink: DeepLink) : q<Any>
    fun universalLinkToShowDetails(showId: String, deepLink: DeepLink, live: Boolean? = null) : q<Any>
    fun universalDeepLinkToLive(deepLink: DeepLink) : q<Any>
    /**
     * Every argument is optional, so this can be called with none.
     */
    fun goToLiveSection(deepLink: DeepLink? = null, sectionId: String? = null, title: String? = null, live: Boolean? = null) : q<Any>
    fun goToLiveEvent(eventId: String, showId: String): q<Any>
    fun goToSignInForLive(brand: Brand? = null)
    fun goToSignInForLiveShow(showId: String, brand: Brand? = null)
    fun goToSignInForLiveEvent()
    fun goToDebugSettings()
    fun goToHelpSupportParentalControl(context: Context?)
    /**
     * fallbackDeepLink has no default, so callers must pass it, even as null.
     */
    fun goToHome(fallbackDeepLink: DeepLink?, clearBackStack: Boolean = false, animated: Boolean = false): q<Any>
    fun goToStore()
    fun openDeepLinkOnWebView(uri: Uri): q<Any>
    fun cancelPendingOperations()
    fun goToNielsenWebView(url: String, title: String = "")
}
