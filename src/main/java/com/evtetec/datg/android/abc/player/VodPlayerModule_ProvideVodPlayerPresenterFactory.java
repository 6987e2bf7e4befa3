/*
 * Turns the presenter-building method of VodPlayerModule into a Dagger Factory for
 * VodPlayer.Presenter. The factory holds the module plus one javax.inject Provider for each of the
 * twenty-six dependencies that method takes, all fixed at construction and never reassigned. On
 * every get() it asks each provider for one value, in the order of the module method's parameter
 * list, then passes them to the static provideVodPlayerPresenter. That helper calls the module and
 * rejects a null result. Nothing is cached here, so whether a presenter or any dependency is
 * reused is decided by the providers and the module, not by this class.
 */
package com.evtetec.datg.android.abc.player;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.manager.AccessibilityManager;
import com.evtetec.datg.android.abc.common.manager.ConnectionManager;
import com.evtetec.datg.android.abc.common.manager.PalSdkManager;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector;
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker;
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.AYSWManager;
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementTracker;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implementing Factory lets the injection graph use this object wherever a Provider of the
 * presenter is needed. The class is final and every field is final, so its wiring cannot change
 * once it is built.
 */
public final class VodPlayerModule_ProvideVodPlayerPresenterFactory implements Factory<VodPlayer.Presenter> {
  /**
   * Module instance whose provideVodPlayerPresenter method does the actual construction. It is
   * passed as the receiver on every get(), so one module serves every presenter this factory
   * produces.
   */
  private final VodPlayerModule module;

  /**
   * Each Provider field supplies exactly one argument of the module method. Whether a provider
   * hands back a shared object or a new one on each call is up to that provider, not this class.
   */
  private final Provider<AudioChangeDetector> audioChangeDetectorProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  private final Provider<CaptioningRepository> captioningRepositoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<AuthenticationWorkflow> authenticationWorkflowProvider;

  private final Provider<AuthorizationWorkflow> authorizationWorkflowProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<ExternalDisplayChecker> externalDisplayCheckerProvider;

  /**
   * Unlike the other dependency types, VideoAnalyticsTracker needs no import because it is
   * declared in this same player package.
   */
  private final Provider<VideoAnalyticsTracker> videoAnalyticsTrackerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<PlayerCreationErrorHandler> playerCreationErrorHandlerProvider;

  private final Provider<AYSWManager> ayswManagerProvider;

  private final Provider<HeartbeatTracker> heartbeatTrackerProvider;

  private final Provider<NielsenOptOutManager> nielsenOptOutManagerProvider;

  private final Provider<OpenMeasurementTracker> openMeasurementTrackerProvider;

  private final Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<MarketingPrivacy> marketingPrivacyProvider;

  private final Provider<PalSdkManager> palSdkManagerProvider;

  /**
   * Takes the module first and then the providers in parameter order, and stores each as given
   * with no checks. A null provider is not caught here; it shows up as a NullPointerException the
   * first time get() dereferences it.
   */
  public VodPlayerModule_ProvideVodPlayerPresenterFactory(VodPlayerModule module,
      Provider<AudioChangeDetector> audioChangeDetectorProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider,
      Provider<CaptioningRepository> captioningRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AuthenticationWorkflow> authenticationWorkflowProvider,
      Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<ExternalDisplayChecker> externalDisplayCheckerProvider,
      Provider<VideoAnalyticsTracker> videoAnalyticsTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PlayerCreationErrorHandler> playerCreationErrorHandlerProvider,
      Provider<AYSWManager> ayswManagerProvider,
      Provider<HeartbeatTracker> heartbeatTrackerProvider,
      Provider<NielsenOptOutManager> nielsenOptOutManagerProvider,
      Provider<OpenMeasurementTracker> openMeasurementTrackerProvider,
      Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<MarketingPrivacy> marketingPrivacyProvider,
      Provider<PalSdkManager> palSdkManagerProvider) {
    // Assignments follow the parameter order, which is also the order get() reads the providers
    // in, so a new dependency has to be added at the same position in all three lists.
    this.module = module;
    this.audioChangeDetectorProvider = audioChangeDetectorProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.captioningRepositoryProvider = captioningRepositoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.authenticationWorkflowProvider = authenticationWorkflowProvider;
    this.authorizationWorkflowProvider = authorizationWorkflowProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.navigatorProvider = navigatorProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.externalDisplayCheckerProvider = externalDisplayCheckerProvider;
    this.videoAnalyticsTrackerProvider = videoAnalyticsTrackerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.playerCreationErrorHandlerProvider = playerCreationErrorHandlerProvider;
    this.ayswManagerProvider = ayswManagerProvider;
    this.heartbeatTrackerProvider = heartbeatTrackerProvider;
    this.nielsenOptOutManagerProvider = nielsenOptOutManagerProvider;
    this.openMeasurementTrackerProvider = openMeasurementTrackerProvider;
    this.concurrencyMonitoringManagerProvider = concurrencyMonitoringManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.oneIdSessionDelegateProvider = oneIdSessionDelegateProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.marketingPrivacyProvider = marketingPrivacyProvider;
    this.palSdkManagerProvider = palSdkManagerProvider;
  }

