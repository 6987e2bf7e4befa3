/*
 * Holds the per-screen values that the graph cannot supply on its own (the view, resource,
 * interior flag, parent title and deep-link flag) and passes them into the rows presenter it
 * picks. The module has no no-argument constructor, so an instance carrying these values must be
 * supplied for each screen. provideHomePresenter picks the presenter class from isInteriorPage.
 * The other three methods only expose presenters the graph already builds, under their contract
 * types.
 */
package com.evtetec.datg.android.androidtv.content.product.di

import android.content.Context

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.content.action.ActionHandler
import com.evtetec.datg.android.androidtv.content.product.ViewRowHandler
import com.evtetec.datg.android.androidtv.content.product.repository.ProductService
import com.evtetec.datg.android.androidtv.content.product.ui.HomeProductRowsPresenter
import com.evtetec.datg.android.androidtv.content.product.ui.ProductRowsPresenter
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgContract
import com.evtetec.datg.android.androidtv.content.product.ui.epg.LiveEpgPresenter
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderContract
import com.evtetec.datg.android.androidtv.content.product.ui.header.HeaderPresenter
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverContract
import com.evtetec.datg.android.androidtv.content.product.ui.takeover.TakeOverPresenter
import com.evtetec.datg.android.androidtv.content.rowscontent.ContentRows
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository
import com.evtetec.datg.android.androidtv.localstation.LocalStation

import dagger.Module
import dagger.Provides

/**
 * Builds the presenters of one rows screen: [view] is the screen, showing [resource]. An interior
 * screen (one opened from another, titled [parentLayoutTitle]) gets the plain rows presenter; the
 * home screen gets the home presenter, which adds the continue watching row.
 */
@Module
class ContentModule(
    private val view: ContentRows.View,
    private val resource: String?,
    private val isInteriorPage: Boolean,
    private val parentLayoutTitle: String?,
    private val isDeepLink: Boolean = false
) {

    /**
     * Dependencies for both presenters are requested even though each branch uses only some of
     * them. The local station and continue watching repositories are still resolved for an
     * interior screen, whose presenter ignores them. Each call builds a new presenter.
     */
    @Provides
    fun provideHomePresenter(
        context: Context,
        analyticsTracker: AnalyticsTracker,
        productService: ProductService,
        actionHandler: ActionHandler,
        errorHandler: ErrorHandler,
        localStationRepository: LocalStation.Repository,
        continueWatchingRepository: ContinueWatchingRepository,
        viewRowHandler: ViewRowHandler
    ): ContentRows.Presenter = if (isInteriorPage) {
        // resource reaches only this interior presenter; the home branch does not pass it.
        ProductRowsPresenter(
            view,
            context,
            resource,
            parentLayoutTitle,
            analyticsTracker,
            productService,
            actionHandler,
            errorHandler,
            isDeepLink,
            viewRowHandler
        )
    } else {
        // When parentLayoutTitle is null, orEmpty gives the home presenter an empty string, while
        // the interior branch passes the null unchanged.
        HomeProductRowsPresenter(
            view,
            context,
            parentLayoutTitle.orEmpty(),
            analyticsTracker,
            productService,
            actionHandler,
            errorHandler,
            isDeepLink,
            localStationRepository,
            continueWatchingRepository,
            viewRowHandler
        )
    }

    /**
     * Adds nothing to the presenter: it returns the instance the graph built, typed as its
     * contract so that rows ask for the interface.
     */
    @Provides
    fun provideLiveEpgPresenter(presenter: LiveEpgPresenter): LiveEpgContract.Presenter = presenter

    /**
     * The header presenter passes through unchanged, in the same way as the live guide binding.
     */
    @Provides
    fun provideHeaderPresenter(presenter: HeaderPresenter): HeaderContract.Presenter = presenter

    /**
     * The take-over presenter likewise passes through unchanged, as its contract type.
     */
    @Provides
    fun provideTakeOverPresenter(presenter: TakeOverPresenter): TakeOverContract.Presenter = presenter
}
