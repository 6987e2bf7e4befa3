/*
 * Builds a PalSdkManager from a context provider. Each get reads the context anew and returns a
 * new manager.
 */
package com.evtetec.datg.android.abc.common.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PalSdkManager_Factory implements Factory<PalSdkManager> {
  private final Provider<Context> contextProvider;

  public PalSdkManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PalSdkManager get() {
    return newInstance(contextProvider.get());
  }

  public static PalSdkManager_Factory create(Provider<Context> contextProvider) {
    return new PalSdkManager_Factory(contextProvider);
  }

  /**
   * Usable without a provider when a Context is already at hand.
   */
  public static PalSdkManager newInstance(Context context) {
    return new PalSdkManager(context);
  }
}
