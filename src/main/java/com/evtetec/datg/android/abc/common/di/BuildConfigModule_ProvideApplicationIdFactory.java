/*
 * Supplies the application id string to the dependency graph by forwarding each get() call to
 * BuildConfigModule.provideApplicationId. Nothing is cached here.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideApplicationIdFactory implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideApplicationIdFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideApplicationId(module);
  }

  public static BuildConfigModule_ProvideApplicationIdFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideApplicationIdFactory(module);
  }

  /**
   * Rejects a null from the module with a NullPointerException carrying the message below, so
   * consumers never receive null.
   */
  public static String provideApplicationId(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideApplicationId(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
