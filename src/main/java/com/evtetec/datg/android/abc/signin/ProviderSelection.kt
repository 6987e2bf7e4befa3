package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.common.ui.player.PlayerData
import com.evtetec.datg.android.abc.home.hero.HeroData
import com.evtetec.datg.android.abc.signin.models.ProviderItem
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Country
import io.reactivex.Observable

/**
 * Contract to be implemented by a class in charge of handling use cases about selecting a provider
 * to watch.
 */
interface ProviderSelection {

    /**
     * Represents a view for provider selection.
     */
    interface View : ProviderChooser.View {

        /**
         * Displays a section with the list of providers available.
         *
         * @param providers list of providers available.
         */
        fun showProviders(providers: List<ProviderItem>)

        /**
         * Navigates to a screen from which more providers can be shown.
         *
         * @param playerData data of the content selected to be played.
         * @param heroData data of a featured content.
         * @param selectedChannelId id of the selected channel.
         * @param isLive whether the selected show is for live or vod.
         * @param brand the app's brand
         */
        fun goToMoreProviders(
                playerData: PlayerData?,
                heroData: HeroData?,
                selectedChannelId: String?,
                isLive: Boolean,
                brand: Brand?
        )

        /**
         * Navigates to a screen from which the current selected country can be changed.
         */
        fun goToCountrySelection()
    }

    /**
     * Represents a presenter for provider selection.
     */
    interface Presenter : ProviderChooser.Presenter {

        /**
         * An observable with the country name.
         */
        val countryNameObservable: Observable<Country>

        /**
         * Navigates to a screen with more providers.
         *
         * @param providerIndex the index of the provider where the selection happened.
         */
        fun goToMoreProviders(providerIndex: Int)

        /**
         * Navigates to a screen with more information.
         *
         * @param infoUrl url of the info.
         */
        fun goToMoreInfo(infoUrl: String)

        /**
         * Navigates to a screen from which the current selected country can be changed.
         */
        fun goToCountrySelection()

        /**
         * Done just before the view is visible. Might be used to refresh information that might be
         * outdated.
         */
        fun onResume()
    }
}
