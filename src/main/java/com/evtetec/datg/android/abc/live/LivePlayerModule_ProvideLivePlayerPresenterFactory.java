/*
 * Builds the live player presenter for Dagger by pairing one LivePlayerModule with 28 dependency
 * providers. The constructor and create only store the providers, so nothing is resolved until
 * get() is called. Each get() call pulls one value from every provider, in declaration order. It
 * then hands them, with the module, to the static provideLivePlayerPresenter, which calls the
 * module's method of the same name and rejects a null result. The field list, both parameter lists
 * and the three argument lists share one fixed order, so adding or removing a dependency means
 * editing all of them together.
 */
package com.evtetec.datg.android.abc.live;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.analytics.AnalyticsWatch;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.chromecast.CastManager;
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
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.AYSWManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory so a component can ask it for a LivePlayer.Presenter through get().
 * Every field is final and set once in the constructor, so an instance's references never change
 * after construction and repeated get() calls always draw from the same module and providers.
 */
public final class LivePlayerModule_ProvideLivePlayerPresenterFactory
        implements Factory<LivePlayer.Presenter> {
    /**
     * Module whose provideLivePlayerPresenter method does the actual construction; the factory
     * keeps this one reference and passes it as the instance argument on every get() call.
     */
    private final LivePlayerModule module;

    /**
     * Providers for the presenter's dependencies, one per parameter of the module method and
     * listed in the order they are passed. Each is asked for a value once per get() call. Whether
     * that value is shared or new depends on the provider, not on this class.
     */
    private final Provider<AffiliatesManager> affiliatesManagerProvider;
    private final Provider<Messages.Manager> messagesManagerProvider;
    private final Provider<Content.Manager> contentManagerProvider;
    private final Provider<CaptioningRepository> captioningRepositoryProvider;
    private final Provider<AudioChangeDetector> audioChangeDetectorProvider;
    private final Provider<UserConfigRepository> userConfigRepositoryProvider;
    private final Provider<ConnectionManager> connectionManagerProvider;
    private final Provider<AccessibilityManager> accessibilityManagerProvider;
    private final Provider<ExternalDisplayChecker> externalDisplayCheckerProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<AnalyticsWatch> analyticsWatchProvider;
    private final Provider<PlayerCreationErrorHandler> playerCreationErrorHandlerProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<AuthenticationWorkflow> authenticationWorkflowProvider;
    private final Provider<AuthorizationWorkflow> authorizationWorkflowProvider;
    private final Provider<GuideRepository> guideRepositoryProvider;
    private final Provider<AYSWManager> ayswManagerProvider;
    private final Provider<HeartbeatTracker> heartbeatTrackerProvider;
    private final Provider<NielsenOptOutManager> nielsenOptOutManagerProvider;
    private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;
    private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;
    private final Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider;
    private final Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider;
    private final Provider<DistributorRepository> distributorRepositoryProvider;
    private final Provider<MarketingPrivacy> marketingPrivacyProvider;
    private final Provider<PalSdkManager> palSdkManagerProvider;
    /**
     * Last provider in the shared order; it is also the last entry of every parameter and argument
     * list below, so a dependency added after it must be appended at the end of each of those
     * lists as well.
     */
    private final Provider<CastManager> castManagerProvider;

    /**
     * Stores the module and all 28 providers without calling any of them, so constructing the
     * factory resolves no dependency and has no side effect beyond holding the references.
     */
    public LivePlayerModule_ProvideLivePlayerPresenterFactory(
            LivePlayerModule module,
            Provider<AffiliatesManager> affiliatesManagerProvider,
            Provider<Messages.Manager> messagesManagerProvider,
            Provider<Content.Manager> contentManagerProvider,
            Provider<CaptioningRepository> captioningRepositoryProvider,
            Provider<AudioChangeDetector> audioChangeDetectorProvider,
            Provider<UserConfigRepository> userConfigRepositoryProvider,
            Provider<ConnectionManager> connectionManagerProvider,
            Provider<AccessibilityManager> accessibilityManagerProvider,
            Provider<ExternalDisplayChecker> externalDisplayCheckerProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<AnalyticsWatch> analyticsWatchProvider,
            Provider<PlayerCreationErrorHandler> playerCreationErrorHandlerProvider,
            Provider<Navigator> navigatorProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<AuthenticationWorkflow> authenticationWorkflowProvider,
            Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
            Provider<GuideRepository> guideRepositoryProvider,
            Provider<AYSWManager> ayswManagerProvider,
            Provider<HeartbeatTracker> heartbeatTrackerProvider,
            Provider<NielsenOptOutManager> nielsenOptOutManagerProvider,
            Provider<GeoStatusRepository> geoStatusRepositoryProvider,
            Provider<EarlyAuthCheck> earlyAuthCheckProvider,
            Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider,
            Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider,
            Provider<DistributorRepository> distributorRepositoryProvider,
            Provider<MarketingPrivacy> marketingPrivacyProvider,
            Provider<PalSdkManager> palSdkManagerProvider,
            Provider<CastManager> castManagerProvider) {
        // Assignment order mirrors the parameter list; because every field is final, each must be
        // assigned exactly once here or the class does not compile.
        this.module = module;

        this.affiliatesManagerProvider = affiliatesManagerProvider;
        this.messagesManagerProvider = messagesManagerProvider;
        this.contentManagerProvider = contentManagerProvider;
        this.captioningRepositoryProvider = captioningRepositoryProvider;
        this.audioChangeDetectorProvider = audioChangeDetectorProvider;
        this.userConfigRepositoryProvider = userConfigRepositoryProvider;
        this.connectionManagerProvider = connectionManagerProvider;
        this.accessibilityManagerProvider = accessibilityManagerProvider;
        this.externalDisplayCheckerProvider = externalDisplayCheckerProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.analyticsWatchProvider = analyticsWatchProvider;
        this.playerCreationErrorHandlerProvider = playerCreationErrorHandlerProvider;
        this.navigatorProvider = navigatorProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.authenticationWorkflowProvider = authenticationWorkflowProvider;
        this.authorizationWorkflowProvider = authorizationWorkflowProvider;
        this.guideRepositoryProvider = guideRepositoryProvider;
        this.ayswManagerProvider = ayswManagerProvider;
        this.heartbeatTrackerProvider = heartbeatTrackerProvider;
        this.nielsenOptOutManagerProvider = nielsenOptOutManagerProvider;
        this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
        this.earlyAuthCheckProvider = earlyAuthCheckProvider;
        this.concurrencyMonitoringManagerProvider = concurrencyMonitoringManagerProvider;
        this.oneIdSessionDelegateProvider = oneIdSessionDelegateProvider;
        this.distributorRepositoryProvider = distributorRepositoryProvider;
        this.marketingPrivacyProvider = marketingPrivacyProvider;
        this.palSdkManagerProvider = palSdkManagerProvider;
        this.castManagerProvider = castManagerProvider;
    }

    /**
     * Builds a fresh result on each call: nothing is cached, so two calls query all 28 providers
     * twice and run the module method twice.
     */
    @Override
    public LivePlayer.Presenter get() {
        // Java evaluates these arguments left to right, so the providers are queried from
        // affiliatesManagerProvider through castManagerProvider in that order. If one throws, the
        // later ones are never called and no presenter is built. For example, a failing
        // guideRepositoryProvider stops the chain after 16 successful get() calls, leaving
        // ayswManagerProvider and the 11 providers after it untouched.
        return provideLivePlayerPresenter(module, affiliatesManagerProvider.get(), messagesManagerProvider.get(), contentManagerProvider.get(), captioningRepositoryProvider.get(), audioChangeDetectorProvider.get(), userConfigRepositoryProvider.get(), connectionManagerProvider.get(), accessibilityManagerProvider.get(), externalDisplayCheckerProvider.get(), analyticsTrackerProvider.get(), analyticsWatchProvider.get(), playerCreationErrorHandlerProvider.get(), navigatorProvider.get(), authenticationManagerProvider.get(), authenticationWorkflowProvider.get(), authorizationWorkflowProvider.get(), guideRepositoryProvider.get(), ayswManagerProvider.get(), heartbeatTrackerProvider.get(), nielsenOptOutManagerProvider.get(), geoStatusRepositoryProvider.get(), earlyAuthCheckProvider.get(), concurrencyMonitoringManagerProvider.get(), oneIdSessionDelegateProvider.get(), distributorRepositoryProvider.get(), marketingPrivacyProvider.get(), palSdkManagerProvider.get(), castManagerProvider.get());
    }

    /**
     * Static entry point that forwards its arguments unchanged to the constructor. Like the
     * constructor it never calls a provider, so obtaining the factory this way costs nothing
     * beyond the allocation.
     */
    public static LivePlayerModule_ProvideLivePlayerPresenterFactory create(
            LivePlayerModule module,
            Provider<AffiliatesManager> affiliatesManagerProvider,
            Provider<Messages.Manager> messagesManagerProvider,
            Provider<Content.Manager> contentManagerProvider,
            Provider<CaptioningRepository> captioningRepositoryProvider,
            Provider<AudioChangeDetector> audioChangeDetectorProvider,
            Provider<UserConfigRepository> userConfigRepositoryProvider,
            Provider<ConnectionManager> connectionManagerProvider,
            Provider<AccessibilityManager> accessibilityManagerProvider,
            Provider<ExternalDisplayChecker> externalDisplayCheckerProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider,
            Provider<AnalyticsWatch> analyticsWatchProvider,
            Provider<PlayerCreationErrorHandler> playerCreationErrorHandlerProvider,
            Provider<Navigator> navigatorProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<AuthenticationWorkflow> authenticationWorkflowProvider,
            Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
            Provider<GuideRepository> guideRepositoryProvider,
            Provider<AYSWManager> ayswManagerProvider,
            Provider<HeartbeatTracker> heartbeatTrackerProvider,
            Provider<NielsenOptOutManager> nielsenOptOutManagerProvider,
            Provider<GeoStatusRepository> geoStatusRepositoryProvider,
            Provider<EarlyAuthCheck> earlyAuthCheckProvider,
            Provider<ConcurrencyMonitoringManager> concurrencyMonitoringManagerProvider,
            Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider,
            Provider<DistributorRepository> distributorRepositoryProvider,
            Provider<MarketingPrivacy> marketingPrivacyProvider,
            Provider<PalSdkManager> palSdkManagerProvider,
            Provider<CastManager> castManagerProvider) {
        // Argument order here must match the constructor's parameter order. The Provider type
        // arguments all differ, so swapping two of them fails to compile rather than wiring a
        // dependency into the wrong slot.
        return new LivePlayerModule_ProvideLivePlayerPresenterFactory(module, affiliatesManagerProvider, messagesManagerProvider, contentManagerProvider, captioningRepositoryProvider, audioChangeDetectorProvider, userConfigRepositoryProvider, connectionManagerProvider, accessibilityManagerProvider, externalDisplayCheckerProvider, analyticsTrackerProvider, analyticsWatchProvider, playerCreationErrorHandlerProvider, navigatorProvider, authenticationManagerProvider, authenticationWorkflowProvider, authorizationWorkflowProvider, guideRepositoryProvider, ayswManagerProvider, heartbeatTrackerProvider, nielsenOptOutManagerProvider, geoStatusRepositoryProvider, earlyAuthCheckProvider, concurrencyMonitoringManagerProvider, oneIdSessionDelegateProvider, distributorRepositoryProvider, marketingPrivacyProvider, palSdkManagerProvider, castManagerProvider);
    }

    /**
     * Builds a presenter from values that are already resolved, with no Provider involved. Code
     * that holds the dependencies directly therefore gets the same delegation and null check that
     * get() uses, and get() itself goes through this method.
     */
    public static LivePlayer.Presenter provideLivePlayerPresenter(
            LivePlayerModule instance,
            AffiliatesManager affiliatesManager,
            Messages.Manager messagesManager,
            Content.Manager contentManager,
            CaptioningRepository captioningRepository,
            AudioChangeDetector audioChangeDetector,
            UserConfigRepository userConfigRepository,
            ConnectionManager connectionManager,
            AccessibilityManager accessibilityManager,
            ExternalDisplayChecker externalDisplayChecker,
            AnalyticsTracker analyticsTracker,
            AnalyticsWatch analyticsWatch,
            PlayerCreationErrorHandler playerCreationErrorHandler,
            Navigator navigator,
            AuthenticationManager authenticationManager,
            AuthenticationWorkflow authenticationWorkflow,
            AuthorizationWorkflow authorizationWorkflow,
            GuideRepository guideRepository,
            AYSWManager ayswManager,
            HeartbeatTracker heartbeatTracker,
            NielsenOptOutManager nielsenOptOutManager,
            GeoStatusRepository geoStatusRepository,
            EarlyAuthCheck earlyAuthCheck,
            ConcurrencyMonitoringManager concurrencyMonitoringManager,
            OneIdSessionDelegate oneIdSessionDelegate,
            DistributorRepository distributorRepository,
            MarketingPrivacy marketingPrivacy,
            PalSdkManager palSdkManager,
            CastManager castManager) {
        // Delegates construction to the module, then passes the result through
        // Preconditions.checkNotNull. If the module returns null, that call throws a
        // NullPointerException carrying the quoted message; a non-null presenter is returned
        // unchanged.
        return Preconditions.checkNotNull(instance.provideLivePlayerPresenter(affiliatesManager, messagesManager, contentManager, captioningRepository, audioChangeDetector, userConfigRepository, connectionManager, accessibilityManager, externalDisplayChecker, analyticsTracker, analyticsWatch, playerCreationErrorHandler, navigator, authenticationManager, authenticationWorkflow, authorizationWorkflow, guideRepository, ayswManager, heartbeatTracker, nielsenOptOutManager, geoStatusRepository, earlyAuthCheck, concurrencyMonitoringManager, oneIdSessionDelegate, distributorRepository, marketingPrivacy, palSdkManager, castManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
