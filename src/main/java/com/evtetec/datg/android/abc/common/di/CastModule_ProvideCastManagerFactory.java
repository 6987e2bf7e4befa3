/*
 * Builds the CastManager binding from a CastModule and sixteen injected dependencies covering
 * context, authentication, progress tracking, captioning, live loading, analytics, geo status,
 * privacy and the guide. The constructor and create() only store the providers, so no dependency
 * is resolved until get() runs. Each get() then asks every provider for its value in argument
 * order and hands the values to CastModule.provideCastManager through the static method, which
 * rejects a null result. Nothing is cached on the factory, so repeated get() calls ask every
 * provider and the module again.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatTracker;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenOptOutManager;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.chromecast.Cast;
import com.evtetec.datg.android.abc.chromecast.CastListeningSubject;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.chromecast.controller.CastVideoProgressManager;
import com.evtetec.datg.android.abc.common.repository.CaptioningRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.live.guide.GuideRepository;
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds the module plus one provider for each parameter of CastModule.provideCastManager,
 * seventeen final fields set once in the constructor.
 */
public final class CastModule_ProvideCastManagerFactory implements Factory<CastManager> {
    /**
     * The module whose provideCastManager does the construction. It is used on every get() and is
     * not null-checked here.
     */
    private final CastModule module;
    private final Provider<Context> contextProvider;
    /**
     * An unqualified String provider supplied by whoever builds this factory. Its value reaches
     * the module as the fallbackCastReceiverId argument.
     */
    private final Provider<String> fallbackCastReceiverIdProvider;
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<AuthenticationWorkflow> authenticationWorkflowProvider;
    private final Provider<AuthorizationWorkflow> authorizationWorkflowProvider;
    private final Provider<UserConfigRepository> userConfigRepositoryProvider;
    private final Provider<VideoProgressManager> videoProgressManagerProvider;
    /**
     * Two distinct progress managers are injected, the general VideoProgressManager and the
     * cast-specific CastVideoProgressManager, passed to the module in that order.
     */
    private final Provider<CastVideoProgressManager> castVideoProgressManagerProvider;
    private final Provider<CaptioningRepository> captioningRepositoryProvider;
    private final Provider<CastListeningSubject> castListeningSubjectProvider;
    /**
     * Typed as Cast.LiveLoader whatever its field name says; its value is passed to the module as
     * the castLiveLoader argument.
     */
    private final Provider<Cast.LiveLoader> castLiveLoadingManagerProvider;
    private final Provider<NielsenOptOutManager> nielsenOptOutManagerProvider;
    private final Provider<HeartbeatTracker> heartbeatTrackerProvider;
    private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;
    private final Provider<MarketingPrivacy> marketingPrivacyProvider;
    /**
     * The last provider resolved in get(), so it is only asked once all fifteen before it have
     * succeeded.
     */
    private final Provider<GuideRepository> guideRepositoryProvider;

    /**
     * Stores the providers without calling them, so building the factory requests none of the
     * dependencies.
     */
    public CastModule_ProvideCastManagerFactory(
            CastModule module,
            Provider<Context> contextProvider,
            Provider<String> fallbackCastReceiverIdProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<AuthenticationWorkflow> authenticationWorkflowProvider,
            Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
            Provider<UserConfigRepository> userConfigRepositoryProvider,
            Provider<VideoProgressManager> videoProgressManagerProvider,
            Provider<CastVideoProgressManager> castVideoProgressManagerProvider,
            Provider<CaptioningRepository> captioningRepositoryProvider,
            Provider<CastListeningSubject> castListeningSubjectProvider,
            Provider<Cast.LiveLoader> castLiveLoadingManagerProvider,
            Provider<NielsenOptOutManager> nielsenOptOutManagerProvider,
            Provider<HeartbeatTracker> heartbeatTrackerProvider,
            Provider<GeoStatusRepository> geoStatusRepositoryProvider,
            Provider<MarketingPrivacy> marketingPrivacyProvider,
            Provider<GuideRepository> guideRepositoryProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.fallbackCastReceiverIdProvider = fallbackCastReceiverIdProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.authenticationWorkflowProvider = authenticationWorkflowProvider;
        this.authorizationWorkflowProvider = authorizationWorkflowProvider;
        this.userConfigRepositoryProvider = userConfigRepositoryProvider;
        this.videoProgressManagerProvider = videoProgressManagerProvider;
        this.castVideoProgressManagerProvider = castVideoProgressManagerProvider;
        this.captioningRepositoryProvider = captioningRepositoryProvider;
        this.castListeningSubjectProvider = castListeningSubjectProvider;
        this.castLiveLoadingManagerProvider = castLiveLoadingManagerProvider;
        this.nielsenOptOutManagerProvider = nielsenOptOutManagerProvider;
        this.heartbeatTrackerProvider = heartbeatTrackerProvider;
        this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
        this.marketingPrivacyProvider = marketingPrivacyProvider;
        this.guideRepositoryProvider = guideRepositoryProvider;
    }

