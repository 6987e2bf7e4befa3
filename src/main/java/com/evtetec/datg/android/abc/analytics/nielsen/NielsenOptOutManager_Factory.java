/*
 * Dagger factory that creates a NielsenOptOutManager from a Context provider and a Boolean
 * provider. get() resolves both and passes them to newInstance, so each call yields a new manager.
 */
package com.evtetec.datg.android.abc.analytics.nielsen;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NielsenOptOutManager_Factory implements Factory<NielsenOptOutManager> {
  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isKindleProvider;

  public NielsenOptOutManager_Factory(Provider<Context> contextProvider,
      Provider<Boolean> isKindleProvider) {
    this.contextProvider = contextProvider;
    this.isKindleProvider = isKindleProvider;
  }

  @Override
  public NielsenOptOutManager get() {
    // isKindleProvider's Boolean is unboxed for the boolean parameter, so that provider must not
    // supply null.
    return newInstance(contextProvider.get(), isKindleProvider.get());
  }

  public static NielsenOptOutManager_Factory create(Provider<Context> contextProvider,
      Provider<Boolean> isKindleProvider) {
    return new NielsenOptOutManager_Factory(contextProvider, isKindleProvider);
  }

  public static NielsenOptOutManager newInstance(Context context, boolean isKindle) {
    return new NielsenOptOutManager(context, isKindle);
  }
}
