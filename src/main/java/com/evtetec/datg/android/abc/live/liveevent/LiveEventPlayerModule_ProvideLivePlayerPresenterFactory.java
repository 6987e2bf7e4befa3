/*
 * Supplies an EventPlayer.Presenter, the type LiveEventPlayerFragment_MembersInjector writes into
 * the fragment, by gathering twenty-five dependencies and passing them to
 * LiveEventPlayerModule.provideLivePlayerPresenter. The constructor and create only store the
 * module and the providers. Each get call then resolves every provider once, in declaration order,
 * and hands the results to the static provide method, which rejects a null presenter. Nothing is
 * cached here, so repeated get calls build separate presenters unless the module returns a shared
 * one. The same dependency order runs through the fields, the constructor, create, get and the
 * static method, and all five must stay aligned.
 */
package com.evtetec.datg.android.abc.live.liveevent;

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
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.common.receiver.AudioChangeDetector;
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.common.ui.player.error.ExternalDisplayChecker;
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler;
import com.evtetec.datg.android.abc.live.guide.GuideRepository;
import com.evtetec.datg.android.abc.live.multipleaffiliates.AffiliatesManager;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;
import com.evtetec.datg.android.concurrencymonitoring.ConcurrencyMonitoringManager;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.AYSWManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The twenty-five provider types are all distinct, so a dependency placed at the wrong position
 * fails to compile instead of being silently swapped with another.
 */
public final class LiveEventPlayerModule_ProvideLivePlayerPresenterFactory implements Factory<EventPlayer.Presenter> {
  /**
   * The module whose provideLivePlayerPresenter method builds the presenter; it is passed as the
   * receiver and is not resolved from a provider.
   */
  private final LiveEventPlayerModule module;

  /**
   * Each provider field below is resolved only inside get, never at construction, so dependencies
   * are looked up again each time a presenter is requested.
   */
  private final Provider<AudioChangeDetector> audioChangeDetectorProvider;

  private final Provider<CaptioningRepository> captioningRepositoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<ExternalDisplayChecker> externalDisplayCheckerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<PlayerCreationErrorHandler> playerCreationErrorHandlerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Supplies the GuideRepository from the guide package, the holder of one Guide with per-channel
   * lookups of the current airing and program.
   */
  private final Provider<GuideRepository> guideRepositoryProvider;

  private final Provider<AYSWManager> ayswManagerProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  /**
   * Authentication and authorization workflows are separate types with separate providers,
   * resolved thirteenth and fourteenth in get.
   */
  private final Provider<AuthenticationWorkflow> authenticationWorkflowProvider;

  private final Provider<AuthorizationWorkflow> authorizationWorkflowProvider;

  private final Provider<HeartbeatTracker> heartbeatTrackerProvider;

  /**
   * EarlyAuthCheck, AuthenticationManager, Navigator and Content.Manager are also the four
   * dependencies of the live event presenter factory, so both presenters draw on these types.
   */
  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<AffiliatesManager> affiliatesManagerProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<NielsenOptOutManager> nielsenOptOutManagerProvider;

  private final Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider;

  private final Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider;

  /**
   * Messages.Manager is the same type the LiveEventActivity injector passes to the BaseActivity
   * injector; here it goes to the player presenter instead.
   */
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<MarketingPrivacy> marketingPrivacyProvider;

  private final Provider<PalSdkManager> palSdkManagerProvider;

  /**
   * Takes the module plus twenty-five providers. Adding a dependency means inserting a parameter
   * here, plus the matching field, create parameter, get argument and static-method parameter at
   * the same position.
   */
  public LiveEventPlayerModule_ProvideLivePlayerPresenterFactory(
      LiveEventPlayerModule module,
      Provider<AudioChangeDetector> audioChangeDetectorProvider,
      Provider<CaptioningRepository> captioningRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<ExternalDisplayChecker> externalDisplayCheckerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PlayerCreationErrorHandler> playerCreationErrorHandlerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<GuideRepository> guideRepositoryProvider,
      Provider<AYSWManager> ayswManagerProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AuthenticationWorkflow> authenticationWorkflowProvider,
      Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
      Provider<HeartbeatTracker> heartbeatTrackerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<NielsenOptOutManager> nielsenOptOutManagerProvider,
      Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider,
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<MarketingPrivacy> marketingPrivacyProvider,
      Provider<PalSdkManager> palSdkManagerProvider) {
    // Plain assignments with no null checks, so a null provider only surfaces as a
    // NullPointerException when get calls it.
    this.module = module;
    this.audioChangeDetectorProvider = audioChangeDetectorProvider;
    this.captioningRepositoryProvider = captioningRepositoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.externalDisplayCheckerProvider = externalDisplayCheckerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.playerCreationErrorHandlerProvider = playerCreationErrorHandlerProvider;
    this.navigatorProvider = navigatorProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.guideRepositoryProvider = guideRepositoryProvider;
    this.ayswManagerProvider = ayswManagerProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.authenticationWorkflowProvider = authenticationWorkflowProvider;
    this.authorizationWorkflowProvider = authorizationWorkflowProvider;
    this.heartbeatTrackerProvider = heartbeatTrackerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.affiliatesManagerProvider = affiliatesManagerProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.nielsenOptOutManagerProvider = nielsenOptOutManagerProvider;
    this.concurrencyMonitoringManagerProvider = concurrencyMonitoringManagerProvider;
    this.oneIdSessionDelegateProvider = oneIdSessionDelegateProvider;
    this.messagesManagerProvider = messagesManagerProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.marketingPrivacyProvider = marketingPrivacyProvider;
    this.palSdkManagerProvider = palSdkManagerProvider;
  }

