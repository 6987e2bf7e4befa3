/*
 * Computes the config URL String from the build configuration, a device ID String and the
 * DebugSettings. get() fetches all three from their providers and passes them to the module's
 * provideConfigUrl. This class only forwards the inputs and null-checks the result.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.dtci.android.debugsettings.DebugSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideConfigUrl(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideConfigUrlFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<AppBuildConfig> buildConfigProvider;

  /**
   * Typed only as Provider<String>, so any String binding fits here. The component must pass the
   * device-ID one, and a swap would still compile.
   */
  private final Provider<String> deviceIdProvider;

  private final Provider<DebugSettings> debugSettingsProvider;

  public ApplicationModule_ProvideConfigUrlFactory(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider, Provider<String> deviceIdProvider, Provider<DebugSettings> debugSettingsProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.debugSettingsProvider = debugSettingsProvider;
  }

  @Override
  public String get() {
    // Arguments are evaluated left to right: first the build config, then the device ID, then the
    // debug settings.
    return provideConfigUrl(module, buildConfigProvider.get(), deviceIdProvider.get(), debugSettingsProvider.get());
  }

  public static ApplicationModule_ProvideConfigUrlFactory create(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider, Provider<String> deviceIdProvider, Provider<DebugSettings> debugSettingsProvider) {
    return new ApplicationModule_ProvideConfigUrlFactory(module, buildConfigProvider, deviceIdProvider, debugSettingsProvider);
  }

  /**
   * A null URL throws NullPointerException with the quoted message.
   */
  public static String provideConfigUrl(ApplicationModule instance, AppBuildConfig buildConfig, String deviceId, DebugSettings debugSettings) {
    return Preconditions.checkNotNull(instance.provideConfigUrl(buildConfig, deviceId, debugSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
