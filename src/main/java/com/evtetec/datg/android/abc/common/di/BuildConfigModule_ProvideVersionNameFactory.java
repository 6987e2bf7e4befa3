/*
 * Supplies the version name string from BuildConfigModule, calling the module afresh on each
 * get().
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideVersionNameFactory implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideVersionNameFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideVersionName(module);
  }

  public static BuildConfigModule_ProvideVersionNameFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideVersionNameFactory(module);
  }

  /**
   * Fails fast with the message below if the module returns null, because the binding is not
   * marked nullable.
   */
  public static String provideVersionName(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideVersionName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
