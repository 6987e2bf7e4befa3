/*
 * Exposes the debug flag from BuildConfigModule. The module returns a primitive boolean, which
 * get() boxes into a Boolean.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;

public final class BuildConfigModule_ProvideIsDebugFactory implements Factory<Boolean> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideIsDebugFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideIsDebug(module);
  }

  public static BuildConfigModule_ProvideIsDebugFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideIsDebugFactory(module);
  }

  /**
   * No null check is needed because a primitive boolean cannot be null, unlike the String bindings
   * beside it.
   */
  public static boolean provideIsDebug(BuildConfigModule module) {
    return module.provideIsDebug();
  }
}
