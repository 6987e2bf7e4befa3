/*
 * Creates the Settings.Presenter from seven dependencies: a context, an analytics tracker, a
 * String, a user config repository, a profile manager, push notification settings and a content
 * manager. get() reads every provider once per call, in constructor order. It passes the values by
 * position to SettingsModule.provideSettingsPresenter. A null from the module is turned into a
 * NullPointerException instead of being injected.
 */
package com.evtetec.datg.android.abc.settings;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.pushnotifications.PushNotificationProviderSettings;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.profile.Profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvideSettingsPresenterFactory
    implements Factory<Settings.Presenter> {
  private final SettingsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Same field name as in the search suggestions factory. Here it reaches the module as the third
   * argument, searchContent.
   */
  private final Provider<String> searchContentProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<Profile.Manager> profileManagerProvider;

  /**
   * Resolved on each get(); if its binding is not shared, every presenter built here receives its
   * own push settings object.
   */
  private final Provider<PushNotificationProviderSettings> pushProviderSettingsProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  public SettingsModule_ProvideSettingsPresenterFactory(
      SettingsModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<String> searchContentProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<PushNotificationProviderSettings> pushProviderSettingsProvider,
      Provider<Content.Manager> contentManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.searchContentProvider = searchContentProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.pushProviderSettingsProvider = pushProviderSettingsProvider;
    this.contentManagerProvider = contentManagerProvider;
  }

  /**
   * Arguments are evaluated left to right, so the context is fetched first and the content manager
   * last. If any provider throws, none after it is asked and the module is never called.
   */
  @Override
  public Settings.Presenter get() {
    return provideSettingsPresenter(
        module,
        contextProvider.get(),
        analyticsTrackerProvider.get(),
        searchContentProvider.get(),
        userConfigRepositoryProvider.get(),
        profileManagerProvider.get(),
        pushProviderSettingsProvider.get(),
        contentManagerProvider.get());
  }

  /**
   * Same as the constructor; all seven providers are stored and none is invoked until get().
   */
  public static SettingsModule_ProvideSettingsPresenterFactory create(
      SettingsModule module,
      Provider<Context> contextProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<String> searchContentProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<PushNotificationProviderSettings> pushProviderSettingsProvider,
      Provider<Content.Manager> contentManagerProvider) {
    return new SettingsModule_ProvideSettingsPresenterFactory(
        module,
        contextProvider,
        analyticsTrackerProvider,
        searchContentProvider,
        userConfigRepositoryProvider,
        profileManagerProvider,
        pushProviderSettingsProvider,
        contentManagerProvider);
  }

  /**
   * Passes its arguments through unchanged and in the same order, so a caller holding all seven
   * values can build a presenter without a factory instance.
   */
  public static Settings.Presenter provideSettingsPresenter(
      SettingsModule module,
      Context context,
      AnalyticsTracker analyticsTracker,
      String searchContent,
      UserConfigRepository userConfigRepository,
      Profile.Manager profileManager,
      PushNotificationProviderSettings pushProviderSettings,
      Content.Manager contentManager) {
    return Preconditions.checkNotNull(
        module.provideSettingsPresenter(
            context,
            analyticsTracker,
            searchContent,
            userConfigRepository,
            profileManager,
            pushProviderSettings,
            contentManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
