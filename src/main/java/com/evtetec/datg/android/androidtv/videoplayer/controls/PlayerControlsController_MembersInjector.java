/*
 * Sets the five dependency fields of a PlayerControlsController through Dagger's MembersInjector
 * contract. The constructor, or create, stores one Provider per field without calling it.
 * injectMembers later asks each provider for a value and passes it to a static inject method that
 * assigns one field. Those static setters can also be called alone to set a single field.
 */
package com.evtetec.datg.android.androidtv.videoplayer.controls;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.closedcaptions.repository.ClosedCaptionsSharedPreferencesRepository;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 5 injected fields PlayerControlsController declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class PlayerControlsController_MembersInjector implements MembersInjector<PlayerControlsController> {
  /**
   * Held for the injector's lifetime, and every injectMembers call asks each provider again. A
   * null provider fails only when its get() is reached.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ActionHandler> actionHandlerProvider;

  private final Provider<DistributorProvider> distributorProviderProvider;

  private final Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  /**
   * All five type arguments differ, so passing two providers in the wrong order does not compile.
   */
  public PlayerControlsController_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ActionHandler> actionHandlerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.actionHandlerProvider = actionHandlerProvider;
    this.distributorProviderProvider = distributorProviderProvider;
    this.captionsRepositoryProvider = captionsRepositoryProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns the injector as the
   * MembersInjector interface.
   */
  public static MembersInjector<PlayerControlsController> create(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ActionHandler> actionHandlerProvider, Provider<DistributorProvider> distributorProviderProvider, Provider<ClosedCaptionsSharedPreferencesRepository> captionsRepositoryProvider, Provider<VideoProgressManager> videoProgressManagerProvider) {
    return new PlayerControlsController_MembersInjector(analyticsTrackerProvider, actionHandlerProvider, distributorProviderProvider, captionsRepositoryProvider, videoProgressManagerProvider);
  }

  /**
   * Fields are written in this order, each get() running just before its assignment. A throwing
   * provider leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(PlayerControlsController instance) {
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectActionHandler(instance, actionHandlerProvider.get());
    injectDistributorProvider(instance, distributorProviderProvider.get());
    injectCaptionsRepository(instance, captionsRepositoryProvider.get());
    injectVideoProgressManager(instance, videoProgressManagerProvider.get());
  }

  /**
   * A plain assignment with no null check. The annotation string names the field it writes and has
   * to follow a rename.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController.analyticsTracker")
  public static void injectAnalyticsTracker(PlayerControlsController instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Public and static, so another injector or a test can set actionHandler alone.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController.actionHandler")
  public static void injectActionHandler(PlayerControlsController instance, ActionHandler actionHandler) {
    instance.actionHandler = actionHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController.distributorProvider")
  public static void injectDistributorProvider(PlayerControlsController instance, DistributorProvider distributorProvider) {
    instance.distributorProvider = distributorProvider;
  }

  /**
   * The annotation carries the field name captionsRepository, not the repository's type name.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController.captionsRepository")
  public static void injectCaptionsRepository(PlayerControlsController instance, ClosedCaptionsSharedPreferencesRepository captionsRepository) {
    instance.captionsRepository = captionsRepository;
  }

  /**
   * This is the last field written by injectMembers; after it returns, all five have been assigned
   * once.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.videoplayer.controls.PlayerControlsController.videoProgressManager")
  public static void injectVideoProgressManager(PlayerControlsController instance, VideoProgressManager videoProgressManager) {
    instance.videoProgressManager = videoProgressManager;
  }
}
