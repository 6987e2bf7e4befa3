/*
 * Returns the AppBuildConfig that BuildConfigModule.provideBuildConfig() builds, through create(),
 * get() and a static helper that checks for null. The factory itself builds a new AppBuildConfig
 * on each get(). The one-per-component behaviour comes from the module's @Singleton, which the
 * component applies around this factory.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Reads the build config from the module.
 */
public final class BuildConfigModule_ProvideBuildConfigFactory implements Factory<AppBuildConfig> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideBuildConfigFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public AppBuildConfig get() {
    return provideBuildConfig(module);
  }

  public static BuildConfigModule_ProvideBuildConfigFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideBuildConfigFactory(module);
  }

  public static AppBuildConfig provideBuildConfig(BuildConfigModule instance) {
    return Preconditions.checkNotNull(instance.provideBuildConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
