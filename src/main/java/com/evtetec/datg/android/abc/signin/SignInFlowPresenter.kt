/*
 * Runs the steps that follow a sign-in attempt. Subclasses call handleSuccessfulAuthentication or
 * handleFailedAuthentication with their result. Success logs analytics, refreshes the
 * preauthorized resources, then routes the user. If every configured preauthorized brand is
 * present, it goes straight to the player, hero destination, deep link or live channel. Otherwise
 * it opens an authentication-success screen whose layout depends on brand availability. Three
 * disposables track in-flight work, and cancellation or the end of navigation disposes them and
 * closes the view.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.content.AuthLayoutType
import com.evtetec.datg.android.abc.common.extensions.brand
import com.evtetec.datg.android.abc.common.extensions.findLastUrl
import com.evtetec.datg.android.abc.common.extensions.isNullOrEmpty
import com.evtetec.datg.android.abc.common.extensions.getPreauthorizedResources
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.startup.DeepLink
import com.evtetec.datg.android.abc.startup.DeepLinkManager
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import com.evtetec.datg.novacorps.auth.models.Metadata
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

abstract class SignInFlowPresenter(
    protected open val view: SignInFlow.View,
    protected val playerData: PlayerData?,
    protected val heroData: HeroData?,
    protected val selectedChannelId: String?,
    protected val isLive: Boolean,
    protected val brand: Brand?,
    protected val authenticationManager: AuthenticationManager,
    protected open val analyticsTracker: AnalyticsTracker,
    private val navigator: Navigator,
    private val userConfigRepository: UserConfigRepository,
    private val deepLinkManager: DeepLinkManager? = null
) : SignInFlow.Presenter {

    /**
     * Holds the authentication-success navigation. It is disposed before a new one starts and also
     * when authentication is cancelled.
     */
    private var navigationDisposable: Disposable? = null
    private var preAuthorizedResourcesDisposable: Disposable? = null
    private var cancelAuthenticationDisposable: Disposable? = null

    /**
     * A null list gives false. An empty configured list with any non-null list gives true, because
     * containsAll of nothing holds.
     */
    private fun getMatchesAllBrands(preAuthBrands: List<Brand>?): Boolean {
        return preAuthBrands?.containsAll(Guardians.getPreauthorizedResources()) ?: false
    }

    // True when none of the configured preauthorized brands is in the list, unless both are empty
    private fun getMatchesNoBrands(preAuthBrands: List<Brand>?): Boolean {
        var matches = false
        // Example: configured [A, B] and list [C] finds no match, so this returns true. Configured
        // [A, B] and list [B] sets matches and returns false.
        for (brand in Guardians.getPreauthorizedResources()) {
            if (preAuthBrands?.contains(brand) == true) {
                matches = true
                break
            }
        }

        // Example: configured [] and list null both count as empty, so matches becomes true and
        // the method returns false. Configured [] and list [C] returns true.
        if (!matches) {
            matches = Guardians.getPreauthorizedResources().isEmpty() &&
                    preAuthBrands.isNullOrEmpty()
        }

        return !matches
    }

    private fun handlePreauthorizedResourcesNavigation() {
        navigationDisposable?.dispose()
        // NONE means no configured brand is preauthorized. Live content checks the constructor
        // brand, while other content checks the player's brand first, then the hero's.
        val layoutType: AuthLayoutType = if (getMatchesNoBrands(authenticationManager.preauthorizedResources)) {
            AuthLayoutType.AUTH_BRAND_NONE
        } else {
            if (isLive) {
                if (authenticationManager.isBrandAvailable(brand)) {
                    AuthLayoutType.AUTH_BRAND_INCLUDED
                } else {
                    AuthLayoutType.AUTH_BRAND_EXCLUDED
                }
            } else {
                val authenticationBrand: Brand? = playerData?.brand ?: heroData?.brand
                when {
                    // With neither player nor hero data there is no brand to check, so the full
                    // layout is used.
                    playerData == null && heroData == null -> AuthLayoutType.AUTH_BRAND_INCLUDED
                    authenticationManager.isBrandAvailable(authenticationBrand) -> AuthLayoutType.AUTH_BRAND_INCLUDED
                    else -> AuthLayoutType.AUTH_BRAND_EXCLUDED
                }
            }
        }

        // Navigation runs on the io scheduler, and its callbacks arrive on the main thread, where
        // the view is touched.
        navigationDisposable = navigator.goToAuthenticationSuccess(
            playerData,
            heroData,
            selectedChannelId,
            layoutType,
            brand
        ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                // doFinally runs on completion, error or disposal, so the view closes with the
                // finished result whichever way navigation ends.
                cancelAuthenticationDisposable?.dispose()
                navigationDisposable?.dispose()
                view.close(SignInKt.SIGN_IN_FINISHED_RESULT)
            }
            .subscribe(
                {
                    Groot.debug("SignInFlowPresenter", "Successfully navigated to Auth success")
                },
                {
                    e ->
                    Groot.error("SignInFlowPresenter", "Error on navigation", e)
                }
            )
    }

    private fun handleSuccessNavigation() {
        // The direct route is taken only when all configured brands are preauthorized. Player data
        // wins over hero data, which wins over a channel id.
        if (getMatchesAllBrands(authenticationManager.preauthorizedResources)) {
            when {
                playerData != null -> navigator.goToPlayer(playerData)
                heroData != null -> {
                    val link = heroData.link
                    when {
                        // A hero link with this target goes to the deep-link manager. If no
                        // manager was supplied, nothing is opened, but the view still closes.
                        link?.target == "_deeplink" -> {
                            val value = link.value
                            deepLinkManager?.handleDeepLink(DeepLink(value))
                        }
                        else -> navigator.goToHeroDestination(heroData)
                    }
                }
                else -> {
                    // With no selected channel nothing is opened, but the view still closes below.
                    selectedChannelId?.let {
                        navigator.goToLiveSection(selectedChannelId = it)
                    }
                }
            }

            view.close(SignInKt.SIGN_IN_FINISHED_RESULT)
        } else {
            handlePreauthorizedResourcesNavigation()
        }
    }


    /**
     * Any earlier cancel request is disposed first. Success and error alike dispose all pending
     * work and close the view with the caller's code.
     */
    override fun cancelAuthentication(resultCode: Int) {
        cancelAuthenticationDisposable?.dispose()
        cancelAuthenticationDisposable = authenticationManager.cancelAuthentication()
        .subscribe(
            {
                navigationDisposable?.dispose()
                preAuthorizedResourcesDisposable?.dispose()
                cancelAuthenticationDisposable?.dispose()
                view.close(resultCode)
            },
            { e ->
                Groot.error("SignInFlowPresenter", "Error canceling authentication.", e)
                preAuthorizedResourcesDisposable?.dispose()
                navigationDisposable?.dispose()
                cancelAuthenticationDisposable?.dispose()
                view.close(resultCode)
            }
        )
    }

    override fun onReceivedSignInResult(result: Int) {
        if (result == SignInKt.SIGN_IN_FINISHED_RESULT) {
            // A finished sign-in result tears down pending work through cancelAuthentication.
            cancelAuthentication()
        }
    }

    override fun trackUpClick() {
        analyticsTracker.trackSignInClick(playerData, isLive, "back")
    }

    protected fun handleFailedAuthentication(authenticationStatus: NotAuthenticated) {
        val message: String? = authenticationStatus.errorMessage

        // A detailed dialog needs both a non-empty message and a non-empty URL found in it.
        // Otherwise the generic dialog is shown.
        if (!message.isNullOrEmpty()) {
            val lastUrl: String? = message.findLastUrl()

            if (lastUrl.isNullOrEmpty()) {
                view.showGenericErrorDialog()
            } else {
                view.showErrorDialog(
                    message,
                    lastUrl
                )
            }
        } else {
            view.showGenericErrorDialog()
        }
    }

    protected fun handleSuccessfulAuthentication(metadata: Metadata) {
        // Resets the flag for the expired-token message after a successful sign-in.
        userConfigRepository.saveExpiredTokenMessageBeenDisplayed(false)
        // Home-based authentication is tracked as its own event instead of as a plain success.
        if (metadata.hbaStatus) {
            analyticsTracker.trackHomeBasedAuthentication(playerData, isLive)
        } else {
            analyticsTracker.trackAuthenticationSuccess(playerData, isLive)
        }

        preAuthorizedResourcesDisposable?.dispose()

        // Progress shows while the check runs and hides when it ends.
        preAuthorizedResourcesDisposable = authenticationManager.checkPreAuthorizedResources()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(
                AndroidSchedulers.mainThread()
            ).doOnSubscribe {
                view.showProgress()
            }
            .doFinally {
                view.hideProgress()
                preAuthorizedResourcesDisposable?.dispose()
            }
            .subscribe(
                {
                    Groot.debug("SignInFlowPresenter", "Successfully checked PreAuthorizedResources")
                    // Navigation proceeds after the preauthorized-resources check.
                    handleSuccessNavigation()
                },
                {
                    e ->
                    Groot.debug("SignInFlowPresenter", "Error checking PreAuthorizedResources", e)
                    // On error, navigation still proceeds, using whatever preauthorizedResources
                    // the manager already holds.
                    handleSuccessNavigation()
                }
            )
    }
}
