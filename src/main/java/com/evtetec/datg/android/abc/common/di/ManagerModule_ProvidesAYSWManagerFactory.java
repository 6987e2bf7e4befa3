/*
 * Supplies an AYSWManager straight from ManagerModule.providesAYSWManager, with no other inputs.
 * Each get calls the module again and rejects a null result.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.novacorps.player.AYSWManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerModule_ProvidesAYSWManagerFactory implements Factory<AYSWManager> {
  private final ManagerModule module;

  public ManagerModule_ProvidesAYSWManagerFactory(ManagerModule module) {
    this.module = module;
  }

  @Override
  public AYSWManager get() {
    return providesAYSWManager(module);
  }

  public static ManagerModule_ProvidesAYSWManagerFactory create(ManagerModule module) {
    return new ManagerModule_ProvidesAYSWManagerFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with this message. No instance is stored,
   * so repeated calls rely on the module for any reuse.
   */
  public static AYSWManager providesAYSWManager(ManagerModule instance) {
    return Preconditions.checkNotNull(instance.providesAYSWManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
