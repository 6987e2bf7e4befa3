/*
 * Exposes the debug flag from the build configuration. get() fetches an AppBuildConfig and returns
 * the module's provideIsDebug result, boxed into a Boolean.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * ApplicationModule's provideIsDebug(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideIsDebugFactory implements Factory<Boolean> {
  private final ApplicationModule module;

  private final Provider<AppBuildConfig> buildConfigProvider;

  public ApplicationModule_ProvideIsDebugFactory(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public Boolean get() {
    // The config is fetched on each call, so the flag reflects whatever AppBuildConfig the
    // provider returns at that moment.
    return provideIsDebug(module, buildConfigProvider.get());
  }

  public static ApplicationModule_ProvideIsDebugFactory create(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    return new ApplicationModule_ProvideIsDebugFactory(module, buildConfigProvider);
  }

  /**
   * Returns a primitive boolean, so unlike the other factories here there is no null check. get()
   * autoboxes the value to meet the Factory<Boolean> contract.
   */
  public static boolean provideIsDebug(ApplicationModule instance, AppBuildConfig buildConfig) {
    return instance.provideIsDebug(buildConfig);
  }
}
