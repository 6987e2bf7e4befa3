/*
 * Builds an AnalyticsTracker for Dagger from seventeen providers. They cover the Omniture event
 * handlers and client properties, the telemetry, Kochava, comScore and Braze trackers, and a
 * launch number repository. The constructor and create only store providers, so no dependency is
 * resolved until get runs. get resolves every provider and passes the results to newInstance,
 * which calls the AnalyticsTracker constructor with them in one fixed order.
 */
package com.evtetec.datg.android.androidtv.analytics;

import com.evtetec.datg.android.androidtv.analytics.braze.BrazeTracker;
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreTracker;
import com.evtetec.datg.android.androidtv.analytics.kochava.KochavaTracker;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureAppEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureCardEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConcurrencyMonitoringEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureErrorHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMvpdEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureMyListEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureNavigationEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmniturePageEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureSearchEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVideoEventHandler;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureVoiceEventHandler;
import com.evtetec.datg.android.androidtv.analytics.telemetry.TelemetryTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implements Factory so Dagger can ask for an AnalyticsTracker through get. Its only state is the
 * final provider fields, which are set once in the constructor.
 */
public final class AnalyticsTracker_Factory implements Factory<AnalyticsTracker> {
  /**
   * The fields keep providers, not resolved instances, so nothing is built when the factory is
   * created; each field is read only in get.
   */
  private final Provider<OmnitureVoiceEventHandler> omnitureVoiceEventHandlerProvider;

  private final Provider<OmnitureMvpdEventHandler> omnitureMvpdEventHandlerProvider;

  private final Provider<OmnitureNavigationEventHandler> omnitureNavigationEventHandlerProvider;

  private final Provider<OmnitureMyListEventHandler> omnitureMyListEventHandlerProvider;

  private final Provider<OmnitureAppEventHandler> omnitureAppEventHandlerProvider;

  private final Provider<OmnitureCardEventHandler> omnitureCardEventHandlerProvider;

  private final Provider<OmniturePageEventHandler> omniturePageEventHandlerProvider;

  private final Provider<OmnitureVideoEventHandler> omnitureVideoEventHandlerProvider;

  private final Provider<OmnitureSearchEventHandler> omnitureSearchEventHandlerProvider;

  private final Provider<OmnitureConcurrencyMonitoringEventHandler> omnitureConcurrencyMonitoringHandlerProvider;

  private final Provider<OmnitureErrorHandler> omnitureErrorHandlerProvider;

  private final Provider<OmnitureClientProperties> omnitureClientPropertiesProvider;

  private final Provider<TelemetryTracker> telemetryTrackerProvider;

  private final Provider<KochavaTracker> kochavaTrackerProvider;

  private final Provider<ComScoreTracker> comScoreTrackerProvider;

  /**
   * This is the only dependency from this analytics package itself; the others come from the
   * tracker and handler subpackages.
   */
  private final Provider<LaunchNumberRepository> launchNumberRepositoryProvider;

  private final Provider<BrazeTracker> brazeTrackerProvider;

