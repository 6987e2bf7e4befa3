package com.evtetec.datg.android.androidtv.home;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.content.Content;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the home page's presenter from the module and the four values it needs.
 */
public final class HomeModule_ProvideHomePresenterFactory implements Factory<Content.Presenter> {
  private final HomeModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  private final Provider<String> appNameProvider;

  public HomeModule_ProvideHomePresenterFactory(HomeModule module, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ApiProxy> apiProxyProvider, Provider<VideoProgressManager> videoProgressManagerProvider, Provider<String> appNameProvider) {
    this.module = module;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public Content.Presenter get() {
    return provideHomePresenter(module, analyticsTrackerProvider.get(), apiProxyProvider.get(), videoProgressManagerProvider.get(), appNameProvider.get());
  }

  public static HomeModule_ProvideHomePresenterFactory create(HomeModule module, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ApiProxy> apiProxyProvider, Provider<VideoProgressManager> videoProgressManagerProvider, Provider<String> appNameProvider) {
    return new HomeModule_ProvideHomePresenterFactory(module, analyticsTrackerProvider, apiProxyProvider, videoProgressManagerProvider, appNameProvider);
  }

  public static Content.Presenter provideHomePresenter(HomeModule instance, AnalyticsTracker analyticsTracker, ApiProxy apiProxy, VideoProgressManager videoProgressManager, String appName) {
    return Preconditions.checkNotNull(instance.provideHomePresenter(analyticsTracker, apiProxy, videoProgressManager, appName), "Cannot return null from a non-@Nullable @Provides method");
  }
}
