/*
 * Supplies the build number as a String. Each get() fetches an AppBuildConfig and asks the
 * module's provideBuildNumber for the value, with no caching.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideBuildNumber(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideBuildNumberFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<AppBuildConfig> buildConfigProvider;

  public ApplicationModule_ProvideBuildNumberFactory(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public String get() {
    // The type is plain String, so the component tells this binding apart from the other String
    // bindings in this package by how it wires them, not by anything in this class.
    return provideBuildNumber(module, buildConfigProvider.get());
  }

  public static ApplicationModule_ProvideBuildNumberFactory create(ApplicationModule module, Provider<AppBuildConfig> buildConfigProvider) {
    return new ApplicationModule_ProvideBuildNumberFactory(module, buildConfigProvider);
  }

  /**
   * A null from the module throws NullPointerException with the quoted message.
   */
  public static String provideBuildNumber(ApplicationModule instance, AppBuildConfig buildConfig) {
    return Preconditions.checkNotNull(instance.provideBuildNumber(buildConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
