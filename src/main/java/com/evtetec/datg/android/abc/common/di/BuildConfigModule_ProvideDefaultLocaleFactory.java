/*
 * Supplies the default locale as a String from BuildConfigModule, asking the module again on each
 * get() and refusing a null result.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideDefaultLocaleFactory implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideDefaultLocaleFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideDefaultLocale(module);
  }

  public static BuildConfigModule_ProvideDefaultLocaleFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideDefaultLocaleFactory(module);
  }

  /**
   * The locale text is neither parsed nor validated here; only null is rejected.
   */
  public static String provideDefaultLocale(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideDefaultLocale(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
