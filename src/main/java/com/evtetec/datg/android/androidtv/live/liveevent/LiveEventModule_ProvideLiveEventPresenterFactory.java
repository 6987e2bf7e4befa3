/*
 * A Dagger Factory that hands out a LiveEvent.Presenter on each get call. The constructor and
 * create only store the module and five Providers, and no dependency is resolved until get runs.
 * get then takes one value from each provider and passes them to the static
 * provideLiveEventPresenter. That method asks the module to build the presenter and sends the
 * result through Preconditions.checkNotNull, so a null presenter throws a NullPointerException
 * with a fixed message and never reaches the caller. Nothing is cached, so two get calls make two
 * calls into the module.
 */
package com.evtetec.datg.android.androidtv.live.liveevent;

import androidx.paging.PagedList;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the live event presenter from the module and the five values it needs.
 */
public final class LiveEventModule_ProvideLiveEventPresenterFactory implements Factory<LiveEvent.Presenter> {
  /**
   * The module whose own provideLiveEventPresenter builds the presenter; it is stored here and
   * used only when get or the static method runs.
   */
  private final LiveEventModule module;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  /**
   * Supplies the paging settings the presenter receives; its type is the one
   * LiveEventModule_ProvidePaginationConfigFactory produces from the same module.
   */
  private final Provider<PagedList.Config> paginationConfigProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public LiveEventModule_ProvideLiveEventPresenterFactory(LiveEventModule module, Provider<ApiProxy> apiProxyProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<MessageHandler> messageHandlerProvider, Provider<PagedList.Config> paginationConfigProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.apiProxyProvider = apiProxyProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.paginationConfigProvider = paginationConfigProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public LiveEvent.Presenter get() {
    // Each provider is asked once per get, in parameter order, so the providers decide whether the
    // presenter gets shared or new dependencies.
    return provideLiveEventPresenter(module, apiProxyProvider.get(), earlyAuthCheckProvider.get(), messageHandlerProvider.get(), paginationConfigProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Same as the constructor: no provider is checked here, so a null provider fails only at the
   * first get.
   */
  public static LiveEventModule_ProvideLiveEventPresenterFactory create(LiveEventModule module, Provider<ApiProxy> apiProxyProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<MessageHandler> messageHandlerProvider, Provider<PagedList.Config> paginationConfigProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new LiveEventModule_ProvideLiveEventPresenterFactory(module, apiProxyProvider, earlyAuthCheckProvider, messageHandlerProvider, paginationConfigProvider, analyticsTrackerProvider);
  }

  public static LiveEvent.Presenter provideLiveEventPresenter(LiveEventModule instance, ApiProxy apiProxy, EarlyAuthCheck earlyAuthCheck, MessageHandler messageHandler, PagedList.Config paginationConfig, AnalyticsTracker analyticsTracker) {
    // Both get and callers that already hold the values end here, so every path gets the same null
    // check on the module's result.
    return Preconditions.checkNotNull(instance.provideLiveEventPresenter(apiProxy, earlyAuthCheck, messageHandler, paginationConfig, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
