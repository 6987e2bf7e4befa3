/*
 * Provides the build type string from BuildConfigModule. The factory only stores the module and
 * forwards every get() to it.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideBuildTypeFactory implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideBuildTypeFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideBuildType(module);
  }

  public static BuildConfigModule_ProvideBuildTypeFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideBuildTypeFactory(module);
  }

  /**
   * Throws with the message below when the module yields null, because the binding is not declared
   * nullable.
   */
  public static String provideBuildType(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideBuildType(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
