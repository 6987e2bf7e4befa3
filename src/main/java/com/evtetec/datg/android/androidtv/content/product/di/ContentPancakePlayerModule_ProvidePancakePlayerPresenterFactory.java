/*
 * Builds one ContentPancakePlayer.Presenter per get by resolving eleven providers and handing
 * their values, together with the module, to providePancakePlayerPresenter. The module supplies
 * the parts bound to the activity, so the factory carries only values from the wider graph. The
 * providers stay unresolved from construction until each get. The static
 * providePancakePlayerPresenter lets code that already has the values build a presenter without a
 * factory instance. The result goes through checkNotNull, which throws with a fixed message if the
 * module returns null.
 */
package com.evtetec.datg.android.androidtv.content.product.di;

import com.evtetec.datg.android.androidtv.ads.PalSdkManager;
import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenManager;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.content.action.ActionHandler;
import com.evtetec.datg.android.androidtv.content.product.ui.ContentPancakePlayer;
import com.evtetec.datg.android.androidtv.content.product.ui.error.ErrorHandler;
import com.evtetec.datg.android.androidtv.continuewatching.ContinueWatchingRepository;
import com.evtetec.datg.android.androidtv.lifecycle.AppLifecycleCallback;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerManager;
import com.evtetec.datg.android.androidtv.playermanager.MediaPlayerRepository;
import com.evtetec.datg.android.androidtv.playermanager.VideoPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the player presenter from the module and the eleven values it needs.
 */
public final class ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory implements Factory<ContentPancakePlayer.Presenter> {
  /**
   * Bound to one activity; every presenter this factory builds uses that activity as its view.
   */
  private final ContentPancakePlayerModule module;

  private final Provider<MediaPlayerManager> mediaPlayerManagerProvider;

  /**
   * Second here, matching the module method's parameters, though the module passes it third to the
   * presenter's constructor.
   */
  private final Provider<AppBuildConfig> buildConfigProvider;

  private final Provider<VideoPlayer.Service> videoPlayerServiceProvider;

  private final Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider;

  /**
   * Resolved on every get; the presenter receives whatever this provider returns at that moment.
   */
  private final Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider;

  private final Provider<AppLifecycleCallback> appLifecycleCallbackProvider;

  private final Provider<ActionHandler> actionHandlerProvider;

  private final Provider<NielsenManager> nielsenManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<PalSdkManager> palSdkManagerProvider;

  /**
   * Stores the module and the eleven providers without calling any provider.
   */
  public ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory(ContentPancakePlayerModule module, Provider<MediaPlayerManager> mediaPlayerManagerProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<VideoPlayer.Service> videoPlayerServiceProvider, Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider, Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider, Provider<AppLifecycleCallback> appLifecycleCallbackProvider, Provider<ActionHandler> actionHandlerProvider, Provider<NielsenManager> nielsenManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<PalSdkManager> palSdkManagerProvider) {
    this.module = module;
    this.mediaPlayerManagerProvider = mediaPlayerManagerProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.videoPlayerServiceProvider = videoPlayerServiceProvider;
    this.mediaPlayerRepositoryProvider = mediaPlayerRepositoryProvider;
    this.continueWatchingRepositoryProvider = continueWatchingRepositoryProvider;
    this.appLifecycleCallbackProvider = appLifecycleCallbackProvider;
    this.actionHandlerProvider = actionHandlerProvider;
    this.nielsenManagerProvider = nielsenManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.palSdkManagerProvider = palSdkManagerProvider;
  }

  @Override
  public ContentPancakePlayer.Presenter get() {
    // The providers resolve in parameter order. If any of them throws, get stops before the module
    // runs and the values already fetched are dropped.
    return providePancakePlayerPresenter(module, mediaPlayerManagerProvider.get(), buildConfigProvider.get(), videoPlayerServiceProvider.get(), mediaPlayerRepositoryProvider.get(), continueWatchingRepositoryProvider.get(), appLifecycleCallbackProvider.get(), actionHandlerProvider.get(), nielsenManagerProvider.get(), analyticsTrackerProvider.get(), errorHandlerProvider.get(), palSdkManagerProvider.get());
  }

  /**
   * Gives the same result as the constructor, as a static call.
   */
  public static ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory create(ContentPancakePlayerModule module, Provider<MediaPlayerManager> mediaPlayerManagerProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<VideoPlayer.Service> videoPlayerServiceProvider, Provider<MediaPlayerRepository> mediaPlayerRepositoryProvider, Provider<ContinueWatchingRepository> continueWatchingRepositoryProvider, Provider<AppLifecycleCallback> appLifecycleCallbackProvider, Provider<ActionHandler> actionHandlerProvider, Provider<NielsenManager> nielsenManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<PalSdkManager> palSdkManagerProvider) {
    return new ContentPancakePlayerModule_ProvidePancakePlayerPresenterFactory(module, mediaPlayerManagerProvider, buildConfigProvider, videoPlayerServiceProvider, mediaPlayerRepositoryProvider, continueWatchingRepositoryProvider, appLifecycleCallbackProvider, actionHandlerProvider, nielsenManagerProvider, analyticsTrackerProvider, errorHandlerProvider, palSdkManagerProvider);
  }

  /**
   * All eleven parameter types differ, so passing the values to the module in the wrong order
   * would not compile.
   */
  public static ContentPancakePlayer.Presenter providePancakePlayerPresenter(ContentPancakePlayerModule instance, MediaPlayerManager mediaPlayerManager, AppBuildConfig buildConfig, VideoPlayer.Service videoPlayerService, MediaPlayerRepository mediaPlayerRepository, ContinueWatchingRepository continueWatchingRepository, AppLifecycleCallback appLifecycleCallback, ActionHandler actionHandler, NielsenManager nielsenManager, AnalyticsTracker analyticsTracker, ErrorHandler errorHandler, PalSdkManager palSdkManager) {
    return Preconditions.checkNotNull(instance.providePancakePlayerPresenter(mediaPlayerManager, buildConfig, videoPlayerService, mediaPlayerRepository, continueWatchingRepository, appLifecycleCallback, actionHandler, nielsenManager, analyticsTracker, errorHandler, palSdkManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
