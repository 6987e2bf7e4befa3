/*
 * Dagger factory that builds OmnitureUserSettings around a notification repository. get() takes
 * the repository from its provider and passes it to newInstance(), the only place here that calls
 * the constructor.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import com.evtetec.datg.android.androidtv.notification.Notification;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OmnitureUserSettings from its 1 providers, in the order of its constructor.
 */
public final class OmnitureUserSettings_Factory implements Factory<OmnitureUserSettings> {
  private final Provider<Notification.Repository> notificationRepositoryProvider;

  public OmnitureUserSettings_Factory(Provider<Notification.Repository> notificationRepositoryProvider) {
    this.notificationRepositoryProvider = notificationRepositoryProvider;
  }

  @Override
  public OmnitureUserSettings get() {
    // Each get() makes a new settings object. That object keeps this repository and reads it again
    // every time a setting is asked for.
    return newInstance(notificationRepositoryProvider.get());
  }

  public static OmnitureUserSettings_Factory create(Provider<Notification.Repository> notificationRepositoryProvider) {
    return new OmnitureUserSettings_Factory(notificationRepositoryProvider);
  }

  public static OmnitureUserSettings newInstance(Notification.Repository notificationRepository) {
    return new OmnitureUserSettings(notificationRepository);
  }
}
