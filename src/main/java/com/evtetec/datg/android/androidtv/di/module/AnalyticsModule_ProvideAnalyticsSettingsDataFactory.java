/*
 * Lets Dagger obtain AnalyticsModule's OmnitureConfiguration.UserSettingsData binding. get() reads
 * the notification repository from its provider and hands it to the module.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.notification.Notification;
import com.evtetec.datg.groot.omniture.OmnitureConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * AnalyticsModule's provideAnalyticsSettingsData(), as Dagger calls it; null while the user
 * settings data is off.
 */
public final class AnalyticsModule_ProvideAnalyticsSettingsDataFactory implements Factory<OmnitureConfiguration.UserSettingsData> {
  private final AnalyticsModule module;

  /**
   * The repository is read once per get() and passed straight to the module method.
   */
  private final Provider<Notification.Repository> notificationRepositoryProvider;

  public AnalyticsModule_ProvideAnalyticsSettingsDataFactory(AnalyticsModule module, Provider<Notification.Repository> notificationRepositoryProvider) {
    this.module = module;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public OmnitureConfiguration.UserSettingsData get() {
    return provideAnalyticsSettingsData(module, notificationRepositoryProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsSettingsDataFactory create(AnalyticsModule module, Provider<Notification.Repository> notificationRepositoryProvider) {
    return new AnalyticsModule_ProvideAnalyticsSettingsDataFactory(module, notificationRepositoryProvider);
  }

  public static OmnitureConfiguration.UserSettingsData provideAnalyticsSettingsData(AnalyticsModule instance, Notification.Repository notificationRepository) {
    // No null check wraps this call, unlike the other AnalyticsModule factories, so a null from
    // the module reaches the injection site as-is.
    return instance.provideAnalyticsSettingsData(notificationRepository);
  }
}
