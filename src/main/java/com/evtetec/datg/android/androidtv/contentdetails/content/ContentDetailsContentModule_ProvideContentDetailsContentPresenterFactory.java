/*
 * Lets Dagger obtain ContentDetailsContentModule's presenter binding. The module carries the
 * page's own values (context, view, navigation, video source, category filter). This factory
 * supplies the three values that come from the graph: the analytics tracker, the API proxy and the
 * app name. get() resolves all three, then has the module build a Content.Presenter.
 */
package com.evtetec.datg.android.androidtv.contentdetails.content;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.content.Content;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the content page's presenter from the module and the three values it needs.
 */
public final class ContentDetailsContentModule_ProvideContentDetailsContentPresenterFactory implements Factory<Content.Presenter> {
  /**
   * This module holds the page's view and navigation, so the factory is tied to one content page.
   */
  private final ContentDetailsContentModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<String> appNameProvider;

  public ContentDetailsContentModule_ProvideContentDetailsContentPresenterFactory(ContentDetailsContentModule module, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ApiProxy> apiProxyProvider, Provider<String> appNameProvider) {
    this.module = module;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public Content.Presenter get() {
    // The providers are read in order (tracker, proxy, app name) before the module runs. If one of
    // them throws, no presenter is built.
    return provideContentDetailsContentPresenter(module, analyticsTrackerProvider.get(), apiProxyProvider.get(), appNameProvider.get());
  }

  public static ContentDetailsContentModule_ProvideContentDetailsContentPresenterFactory create(ContentDetailsContentModule module, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ApiProxy> apiProxyProvider, Provider<String> appNameProvider) {
    return new ContentDetailsContentModule_ProvideContentDetailsContentPresenterFactory(module, analyticsTrackerProvider, apiProxyProvider, appNameProvider);
  }

  public static Content.Presenter provideContentDetailsContentPresenter(ContentDetailsContentModule instance, AnalyticsTracker analyticsTracker, ApiProxy apiProxy, String appName) {
    // The module returns a new presenter object on each call, so each get() yields a separate
    // presenter. A null return throws NullPointerException.
    return Preconditions.checkNotNull(instance.provideContentDetailsContentPresenter(analyticsTracker, apiProxy, appName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
