/*
 * Supplies the cast receiver id string from BuildConfigModule, forwarding each get() to the module
 * and rejecting a null result.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideCastReceiverIdFactory implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideCastReceiverIdFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideCastReceiverId(module);
  }

  public static BuildConfigModule_ProvideCastReceiverIdFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideCastReceiverIdFactory(module);
  }

  /**
   * Same check as get(). It can be called directly when a caller holds the module but no factory
   * instance.
   */
  public static String provideCastReceiverId(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideCastReceiverId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
