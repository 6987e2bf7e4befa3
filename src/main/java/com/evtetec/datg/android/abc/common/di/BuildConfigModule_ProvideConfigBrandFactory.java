/*
 * Provides the config brand as a plain String, distinct from the Brand model binding, by
 * forwarding each request to BuildConfigModule.provideConfigBrand.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideConfigBrandFactory implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideConfigBrandFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideConfigBrand(module);
  }

  public static BuildConfigModule_ProvideConfigBrandFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideConfigBrandFactory(module);
  }

  /**
   * A null config brand stops injection here with a NullPointerException rather than reaching
   * consumers.
   */
  public static String provideConfigBrand(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideConfigBrand(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
