/*
 * Exposes the build number string from BuildConfigModule as a Factory. Each get() forwards to the
 * module again rather than holding a value.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideBuildNumberFactory implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideBuildNumberFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBuildNumber(module);
  }

  public static BuildConfigModule_ProvideBuildNumberFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideBuildNumberFactory(module);
  }

  /**
   * The non-null check turns a null build number into an immediate failure at the point of
   * injection.
   */
  public static String provideBuildNumber(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideBuildNumber(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
