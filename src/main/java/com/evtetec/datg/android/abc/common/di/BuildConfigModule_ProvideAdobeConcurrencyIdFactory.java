/*
 * Supplies a String, the Adobe concurrency ID, from BuildConfigModule.provideAdobeConcurrencyId,
 * which takes no inputs, so only the module is stored.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideAdobeConcurrencyIdFactory implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideAdobeConcurrencyIdFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideAdobeConcurrencyId(module);
  }

  public static BuildConfigModule_ProvideAdobeConcurrencyIdFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideAdobeConcurrencyIdFactory(module);
  }

  public static String provideAdobeConcurrencyId(BuildConfigModule instance) {
    // If the module returns null, NullPointerException is thrown, so any String injected through
    // this factory is never null.
    return Preconditions.checkNotNull(instance.provideAdobeConcurrencyId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
