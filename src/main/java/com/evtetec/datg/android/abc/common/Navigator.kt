/*
 * Declares the app's routing contract. An implementation opens screens such as the player, show
 * and collection details, sign-in, help, settings, the system browser and web views, and it
 * resolves deep and universal links. Many methods return an Observable<Any> or Maybe<Unit> for
 * callers to subscribe to. The rest return Unit, except handleChromeCast, which returns a Boolean.
 * Default arguments let callers pass only the identifiers they hold.
 */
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

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * Interface to handle routing
 */
interface Navigator {

    /**
     * Only mediaId is required. Position defaults to 1, and autoPlay, startOver and fromDeepLink
     * default to false, so a plain call neither autoplays nor starts over.
     */
    fun goToPlayer(mediaId: String, tileGroup: TileGroup? = null, collectionId: String? = null, autoPlay: Boolean = false, startOver: Boolean = false, position: Int = 1, playerData: PlayerData? = null, showId: String? = null, sourceId: String? = null, fromDeepLink: Boolean = false) : Observable<Any>
    /**
     * This overload takes a ready PlayerData and returns Unit, unlike the mediaId variant, so
     * callers get no stream to subscribe to.
     */
    fun goToPlayer(playerData: PlayerData)
    fun handleChromeCast(playerData: PlayerData): Boolean
    fun goToShows(category: String? = null)
    fun goToCollectionDetails(collectionId: String, deepLink: DeepLink? = null, title: String? = null, subtitle: String? = null): Observable<Any>
    fun goToShowDetails(showId: String, deepLink: DeepLink? = null, title: String? = null, subtitle: String? = null, seasonNumber: Int? = null, layoutData: AnalyticsLayoutData? = null): Observable<Any>
    fun goToContentDetailsAboutPage(layoutModule: LayoutModule, show: Show?, theme: Theme?)
    fun goToUrl(link: Link)
    fun goToHelpPage()
    fun goToQuestionAnswer(helpIssue: HelpIssue)
    fun goToAboutMenu()
    fun goToFeedback()
    fun goToWebView(url: String, title: String = "")
    /**
     * Returns a Maybe<Unit> rather than an Observable<Any>, so at most one value can arrive before
     * completion.
     */
    fun launchOneIdRegistration(email: String): Maybe<Unit>
    fun launchOneIdLogin(email: String): Maybe<Unit>
    fun goToSystemBrowser(url: String)
    fun goToSystemBrowser(link: Link)
    fun goToSignIn(showCancel: Boolean = false, showSkip: Boolean = false): Observable<Any>
    fun goToSignInForPlayer(playerData: PlayerData)
    fun goToSignInForHero(heroData: HeroData): Observable<Any>
    /**
     * authLayoutType and brand have no defaults and must always be passed, though brand may be
     * null. playerData, heroData and url all default to null.
     */
    fun goToAuthenticationSuccess(playerData: PlayerData? = null, heroData: HeroData? = null, url: String? = null, authLayoutType: AuthLayoutType, brand: Brand?): Observable<Any>
    fun goToLink(link: Link, title: String): Observable<Any>
    fun goToOnboarding(forceShow: Boolean): Observable<Any>
    fun goToReboarding(): Observable<Any>
    fun goToHeroDestination(heroData: HeroData): Observable<Any>
    /**
     * Takes onSuccess and onFailure callbacks, each defaulting to an empty lambda, alongside the
     * returned Maybe.
     */
    fun verifyAccount(email: String, onSuccess: () -> Unit = {}, onFailure: () -> Unit = {}): Maybe<Unit>
    fun goToPermissionSettings()
    fun goToSettings()
    fun goToLocationSettings()
    fun goToNotificationPermissions(): Observable<Any>
    fun deepLinkToFallback(): Observable<Any>
    /**
     * Most deepLinkTo methods require a non-null DeepLink, whereas goToShowDetails,
     * goToCollectionDetails and goToLiveSection accept it as optional.
     */
    fun deepLinkToHome(deepLink: DeepLink): Observable<Any>
    fun deepLinkToShows(category: String? = null): Observable<Any>
    fun deepLinkToShowDetails(showId: String, deepLink: DeepLink, seasonNumber: Int? = null, layoutData: AnalyticsLayoutData? = null): Observable<Any>
    fun deepLinkToPlayerWithShow(showId: String, mediaId: String, deepLink: DeepLink): Observable<Any>
    fun deepLinkToCollectionDetails(collectionId: String, deepLink: DeepLink): Observable<Any>
    fun deepLinkToPlayerWithCollection(collectionId: String, mediaId: String, deepLink: DeepLink): Observable<Any>
    fun deepLinkToLiveSchedule(): Observable<Any>
    fun deepLinkToLiveSection(deepLink: DeepLink, live: Boolean? = null): Observable<Any>
    /**
     * The universal-link player routes take only a show or collection id and no mediaId, unlike
     * deepLinkToPlayerWithShow and deepLinkToPlayerWithCollection.
     */
    fun universalLinkToPlayerWithShow(showId: String, deepLink: DeepLink) : Observable<Any>
    fun universalLinkToCollectionDetails(collectionId: String, deepLink: DeepLink) : Observable<Any>
    fun universalLinkToPlayerWithCollection(collectionId: String, deepLink: DeepLink) : Observable<Any>
    fun universalLinkToShowDetails(showId: String, deepLink: DeepLink, live: Boolean? = null) : Observable<Any>
    fun universalDeepLinkToLive(deepLink: DeepLink) : Observable<Any>
    fun goToLiveSection(deepLink: DeepLink? = null, sectionId: String? = null, title: String? = null, live: Boolean? = null, selectedChannelId: String? = null) : Observable<Any>
    fun goToLiveEvent(eventId: String, showId: String): Observable<Any>
    fun goToSignInForLive(brand: Brand? = null)
    fun goToSignInForLiveShow(showId: String, brand: Brand? = null)
    fun goToSignInForLiveEvent()
    fun goToDebugSettings()
    fun goToHelpSupportParentalControl(context: Context?)
    /**
     * fallbackDeepLink has no default and must be supplied even when null. clearBackStack and
     * animated both default to false.
     */
    fun goToHome(fallbackDeepLink: DeepLink?, clearBackStack: Boolean = false, animated: Boolean = false): Observable<Any>
    fun goToStore()
    fun openDeepLinkOnWebView(uri: Uri): Observable<Any>
    fun cancelPendingOperations()
    fun goToNielsenWebView(url: String, title: String = "")
}
