/*
 * Dagger module that builds the category presenter and the tile factory for one fragment, scoped
 * to that fragment. The fragment passes itself as the view, along with the optional parent layout.
 * The factory is given the same scoped presenter, so the tiles it creates and the fragment share
 * one presenter.
 */
package com.evtetec.datg.android.abc.shows.showscategory

import android.content.Context

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.adapter.AdapterItem
import com.evtetec.datg.android.abc.common.adapter.TileAdapterFactory
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.FragmentScope
import com.evtetec.datg.nebula.pluto.model.Layout

import dagger.Module
import dagger.Provides

@Module
class ShowsCategoryModule(
        private val view: ShowsCategory.View,
        private val layout: Layout? = null
) {

    /**
     * The fragment scope keeps one presenter per component. The fragment and the tile factory
     * therefore receive the same instance.
     */
    @FragmentScope
    @Provides
    fun provideShowsCategoryPresenter(
            navigator: Navigator,
            analyticsTracker: AnalyticsTracker,
            contentManager: Content.Manager
    ): ShowsCategory.Presenter = ShowsCategoryPresenter(navigator, analyticsTracker, view, contentManager, layout)

    /**
     * Each tile is inflated from item_show_tile.
     */
    @FragmentScope
    @Provides
    fun provideShowTileFactory(
            context: Context,
            presenter: ShowsCategory.Presenter) : AdapterItem.Factory = TileAdapterFactory(
        context,
        presenter,
        R.layout.item_show_tile)
}
