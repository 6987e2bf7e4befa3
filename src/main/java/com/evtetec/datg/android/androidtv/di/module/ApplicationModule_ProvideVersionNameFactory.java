/*
 * Derives the version name String from AppBuildConfig: get() fetches the config from
 * buildConfigProvider and hands it to ApplicationModule.provideVersionName(). The static helper
 * returns the module's result after rejecting null with NullPointerException. The config is
 * fetched again on each get(), and with the @Singleton AppBuildConfig from BuildConfigModule that
 * lookup yields the same object each time.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideVersionName(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideVersionNameFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<AppBuildConfig> buildConfigProvider;

  public ApplicationModule_ProvideVersionNameFactory(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public String get() {
    return provideVersionName(module, buildConfigProvider.get());
  }

  public static ApplicationModule_ProvideVersionNameFactory create(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    return new ApplicationModule_ProvideVersionNameFactory(module, buildConfigProvider);
  }

  public static String provideVersionName(ApplicationModule instance, AppBuildConfig buildConfig) {
    return Preconditions.checkNotNull(instance.provideVersionName(buildConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