    /**
     * Runs on every request and keeps no result. Whether an instance is shared is left to the
     * module or to whatever wraps this factory.
     */
    @Override
    public CastManager get() {
        // Java evaluates these arguments left to right, so the providers are asked in parameter
        // order. If one throws, the later ones are never asked and no CastManager is built. For
        // example, a failing geoStatusRepositoryProvider means marketingPrivacyProvider and
        // guideRepositoryProvider are never called.
        return provideCastManager(
                module,
                contextProvider.get(),
                fallbackCastReceiverIdProvider.get(),
                authenticationManagerProvider.get(),
                authenticationWorkflowProvider.get(),
                authorizationWorkflowProvider.get(),
                userConfigRepositoryProvider.get(),
                videoProgressManagerProvider.get(),
                castVideoProgressManagerProvider.get(),
                captioningRepositoryProvider.get(),
                castListeningSubjectProvider.get(),
                castLiveLoadingManagerProvider.get(),
                nielsenOptOutManagerProvider.get(),
                heartbeatTrackerProvider.get(),
                geoStatusRepositoryProvider.get(),
                marketingPrivacyProvider.get(),
                guideRepositoryProvider.get());
    }

    /**
     * Same as the constructor; the sixteen providers are passed through in the same positional
     * order.
     */
    public static CastModule_ProvideCastManagerFactory create(
            CastModule module,
            Provider<Context> contextProvider,
            Provider<String> fallbackCastReceiverIdProvider,
            Provider<AuthenticationManager> authenticationManagerProvider,
            Provider<AuthenticationWorkflow> authenticationWorkflowProvider,
            Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
            Provider<UserConfigRepository> userConfigRepositoryProvider,
            Provider<VideoProgressManager> videoProgressManagerProvider,
            Provider<CastVideoProgressManager> castVideoProgressManagerProvider,
            Provider<CaptioningRepository> captioningRepositoryProvider,
            Provider<CastListeningSubject> castListeningSubjectProvider,
            Provider<Cast.LiveLoader> castLiveLoadingManagerProvider,
            Provider<NielsenOptOutManager> nielsenOptOutManagerProvider,
            Provider<HeartbeatTracker> heartbeatTrackerProvider,
            Provider<GeoStatusRepository> geoStatusRepositoryProvider,
            Provider<MarketingPrivacy> marketingPrivacyProvider,
            Provider<GuideRepository> guideRepositoryProvider) {
        return new CastModule_ProvideCastManagerFactory(
                module,
                contextProvider,
                fallbackCastReceiverIdProvider,
                authenticationManagerProvider,
                authenticationWorkflowProvider,
                authorizationWorkflowProvider,
                userConfigRepositoryProvider,
                videoProgressManagerProvider,
                castVideoProgressManagerProvider,
                captioningRepositoryProvider,
                castListeningSubjectProvider,
                castLiveLoadingManagerProvider,
                nielsenOptOutManagerProvider,
                heartbeatTrackerProvider,
                geoStatusRepositoryProvider,
                marketingPrivacyProvider,
                guideRepositoryProvider);
    }

    /**
     * Static, so the module method can be called with values already resolved, by code that holds
     * the dependencies directly rather than providers.
     */
    public static CastManager provideCastManager(
            CastModule instance,
            Context context,
            String fallbackCastReceiverId,
            AuthenticationManager authenticationManager,
            AuthenticationWorkflow authenticationWorkflow,
            AuthorizationWorkflow authorizationWorkflow,
            UserConfigRepository userConfigRepository,
            VideoProgressManager videoProgressManager,
            CastVideoProgressManager castVideoProgressManager,
            CaptioningRepository captioningRepository,
            CastListeningSubject castListeningSubject,
            Cast.LiveLoader castLiveLoader,
            NielsenOptOutManager nielsenOptOutManager,
            HeartbeatTracker heartbeatTracker,
            GeoStatusRepository geoStatusRepository,
            MarketingPrivacy marketingPrivacy,
            GuideRepository guideRepository) {
        // Only the returned CastManager is null-checked. The arguments are forwarded to the module
        // by position without any check, so a null dependency reaches
        // CastModule.provideCastManager as is, while a null result throws NullPointerException
        // with the message below.
        return Preconditions.checkNotNull(
                instance.provideCastManager(
                        context,
                        fallbackCastReceiverId,
                        authenticationManager,
                        authenticationWorkflow,
                        authorizationWorkflow,
                        userConfigRepository,
                        videoProgressManager,
                        castVideoProgressManager,
                        captioningRepository,
                        castListeningSubject,
                        castLiveLoader,
                        nielsenOptOutManager,
                        heartbeatTracker,
                        geoStatusRepository,
                        marketingPrivacy,
                        guideRepository),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
