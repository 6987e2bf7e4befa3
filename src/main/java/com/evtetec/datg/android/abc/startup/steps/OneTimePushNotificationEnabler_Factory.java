/*
 * Builds an OneTimePushNotificationEnabler from a profile manager and a user config repository.
 * The constructor and create only store the two providers. get() resolves both, profile manager
 * first, then calls newInstance. That passes them to the enabler's constructor in that order, so
 * each get() returns a new enabler.
 */
package com.evtetec.datg.android.abc.startup.steps;

import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.abc.profile.Profile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneTimePushNotificationEnabler_Factory implements Factory<OneTimePushNotificationEnabler> {
  private final Provider<Profile.Manager> profileManagerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  public OneTimePushNotificationEnabler_Factory(Provider<Profile.Manager> profileManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
  }

  @Override
  public OneTimePushNotificationEnabler get() {
    // A new enabler is constructed on every call, even if the providers return the same objects
    // each time.
    return newInstance(profileManagerProvider.get(), userConfigRepositoryProvider.get());
  }

  /**
   * Returns a new factory each time, because this factory must hold the two given providers.
   */
  public static OneTimePushNotificationEnabler_Factory create(
      Provider<Profile.Manager> profileManagerProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    return new OneTimePushNotificationEnabler_Factory(profileManagerProvider, userConfigRepositoryProvider);
  }

  public static OneTimePushNotificationEnabler newInstance(Profile.Manager profileManager,
      UserConfigRepository userConfigRepository) {
    return new OneTimePushNotificationEnabler(profileManager, userConfigRepository);
  }
}
