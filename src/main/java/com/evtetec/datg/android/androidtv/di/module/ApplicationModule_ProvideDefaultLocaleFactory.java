/*
 * Supplies the default locale String from the build configuration. get() fetches an
 * AppBuildConfig, and the module's provideDefaultLocale turns it into the String returned. The
 * factory holds only the module and the provider, so each call repeats the lookup.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideDefaultLocale(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideDefaultLocaleFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<AppBuildConfig> buildConfigProvider;

  public ApplicationModule_ProvideDefaultLocaleFactory(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public String get() {
    return provideDefaultLocale(module, buildConfigProvider.get());
  }

  public static ApplicationModule_ProvideDefaultLocaleFactory create(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    return new ApplicationModule_ProvideDefaultLocaleFactory(module, buildConfigProvider);
  }

  /**
   * A null locale String is refused with NullPointerException and the quoted message, so callers
   * can use the value without their own null check.
   */
  public static String provideDefaultLocale(ApplicationModule instance, AppBuildConfig buildConfig) {
    return Preconditions.checkNotNull(instance.provideDefaultLocale(buildConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
