/*
 * Makes AnalyticsStep objects. create and the constructor only keep the four providers, so no
 * dependency is built until get() runs. get() asks each provider for a value on every call, in the
 * order of AnalyticsStep's constructor, and passes them through newInstance.
 */
package com.evtetec.datg.android.androidtv.startup;

import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.GrootAnalyticsConfigService;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AnalyticsStep from its four providers.
 */
public final class AnalyticsStep_Factory implements Factory<AnalyticsStep> {
  /**
   * Four providers, one per constructor parameter of AnalyticsStep, held in the constructor's
   * order.
   */
  private final Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider;

  private final Provider<GrootAnalyticsConfigService> analyticsConfigServiceProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<NielsenManager> nielsenManagerProvider;

  /**
   * Only stores the providers; nothing is fetched here.
   */
  public AnalyticsStep_Factory(Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider, Provider<GrootAnalyticsConfigService> analyticsConfigServiceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<NielsenManager> nielsenManagerProvider) {
    this.advertisingInfoProviderProvider = advertisingInfoProviderProvider;
    this.analyticsConfigServiceProvider = analyticsConfigServiceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.nielsenManagerProvider = nielsenManagerProvider;
  }

  @Override
  public AnalyticsStep get() {
    // Every call builds a new AnalyticsStep with values fetched afresh. If a provider throws, no
    // step is built, and the providers before it have already been asked.
    return newInstance(advertisingInfoProviderProvider.get(), analyticsConfigServiceProvider.get(), analyticsTrackerProvider.get(), nielsenManagerProvider.get());
  }

  /**
   * Static alternative to the constructor, taking the same providers in the same order.
   */
  public static AnalyticsStep_Factory create(Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider, Provider<GrootAnalyticsConfigService> analyticsConfigServiceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<NielsenManager> nielsenManagerProvider) {
    return new AnalyticsStep_Factory(advertisingInfoProviderProvider, analyticsConfigServiceProvider, analyticsTrackerProvider, nielsenManagerProvider);
  }

  /**
   * Lets a caller with ready values build a step without providers; the argument order must match
   * AnalyticsStep's constructor.
   */
  public static AnalyticsStep newInstance(AdvertisingInfoProvider advertisingInfoProvider, GrootAnalyticsConfigService analyticsConfigService, AnalyticsTracker analyticsTracker, NielsenManager nielsenManager) {
    return new AnalyticsStep(advertisingInfoProvider, analyticsConfigService, analyticsTracker, nielsenManager);
  }
}
