package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Distributor

/**
 * Contract between the provider chooser screen and its presenter.
 */
interface ProviderChooser {

    interface View : SignInFlow.View, PageView {

        /**
         * Open Provider website and start the authentication flow
         **/
        fun goToProviderLogin(
            providerUrl: String,
            provider: Distributor,
            playerData: PlayerData?,
            heroData: HeroData?,
            source: String?,
            brand: Brand?,
            isLiveProgram: Boolean
        )
    }

    /**
     * Implementations are driven by the activity's lifecycle, back press and sign-in results.
     */
    interface Presenter : SignInFlow.Presenter, PagePresenter {

        /**
         * Initialization code
         **/
        fun init(canTrackPageView: Boolean)

        /**
         * Returns `true` if there is a [Provider]
         * login in progress, `false` otherwise.
         **/
        val isProviderLoginInProgress: Boolean

        /**
         * Selects a specific [Provider] to do the authentication flow
         *
         * @param provider The [Distributor] to select
         * @param requestId The requestId
         **/
        fun selectProvider(provider: Distributor, requestId: Int)

        /**
         * Cleans resources for this [Presenter]
         **/
        fun destroy()

        /**
         * Refreshes the authentication status if needed
         **/
        fun refreshAuthenticationStatusIfNeeded()

        /**
         * Open a URL using a specific WebView
         *
         * @param webViewTitle The Title to use for WebView
         * @param url The url to open
         **/
        fun openMoreInfoLink(url: String, webViewTitle: String)
    }
}
