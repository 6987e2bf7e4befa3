/*
 * Feeds the config version string from BuildConfigModule into injection. get() and
 * provideConfigVersion share one path that calls the module each time.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideConfigVersionFactory implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideConfigVersionFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideConfigVersion(module);
  }

  public static BuildConfigModule_ProvideConfigVersionFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideConfigVersionFactory(module);
  }

  /**
   * The module's result passes through unchanged unless it is null, in which case this throws.
   */
  public static String provideConfigVersion(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideConfigVersion(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
