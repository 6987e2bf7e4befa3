/*
 * Lets the search component obtain a presenter. get() resolves the search service, message handler
 * and analytics tracker providers and hands them, along with the held module, to
 * provideSearchPresenter. That method calls the module and refuses a null result. The module is
 * stored directly because it wraps the fragment that BaseSearchFragment passes in at runtime.
 */
package com.evtetec.datg.android.androidtv.search;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.config.MessageHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the search presenter from the module and the three values it needs.
 */
public final class SearchModuleAbc_ProvideSearchPresenterFactory implements Factory<Search.Presenter> {
  /**
   * Tied to one search fragment, so all presenters from this factory drive that view.
   */
  private final SearchModuleAbc module;

  private final Provider<Search.Service> searchServiceProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SearchModuleAbc_ProvideSearchPresenterFactory(SearchModuleAbc module, Provider<Search.Service> searchServiceProvider, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.searchServiceProvider = searchServiceProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public Search.Presenter get() {
    // Every get() creates a new presenter. The fragment asks for one once per onCreate through its
    // field injection.
    return provideSearchPresenter(module, searchServiceProvider.get(), messageHandlerProvider.get(), analyticsTrackerProvider.get());
  }

  public static SearchModuleAbc_ProvideSearchPresenterFactory create(SearchModuleAbc module, Provider<Search.Service> searchServiceProvider, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SearchModuleAbc_ProvideSearchPresenterFactory(module, searchServiceProvider, messageHandlerProvider, analyticsTrackerProvider);
  }

  public static Search.Presenter provideSearchPresenter(SearchModuleAbc instance, Search.Service searchService, MessageHandler messageHandler, AnalyticsTracker analyticsTracker) {
    // checkNotNull throws NullPointerException with this message if the module method returns
    // null, keeping the binding non-null.
    return Preconditions.checkNotNull(instance.provideSearchPresenter(searchService, messageHandler, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
