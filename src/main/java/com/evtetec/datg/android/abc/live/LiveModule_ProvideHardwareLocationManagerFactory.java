/*
 * Supplies HardwareLocationManager by calling the wrapped LiveModule's provider method on every
 * get(), with no caching in this class.
 */
package com.evtetec.datg.android.abc.live;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveModule_ProvideHardwareLocationManagerFactory implements Factory<HardwareLocationManager> {
  private final LiveModule module;

  public LiveModule_ProvideHardwareLocationManagerFactory(LiveModule module) {
    this.module = module;
  }

  @Override
  public HardwareLocationManager get() {
    return provideHardwareLocationManager(module);
  }

  public static LiveModule_ProvideHardwareLocationManagerFactory create(LiveModule module) {
    return new LiveModule_ProvideHardwareLocationManagerFactory(module);
  }

  public static HardwareLocationManager provideHardwareLocationManager(LiveModule instance) {
    // A null return from the module method fails fast with a NullPointerException carrying this
    // message instead of being handed on.
    return Preconditions.checkNotNull(instance.provideHardwareLocationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
