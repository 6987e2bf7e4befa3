/*
 * Dagger module that wires the search screen around the view passed to its constructor. It builds
 * the presenter, a recent-suggestions store bound to a named provider authority, and a tile
 * adapter factory. Each binding is activity scoped, so within one component the adapter factory
 * receives the same presenter instance that drives the view.
 */
package com.evtetec.datg.android.abc.search

import android.content.Context
import android.provider.SearchRecentSuggestions
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.Navigator
import com.evtetec.datg.android.abc.common.adapter.AdapterItem
import com.evtetec.datg.android.abc.common.adapter.TileAdapterFactory
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.di.ActivityScope
import com.evtetec.datg.android.abc.common.messages.Messages
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class SearchModule(private val view: Search.View) {

    @ActivityScope
    @Provides
    fun provideSearchPresenter(
        navigator: Navigator,
        analyticsTracker: AnalyticsTracker,
        contentManager: Content.Manager,
        messagesManager: Messages.Manager
    ): Search.Presenter {
        // The presenter is tied to the view held by this module, so a new module is needed for
        // each view instance.
        return SearchPresenter(
            navigator,
            analyticsTracker,
            view,
            contentManager,
            messagesManager
        )
    }

    @ActivityScope
    @Provides
    fun provideSearchRecentSuggestions(
        context: Context,
        @Named("searchContentProvider") searchContentProvider: String
    ): SearchRecentSuggestions {
        // The mode and the authority must match how the named provider was set up, or saved
        // queries are not stored or read correctly.
        return SearchRecentSuggestions(
            context,
            searchContentProvider,
            SearchInjectionKt.SUGGESTION_PROVIDER_MODE
        )
    }

    @ActivityScope
    @Provides
    fun provideShowTileFactory(context: Context, presenter: Search.Presenter): AdapterItem.Factory {
        // Tiles use the show tile layout, and their events go to the scoped presenter.
        return TileAdapterFactory(context, presenter, R.layout.item_show_tile)
    }

}
