/*
 * Reads the application ID from the build configuration. get() fetches an AppBuildConfig and
 * passes it to the module's provideApplicationId, then returns the String it gives. Nothing is
 * kept between calls.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideApplicationId(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideApplicationIdFactory implements Factory<String> {
  private final ApplicationModule module;

  /**
   * This is the only input besides the module. The brand, build-number, locale and device-ID
   * factories take the same provider type, and each calls it on every get().
   */
  private final Provider<AppBuildConfig> buildConfigProvider;

  public ApplicationModule_ProvideApplicationIdFactory(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public String get() {
    return provideApplicationId(module, buildConfigProvider.get());
  }

  public static ApplicationModule_ProvideApplicationIdFactory create(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    return new ApplicationModule_ProvideApplicationIdFactory(module, buildConfigProvider);
  }

  /**
   * A null ID raises NullPointerException with the quoted message.
   */
  public static String provideApplicationId(ApplicationModule instance, AppBuildConfig buildConfig) {
    return Preconditions.checkNotNull(instance.provideApplicationId(buildConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
