/*
 * Supplies the device ID String that the module derives from the build configuration. Each get()
 * fetches an AppBuildConfig and calls the module's provideDeviceId, storing nothing.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideDeviceId(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideDeviceIdFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<AppBuildConfig> buildConfigProvider;

  public ApplicationModule_ProvideDeviceIdFactory(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public String get() {
    // Whether repeated calls give the same ID depends on the module method and on any scope the
    // component applies; this class asks anew each time.
    return provideDeviceId(module, buildConfigProvider.get());
  }

  public static ApplicationModule_ProvideDeviceIdFactory create(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    return new ApplicationModule_ProvideDeviceIdFactory(module, buildConfigProvider);
  }

  /**
   * A null ID throws NullPointerException with the quoted message.
   */
  public static String provideDeviceId(ApplicationModule instance, AppBuildConfig buildConfig) {
    return Preconditions.checkNotNull(instance.provideDeviceId(buildConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
