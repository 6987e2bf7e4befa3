/*
 * Provides the search content provider string from BuildConfigModule, routing every get() through
 * the static provideSearchContentProvider.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideSearchContentProviderFactory
    implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideSearchContentProviderFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideSearchContentProvider(module);
  }

  /**
   * Static way to wrap a module instance in a new factory, equivalent to the constructor.
   */
  public static BuildConfigModule_ProvideSearchContentProviderFactory create(
      BuildConfigModule module) {
    return new BuildConfigModule_ProvideSearchContentProviderFactory(module);
  }

  /**
   * Only the null case is checked; any non-null string is returned exactly as the module gave it.
   */
  public static String provideSearchContentProvider(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideSearchContentProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