  /**
   * Called by the injection graph each time a VodPlayer.Presenter is requested through this
   * factory.
   */
  @Override
  public VodPlayer.Presenter get() {
    // Every provider is resolved eagerly, left to right, before the module runs. If any provider
    // throws, the later providers are not asked and no presenter is built. Because each parameter
    // has a distinct type, a misordered argument fails to compile rather than silently wiring the
    // wrong object.
    return provideVodPlayerPresenter(module, audioChangeDetectorProvider.get(), videoProgressManagerProvider.get(), captioningRepositoryProvider.get(), userConfigRepositoryProvider.get(), authenticationManagerProvider.get(), authenticationWorkflowProvider.get(), authorizationWorkflowProvider.get(), connectionManagerProvider.get(), accessibilityManagerProvider.get(), navigatorProvider.get(), contentManagerProvider.get(), externalDisplayCheckerProvider.get(), videoAnalyticsTrackerProvider.get(), analyticsTrackerProvider.get(), playerCreationErrorHandlerProvider.get(), ayswManagerProvider.get(), heartbeatTrackerProvider.get(), nielsenOptOutManagerProvider.get(), openMeasurementTrackerProvider.get(), concurrencyMonitoringManagerProvider.get(), geoStatusRepositoryProvider.get(), earlyAuthCheckProvider.get(), oneIdSessionDelegateProvider.get(), distributorRepositoryProvider.get(), marketingPrivacyProvider.get(), palSdkManagerProvider.get());
  }

  /**
   * Static entry point the component uses to build this factory from the module and its providers.
   * It only forwards to the constructor and adds no validation or caching, so two calls give two
   * independent factories.
   */
  public static VodPlayerModule_ProvideVodPlayerPresenterFactory create(VodPlayerModule module,
      Provider<AudioChangeDetector> audioChangeDetectorProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider,
      Provider<CaptioningRepository> captioningRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AuthenticationWorkflow> authenticationWorkflowProvider,
      Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<ExternalDisplayChecker> externalDisplayCheckerProvider,
      Provider<VideoAnalyticsTracker> videoAnalyticsTrackerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PlayerCreationErrorHandler> playerCreationErrorHandlerProvider,
      Provider<AYSWManager> ayswManagerProvider,
      Provider<HeartbeatTracker> heartbeatTrackerProvider,
      Provider<NielsenOptOutManager> nielsenOptOutManagerProvider,
      Provider<OpenMeasurementTracker> openMeasurementTrackerProvider,
      Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<MarketingPrivacy> marketingPrivacyProvider,
      Provider<PalSdkManager> palSdkManagerProvider) {
    // Argument order here must match the constructor exactly, since the constructor assigns fields
    // purely by position.
    return new VodPlayerModule_ProvideVodPlayerPresenterFactory(module, audioChangeDetectorProvider, videoProgressManagerProvider, captioningRepositoryProvider, userConfigRepositoryProvider, authenticationManagerProvider, authenticationWorkflowProvider, authorizationWorkflowProvider, connectionManagerProvider, accessibilityManagerProvider, navigatorProvider, contentManagerProvider, externalDisplayCheckerProvider, videoAnalyticsTrackerProvider, analyticsTrackerProvider, playerCreationErrorHandlerProvider, ayswManagerProvider, heartbeatTrackerProvider, nielsenOptOutManagerProvider, openMeasurementTrackerProvider, concurrencyMonitoringManagerProvider, geoStatusRepositoryProvider, earlyAuthCheckProvider, oneIdSessionDelegateProvider, distributorRepositoryProvider, marketingPrivacyProvider, palSdkManagerProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a caller holding plain objects can build a
   * presenter without wrapping them in Provider. It gives the same non-null guarantee that get()
   * relies on.
   */
  public static VodPlayer.Presenter provideVodPlayerPresenter(VodPlayerModule instance,
      AudioChangeDetector audioChangeDetector, VideoProgressManager videoProgressManager,
      CaptioningRepository captioningRepository, UserConfigRepository userConfigRepository,
      AuthenticationManager authenticationManager, AuthenticationWorkflow authenticationWorkflow,
      AuthorizationWorkflow authorizationWorkflow, ConnectionManager connectionManager,
      AccessibilityManager accessibilityManager, Navigator navigator, Content.Manager contentManager,
      ExternalDisplayChecker externalDisplayChecker,
      VideoAnalyticsTracker videoAnalyticsTracker, AnalyticsTracker analyticsTracker,
      PlayerCreationErrorHandler playerCreationErrorHandler, AYSWManager ayswManager,
      HeartbeatTracker heartbeatTracker, NielsenOptOutManager nielsenOptOutManager,
      OpenMeasurementTracker openMeasurementTracker,
      ConcurrencyMonitoringManager concurrencyMonitoringManager,
      GeoStatusRepository geoStatusRepository, EarlyAuthCheck earlyAuthCheck,
      OneIdSessionDelegate oneIdSessionDelegate, DistributorRepository distributorRepository,
      MarketingPrivacy marketingPrivacy, PalSdkManager palSdkManager) {
    // Preconditions.checkNotNull returns a non-null presenter unchanged. If the module returns
    // null, it throws a NullPointerException carrying this message, so a null result fails at the
    // point of injection instead of reaching a caller later.
    return Preconditions.checkNotNull(instance.provideVodPlayerPresenter(audioChangeDetector, videoProgressManager, captioningRepository, userConfigRepository, authenticationManager, authenticationWorkflow, authorizationWorkflow, connectionManager, accessibilityManager, navigator, contentManager, externalDisplayChecker, videoAnalyticsTracker, analyticsTracker, playerCreationErrorHandler, ayswManager, heartbeatTracker, nielsenOptOutManager, openMeasurementTracker, concurrencyMonitoringManager, geoStatusRepository, earlyAuthCheck, oneIdSessionDelegate, distributorRepository, marketingPrivacy, palSdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
