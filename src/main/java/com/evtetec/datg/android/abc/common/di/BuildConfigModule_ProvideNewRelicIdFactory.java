/*
 * Provides the New Relic id string from BuildConfigModule by forwarding every get() to the module.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BuildConfigModule_ProvideNewRelicIdFactory implements Factory<String> {
  private final BuildConfigModule module;

  public BuildConfigModule_ProvideNewRelicIdFactory(BuildConfigModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideNewRelicId(module);
  }

  public static BuildConfigModule_ProvideNewRelicIdFactory create(BuildConfigModule module) {
    return new BuildConfigModule_ProvideNewRelicIdFactory(module);
  }

  /**
   * Throws with the message below when the module returns null, so a missing id fails at injection
   * time.
   */
  public static String provideNewRelicId(BuildConfigModule module) {
    return Preconditions.checkNotNull(
        module.provideNewRelicId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
