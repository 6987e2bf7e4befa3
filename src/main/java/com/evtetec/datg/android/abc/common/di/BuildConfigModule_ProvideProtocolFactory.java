/*
 * Supplies the protocol string from BuildConfigModule. The factory keeps only the module and calls
 * it again on each get().
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideProtocolFactory implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideProtocolFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideProtocol(module);
  }

  public static BuildConfigModule_ProvideProtocolFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideProtocolFactory(module);
  }

  /**
   * A null protocol is rejected here with a NullPointerException instead of being injected.
   */
  public static String provideProtocol(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideProtocol(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