  /**
   * Takes the providers in the same order as AnalyticsTracker's constructor parameters. All
   * seventeen types differ, so swapping two arguments fails to compile instead of wiring the wrong
   * object.
   */
  public AnalyticsTracker_Factory(
      Provider<OmnitureVoiceEventHandler> omnitureVoiceEventHandlerProvider,
      Provider<OmnitureMvpdEventHandler> omnitureMvpdEventHandlerProvider,
      Provider<OmnitureNavigationEventHandler> omnitureNavigationEventHandlerProvider,
      Provider<OmnitureMyListEventHandler> omnitureMyListEventHandlerProvider,
      Provider<OmnitureAppEventHandler> omnitureAppEventHandlerProvider,
      Provider<OmnitureCardEventHandler> omnitureCardEventHandlerProvider,
      Provider<OmniturePageEventHandler> omniturePageEventHandlerProvider,
      Provider<OmnitureVideoEventHandler> omnitureVideoEventHandlerProvider,
      Provider<OmnitureSearchEventHandler> omnitureSearchEventHandlerProvider,
      Provider<OmnitureConcurrencyMonitoringEventHandler> omnitureConcurrencyMonitoringHandlerProvider,
      Provider<OmnitureErrorHandler> omnitureErrorHandlerProvider,
      Provider<OmnitureClientProperties> omnitureClientPropertiesProvider,
      Provider<TelemetryTracker> telemetryTrackerProvider,
      Provider<KochavaTracker> kochavaTrackerProvider,
      Provider<ComScoreTracker> comScoreTrackerProvider,
      Provider<LaunchNumberRepository> launchNumberRepositoryProvider,
      Provider<BrazeTracker> brazeTrackerProvider) {
    // These are only assignments. No provider is called here, so a provider that throws does so
    // later, in get.
    this.omnitureVoiceEventHandlerProvider = omnitureVoiceEventHandlerProvider;
    this.omnitureMvpdEventHandlerProvider = omnitureMvpdEventHandlerProvider;
    this.omnitureNavigationEventHandlerProvider = omnitureNavigationEventHandlerProvider;
    this.omnitureMyListEventHandlerProvider = omnitureMyListEventHandlerProvider;
    this.omnitureAppEventHandlerProvider = omnitureAppEventHandlerProvider;
    this.omnitureCardEventHandlerProvider = omnitureCardEventHandlerProvider;
    this.omniturePageEventHandlerProvider = omniturePageEventHandlerProvider;
    this.omnitureVideoEventHandlerProvider = omnitureVideoEventHandlerProvider;
    this.omnitureSearchEventHandlerProvider = omnitureSearchEventHandlerProvider;
    this.omnitureConcurrencyMonitoringHandlerProvider = omnitureConcurrencyMonitoringHandlerProvider;
    this.omnitureErrorHandlerProvider = omnitureErrorHandlerProvider;
    this.omnitureClientPropertiesProvider = omnitureClientPropertiesProvider;
    this.telemetryTrackerProvider = telemetryTrackerProvider;
    this.kochavaTrackerProvider = kochavaTrackerProvider;
    this.comScoreTrackerProvider = comScoreTrackerProvider;
    this.launchNumberRepositoryProvider = launchNumberRepositoryProvider;
    this.brazeTrackerProvider = brazeTrackerProvider;
  }

  /**
   * Resolves all seventeen providers left to right, in argument order, on every call, then
   * delegates to newInstance. Two calls build two trackers, though the dependencies inside may be
   * shared if their providers are scoped. If, for example, the page handler provider throws, the
   * providers after it are never called and no tracker is built.
   */
  @Override
  public AnalyticsTracker get() {
    return newInstance(omnitureVoiceEventHandlerProvider.get(), omnitureMvpdEventHandlerProvider.get(), omnitureNavigationEventHandlerProvider.get(), omnitureMyListEventHandlerProvider.get(), omnitureAppEventHandlerProvider.get(), omnitureCardEventHandlerProvider.get(), omniturePageEventHandlerProvider.get(), omnitureVideoEventHandlerProvider.get(), omnitureSearchEventHandlerProvider.get(), omnitureConcurrencyMonitoringHandlerProvider.get(), omnitureErrorHandlerProvider.get(), omnitureClientPropertiesProvider.get(), telemetryTrackerProvider.get(), kochavaTrackerProvider.get(), comScoreTrackerProvider.get(), launchNumberRepositoryProvider.get(), brazeTrackerProvider.get());
  }

