package com.evtetec.datg.android.abc.details

import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.common.Lifecycle
import com.evtetec.datg.android.abc.common.ui.PagePresenter
import com.evtetec.datg.android.abc.common.ui.PageView
import com.evtetec.datg.android.abc.profile.resiliency.ProfileResiliency
import com.evtetec.datg.nebula.pluto.model.Collection
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule

/**
 * The contract and interactions between the View and Presenter for content details
 */
interface ContentDetails {

    /**
     * Implemented by the details screen, which also takes profile resiliency callbacks through
     * ProfileResiliency.View.
     */
    interface View : PageView, ProfileResiliency.View {
        /**
         * Shows an error indicating that there was an error adding or removing favorites
         */
        fun displayFavoriteNetworkError()

        fun showCollectionDetails(collection: Collection)

        /**
         * Scale and alt text may be null, so the view has to supply its own defaults.
         */
        fun showLogo(url: String?, showTitle: String?, showRatio: Float?)

        fun showCollectionLogo(url: String?)

        fun showContentRating(contentRating: Int)

        fun hideContentRating()

        /**
         * Shows a Network logo to be used with this content.
         */
        fun showNetworkLogo(networkUrl: String?, showUrl: String?, showTitle: String?, showRatio: Float?, brand: String?)

        /**
         * The labels may be null; the flags say whether My List and the about button are offered.
         */
        fun showUtilityBar(tuneInText: String?,
                            episodeAvailabilityText: String?,
                            addMyListBtnLabel: String?,
                            removeMyListBtnLabel: String?,
                            isMyListEnabled: Boolean,
                            aboutBtnLabel: String?,
                            showAbout: Boolean)

        fun hideUtilityBar()

        fun showCollectionBanner(url: String?)

        /**
         * Set background image
         *
         * @param url the url for the background image
         */
        fun showBackground(url: String?)

        /**
         * Displays a specific layout.
         *
         * @param layout the layout to display
         */
        fun displayLayout(layout: Layout)

        fun showUpSellScreen(showId: String, title: String?, subtitle: String?)

        /**
         * Set background color
         *
         * @param bgColor argb value
         */
        fun setBackgroundColor(bgColor: Int)

        /**
         * Set button background color
         *
         * @param bgColor argb value
         */
        fun setButtonBackgroundColor(bgColor: Int)

        /**
         * Animation is on by default; pass false to apply the state without a transition.
         */
        fun setFavoriteState(isFavorite: Boolean, animate: Boolean = true)

        fun setFavoriteLoadingState(isLoading: Boolean)

        /**
         * Shows an error after a forced OneID logout
         */
        fun displayForcedOneIdLogoutError()
    }

    /**
     * Combines page and lifecycle handling with the details actions the view triggers.
     */
    interface Presenter : PagePresenter, Lifecycle.Presenter {

        /**
         * Handles a successful add to favorites
         */
        fun handleAddFavoritesSuccess()

        /**
         * Takes in row index and module title string
         * Routes accordingly to the appropriate module type
         */
        fun handleModuleClicked(index: Int = 0, moduleTitle: String? = null)

        fun setupRatingInfo(showContentRating: Boolean)

        /**
         * Number of detail modules reachable through getDetailAt and analyticsLayoutDataFor.
         */
        fun getDetailCount(): Int

        /**
         * Returns null when there is no analytics data for that index.
         */
        fun analyticsLayoutDataFor(index: Int): AnalyticsLayoutData?

        fun getDetailAt(index: Int): LayoutModule?

        fun toggleFavoriteStatus()

        val isFavorite: Boolean

        /**
         * Separate from the lifecycle callbacks, so the screen decides when loading starts.
         */
        fun init()

        fun cancelPendingNavigation()

        fun goToAboutPage()

        fun videoClicked()
    }
}
