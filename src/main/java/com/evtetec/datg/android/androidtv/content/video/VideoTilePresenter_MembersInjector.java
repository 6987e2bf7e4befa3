/*
 * Gives a VideoTilePresenter its seven collaborators: activation router, analytics tracker,
 * authentication manager, distributor provider, early auth check, message handler and video
 * progress manager. Each has its own Provider, held from construction. injectMembers asks each
 * provider in turn and passes the result to the matching static setter, which writes one field.
 * The static setters can also be called one at a time to set a single field to a chosen object.
 */
package com.evtetec.datg.android.androidtv.content.video;

import com.evtetec.datg.android.androidtv.activation.ActivationRouter;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 7 injected fields VideoTilePresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class VideoTilePresenter_MembersInjector implements MembersInjector<VideoTilePresenter> {
  /**
   * There is one provider per injected field, in the same order as the constructor parameters and
   * the calls in injectMembers. Adding a field means adding it to the constructor, create,
   * injectMembers and a new setter.
   */
  private final Provider<ActivationRouter> activationRouterProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<DistributorProvider> distributorProviderProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  /**
   * Stores the providers without calling them, so no dependency is built until injectMembers runs.
   */
  public VideoTilePresenter_MembersInjector(Provider<ActivationRouter> activationRouterProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<MessageHandler> messageHandlerProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    this.activationRouterProvider = activationRouterProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.distributorProviderProvider = distributorProviderProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
  }

  /**
   * Takes the same parameters as the constructor, in the same order, and returns the injector
   * typed only as MembersInjector.
   */
  public static MembersInjector<VideoTilePresenter> create(Provider<ActivationRouter> activationRouterProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider, Provider<MessageHandler> messageHandlerProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    return new VideoTilePresenter_MembersInjector(activationRouterProvider, analyticsTrackerProvider, authenticationManagerProvider, distributorProviderProvider, earlyAuthCheckProvider, messageHandlerProvider, videoProgressManagerProvider);
  }

  @Override
  public void injectMembers(VideoTilePresenter instance) {
    // Fields are filled one after another. If a provider throws partway, the fields before it are
    // already set and those after it keep their previous values. Each get happens on every call,
    // so two presenters end up with shared or separate objects according to each provider's
    // binding, not this class.
    injectActivationRouter(instance, activationRouterProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectDistributorProvider(instance, distributorProviderProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
    injectVideoProgressManager(instance, videoProgressManagerProvider.get());
  }

  /**
   * Each setter writes straight to the field with no null check, so a null passed in is stored as
   * is. A null instance throws NullPointerException.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter.activationRouter")
  public static void injectActivationRouter(VideoTilePresenter instance, ActivationRouter activationRouter) {
    instance.activationRouter = activationRouter;
  }

  /**
   * The string in each InjectedFieldSignature names the class and field that the setter below it
   * writes, matching the assignment in its body.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter.analyticsTracker")
  public static void injectAnalyticsTracker(VideoTilePresenter instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter.authenticationManager")
  public static void injectAuthenticationManager(VideoTilePresenter instance, Authentication.Manager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter.distributorProvider")
  public static void injectDistributorProvider(VideoTilePresenter instance, DistributorProvider distributorProvider) {
    instance.distributorProvider = distributorProvider;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter.earlyAuthCheck")
  public static void injectEarlyAuthCheck(VideoTilePresenter instance, EarlyAuthCheck earlyAuthCheck) {
    instance.earlyAuthCheck = earlyAuthCheck;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter.messageHandler")
  public static void injectMessageHandler(VideoTilePresenter instance, MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.video.VideoTilePresenter.videoProgressManager")
  public static void injectVideoProgressManager(VideoTilePresenter instance, VideoProgressManager videoProgressManager) {
    instance.videoProgressManager = videoProgressManager;
  }
}
