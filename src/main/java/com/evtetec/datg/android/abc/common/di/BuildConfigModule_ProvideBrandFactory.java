/*
 * Hands out the Brand model from BuildConfigModule. Both get() and the static path end in
 * provideBrand, which asks the module again on every call.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideBrandFactory implements Factory<Brand> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideBrandFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public Brand get() {
    return provideBrand(module);
  }

  public static BuildConfigModule_ProvideBrandFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideBrandFactory(module);
  }

  /**
   * Static, so callers can get the Brand without a factory instance. A null from the module throws
   * instead of being returned.
   */
  public static Brand provideBrand(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideBrand(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