  /**
   * Implements Factory.get; each call repeats the full resolution below and does not reuse an
   * earlier presenter.
   */
  @Override
  public EventPlayer.Presenter get() {
    // Java evaluates these arguments left to right, so the audio change detector provider is
    // called first and palSdkManagerProvider last. If, for example, the tenth provider, the guide
    // repository, throws, the nine before it have already been resolved and the remaining fifteen
    // are not. The module method is then never called, and the exception propagates out of get.
    return provideLivePlayerPresenter(module, audioChangeDetectorProvider.get(), captioningRepositoryProvider.get(), userConfigRepositoryProvider.get(), connectionManagerProvider.get(), externalDisplayCheckerProvider.get(), analyticsTrackerProvider.get(), playerCreationErrorHandlerProvider.get(), navigatorProvider.get(), authenticationManagerProvider.get(), guideRepositoryProvider.get(), ayswManagerProvider.get(), contentManagerProvider.get(), authenticationWorkflowProvider.get(), authorizationWorkflowProvider.get(), heartbeatTrackerProvider.get(), earlyAuthCheckProvider.get(), affiliatesManagerProvider.get(), accessibilityManagerProvider.get(), nielsenOptOutManagerProvider.get(), concurrencyMonitoringManagerProvider.get(), oneIdSessionDelegateProvider.get(), messagesManagerProvider.get(), distributorRepositoryProvider.get(), marketingPrivacyProvider.get(), palSdkManagerProvider.get());
  }

  /**
   * Static alternative to the constructor with the same parameter list and order; it resolves
   * nothing.
   */
  public static LiveEventPlayerModule_ProvideLivePlayerPresenterFactory create(
      LiveEventPlayerModule module,
      Provider<AudioChangeDetector> audioChangeDetectorProvider,
      Provider<CaptioningRepository> captioningRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<ExternalDisplayChecker> externalDisplayCheckerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<PlayerCreationErrorHandler> playerCreationErrorHandlerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<GuideRepository> guideRepositoryProvider,
      Provider<AYSWManager> ayswManagerProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AuthenticationWorkflow> authenticationWorkflowProvider,
      Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
      Provider<HeartbeatTracker> heartbeatTrackerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<AffiliatesManager> affiliatesManagerProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<NielsenOptOutManager> nielsenOptOutManagerProvider,
      Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider,
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider,
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<MarketingPrivacy> marketingPrivacyProvider,
      Provider<PalSdkManager> palSdkManagerProvider) {
    // Forwards its arguments unchanged, so a factory made by create behaves like one made with the
    // constructor.
    return new LiveEventPlayerModule_ProvideLivePlayerPresenterFactory(module, audioChangeDetectorProvider, captioningRepositoryProvider, userConfigRepositoryProvider, connectionManagerProvider, externalDisplayCheckerProvider, analyticsTrackerProvider, playerCreationErrorHandlerProvider, navigatorProvider, authenticationManagerProvider, guideRepositoryProvider, ayswManagerProvider, contentManagerProvider, authenticationWorkflowProvider, authorizationWorkflowProvider, heartbeatTrackerProvider, earlyAuthCheckProvider, affiliatesManagerProvider, accessibilityManagerProvider, nielsenOptOutManagerProvider, concurrencyMonitoringManagerProvider, oneIdSessionDelegateProvider, messagesManagerProvider, distributorRepositoryProvider, marketingPrivacyProvider, palSdkManagerProvider);
  }

  /**
   * Public and static, so a caller holding already-resolved dependencies can build the presenter
   * without a factory or providers. It takes the module as an explicit receiver and forwards the
   * twenty-five arguments unchanged and in order.
   */
  public static EventPlayer.Presenter provideLivePlayerPresenter(LiveEventPlayerModule instance,
      AudioChangeDetector audioChangeDetector, CaptioningRepository captioningRepository,
      UserConfigRepository userConfigRepository, ConnectionManager connectionManager,
      ExternalDisplayChecker externalDisplayChecker, AnalyticsTracker analyticsTracker,
      PlayerCreationErrorHandler playerCreationErrorHandler, Navigator navigator,
      AuthenticationManager authenticationManager, GuideRepository guideRepository,
      AYSWManager ayswManager, Content.Manager contentManager,
      AuthenticationWorkflow authenticationWorkflow, AuthorizationWorkflow authorizationWorkflow,
      HeartbeatTracker heartbeatTracker, EarlyAuthCheck earlyAuthCheck,
      AffiliatesManager affiliatesManager, AccessibilityManager accessibilityManager,
      NielsenOptOutManager nielsenOptOutManager,
      ConcurrencyMonitoringManager concurrencyMonitoringManager,
      OneIdSessionDelegate oneIdSessionDelegate, Messages.Manager messagesManager,
      DistributorRepository distributorRepository, MarketingPrivacy marketingPrivacy,
      PalSdkManager palSdkManager) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so get never returns null. A non-null presenter passes through unchanged, with no wrapping
    // or copying here.
    return Preconditions.checkNotNull(instance.provideLivePlayerPresenter(audioChangeDetector, captioningRepository, userConfigRepository, connectionManager, externalDisplayChecker, analyticsTracker, playerCreationErrorHandler, navigator, authenticationManager, guideRepository, ayswManager, contentManager, authenticationWorkflow, authorizationWorkflow, heartbeatTracker, earlyAuthCheck, affiliatesManager, accessibilityManager, nielsenOptOutManager, concurrencyMonitoringManager, oneIdSessionDelegate, messagesManager, distributorRepository, marketingPrivacy, palSdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
