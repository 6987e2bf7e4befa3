/*
 * Exposes SettingsModule's provider method as a Factory. The constructor stores the module and
 * three Providers. get() takes one value from each Provider and hands them to the module, which
 * builds the presenter.
 */
package com.evtetec.datg.android.androidtv.account.settings;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the settings presenter from the module and the three values it needs.
 */
public final class SettingsModule_ProvideSettingsPresenterFactory implements Factory<Settings.Presenter> {
  /**
   * Held directly because it carries the layout and view, which no Provider supplies.
   */
  private final SettingsModule module;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Stores its arguments and fetches nothing yet, so no dependency is resolved until get().
   */
  public SettingsModule_ProvideSettingsPresenterFactory(SettingsModule module, Provider<MessageHandler> messageHandlerProvider, Provider<VideoProgressManager> videoProgressManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.messageHandlerProvider = messageHandlerProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public Settings.Presenter get() {
    // Every get() pulls a value from each of the three Providers, in parameter order, and builds a
    // new presenter. Nothing is cached here.
    return provideSettingsPresenter(module, messageHandlerProvider.get(), videoProgressManagerProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Does the same as the constructor, for callers that prefer a static entry point.
   */
  public static SettingsModule_ProvideSettingsPresenterFactory create(SettingsModule module, Provider<MessageHandler> messageHandlerProvider, Provider<VideoProgressManager> videoProgressManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SettingsModule_ProvideSettingsPresenterFactory(module, messageHandlerProvider, videoProgressManagerProvider, analyticsTrackerProvider);
  }

  public static Settings.Presenter provideSettingsPresenter(SettingsModule instance, MessageHandler messageHandler, VideoProgressManager videoProgressManager, AnalyticsTracker analyticsTracker) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message, so
    // the failure surfaces at provision rather than when the presenter is first used.
    return Preconditions.checkNotNull(instance.provideSettingsPresenter(messageHandler, videoProgressManager, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