  /**
   * Static counterpart of the constructor; it takes the same seventeen providers in the same order
   * and stores them without resolving any.
   */
  public static AnalyticsTracker_Factory create(
      Provider<OmnitureVoiceEventHandler> omnitureVoiceEventHandlerProvider,
      Provider<OmnitureMvpdEventHandler> omnitureMvpdEventHandlerProvider,
      Provider<OmnitureNavigationEventHandler> omnitureNavigationEventHandlerProvider,
      Provider<OmnitureMyListEventHandler> omnitureMyListEventHandlerProvider,
      Provider<OmnitureAppEventHandler> omnitureAppEventHandlerProvider,
      Provider<OmnitureCardEventHandler> omnitureCardEventHandlerProvider,
      Provider<OmniturePageEventHandler> omniturePageEventHandlerProvider,
      Provider<OmnitureVideoEventHandler> omnitureVideoEventHandlerProvider,
      Provider<OmnitureSearchEventHandler> omnitureSearchEventHandlerProvider,
      Provider<OmnitureConcurrencyMonitoringEventHandler> omnitureConcurrencyMonitoringHandlerProvider,
      Provider<OmnitureErrorHandler> omnitureErrorHandlerProvider,
      Provider<OmnitureClientProperties> omnitureClientPropertiesProvider,
      Provider<TelemetryTracker> telemetryTrackerProvider,
      Provider<KochavaTracker> kochavaTrackerProvider,
      Provider<ComScoreTracker> comScoreTrackerProvider,
      Provider<LaunchNumberRepository> launchNumberRepositoryProvider,
      Provider<BrazeTracker> brazeTrackerProvider) {
    // Returns a new factory on every call; nothing is cached here.
    return new AnalyticsTracker_Factory(omnitureVoiceEventHandlerProvider, omnitureMvpdEventHandlerProvider, omnitureNavigationEventHandlerProvider, omnitureMyListEventHandlerProvider, omnitureAppEventHandlerProvider, omnitureCardEventHandlerProvider, omniturePageEventHandlerProvider, omnitureVideoEventHandlerProvider, omnitureSearchEventHandlerProvider, omnitureConcurrencyMonitoringHandlerProvider, omnitureErrorHandlerProvider, omnitureClientPropertiesProvider, telemetryTrackerProvider, kochavaTrackerProvider, comScoreTrackerProvider, launchNumberRepositoryProvider, brazeTrackerProvider);
  }

  /**
   * Builds a tracker directly from ready-made instances, with no providers involved. Unlike the
   * About presenter factory it applies no null check, so null arguments pass straight to the
   * constructor.
   */
  public static AnalyticsTracker newInstance(OmnitureVoiceEventHandler omnitureVoiceEventHandler,
      OmnitureMvpdEventHandler omnitureMvpdEventHandler,
      OmnitureNavigationEventHandler omnitureNavigationEventHandler,
      OmnitureMyListEventHandler omnitureMyListEventHandler,
      OmnitureAppEventHandler omnitureAppEventHandler,
      OmnitureCardEventHandler omnitureCardEventHandler,
      OmniturePageEventHandler omniturePageEventHandler,
      OmnitureVideoEventHandler omnitureVideoEventHandler,
      OmnitureSearchEventHandler omnitureSearchEventHandler,
      OmnitureConcurrencyMonitoringEventHandler omnitureConcurrencyMonitoringHandler,
      OmnitureErrorHandler omnitureErrorHandler,
      OmnitureClientProperties omnitureClientProperties, TelemetryTracker telemetryTracker,
      KochavaTracker kochavaTracker, ComScoreTracker comScoreTracker,
      LaunchNumberRepository launchNumberRepository, BrazeTracker brazeTracker) {
    // This argument order must match AnalyticsTracker's constructor. Adding a dependency means
    // extending the fields, the constructor, create, get and this call together.
    return new AnalyticsTracker(omnitureVoiceEventHandler, omnitureMvpdEventHandler, omnitureNavigationEventHandler, omnitureMyListEventHandler, omnitureAppEventHandler, omnitureCardEventHandler, omniturePageEventHandler, omnitureVideoEventHandler, omnitureSearchEventHandler, omnitureConcurrencyMonitoringHandler, omnitureErrorHandler, omnitureClientProperties, telemetryTracker, kochavaTracker, comScoreTracker, launchNumberRepository, brazeTracker);
  }
}
