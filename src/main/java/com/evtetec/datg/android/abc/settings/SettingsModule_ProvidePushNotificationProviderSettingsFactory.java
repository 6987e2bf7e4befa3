/*
 * Supplies the PushNotificationProviderSettings binding by handing a BrazePushSettings instance to
 * SettingsModule.providePushNotificationProviderSettings. That instance is fetched again on every
 * get(). A null from the module is turned into a NullPointerException.
 */
package com.evtetec.datg.android.abc.settings;

import com.evtetec.datg.android.abc.common.pushnotifications.BrazePushSettings;
import com.evtetec.datg.android.abc.common.pushnotifications.PushNotificationProviderSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidePushNotificationProviderSettingsFactory
    implements Factory<PushNotificationProviderSettings> {
  private final SettingsModule module;

  /**
   * Sole dependency. The module decides how the BrazePushSettings becomes a
   * PushNotificationProviderSettings; this class only forwards it.
   */
  private final Provider<BrazePushSettings> brazeProvider;

  public SettingsModule_ProvidePushNotificationProviderSettingsFactory(
      SettingsModule module,
      Provider<BrazePushSettings> brazeProvider) {
    this.module = module;
    this.brazeProvider = brazeProvider;
  }

  /**
   * No caching here: every call fetches the dependency and calls the module again.
   */
  @Override
  public PushNotificationProviderSettings get() {
    return providePushNotificationProviderSettings(module, brazeProvider.get());
  }

  /**
   * Same as the constructor; the provider is stored, not invoked.
   */
  public static SettingsModule_ProvidePushNotificationProviderSettingsFactory
      create(
          SettingsModule module,
          Provider<BrazePushSettings> brazeProvider) {
    return new SettingsModule_ProvidePushNotificationProviderSettingsFactory(
        module, brazeProvider);
  }

  /**
   * Static path with the same non-null rule, usable when the BrazePushSettings instance is already
   * at hand.
   */
  public static PushNotificationProviderSettings providePushNotificationProviderSettings(
      SettingsModule module, BrazePushSettings brazePushSettings) {
    return Preconditions.checkNotNull(
        module.providePushNotificationProviderSettings(brazePushSettings),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
