/*
 * Maps the build configuration to a Brand: get() fetches an AppBuildConfig from its provider and
 * calls the module's provideBrand with it. Which Brand is returned is decided in the module
 * method; this class adds only the null check.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideBrand(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideBrandFactory implements Factory<Brand> {
  private final ApplicationModule module;

  private final Provider<AppBuildConfig> buildConfigProvider;

  public ApplicationModule_ProvideBrandFactory(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public Brand get() {
    return provideBrand(module, buildConfigProvider.get());
  }

  public static ApplicationModule_ProvideBrandFactory create(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    return new ApplicationModule_ProvideBrandFactory(module, buildConfigProvider);
  }

  /**
   * Static path for callers that already have the config. A null Brand throws NullPointerException
   * with the quoted message.
   */
  public static Brand provideBrand(ApplicationModule instance, AppBuildConfig buildConfig) {
    return Preconditions.checkNotNull(instance.provideBrand(buildConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
