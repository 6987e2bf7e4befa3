/*
 * Supplies ReboardingManager to the graph. It resolves the Context and OneIdManager providers on
 * each get() and passes them to the constructor. The @Singleton scope on the manager class is
 * applied by the component around this factory, not here, so get() by itself builds a new manager
 * on every call.
 */
package com.evtetec.datg.android.androidtv.reboarding;

import android.content.Context;

import com.evtetec.datg.milano.auth.oneid.OneIdManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ReboardingManager from the application context and the OneID manager.
 */
public final class ReboardingManager_Factory implements Factory<ReboardingManager> {
  /**
   * The manager keeps this Context for its whole life and opens its preferences file through it on
   * first use.
   */
  private final Provider<Context> contextProvider;

  private final Provider<OneIdManager> oneIdManagerProvider;

  public ReboardingManager_Factory(Provider<Context> contextProvider, Provider<OneIdManager> oneIdManagerProvider) {
    this.contextProvider = contextProvider;
    this.oneIdManagerProvider = oneIdManagerProvider;
  }

  @Override
  public ReboardingManager get() {
    return newInstance(contextProvider.get(), oneIdManagerProvider.get());
  }

  public static ReboardingManager_Factory create(Provider<Context> contextProvider, Provider<OneIdManager> oneIdManagerProvider) {
    return new ReboardingManager_Factory(contextProvider, oneIdManagerProvider);
  }

  public static ReboardingManager newInstance(Context context, OneIdManager oneIdManager) {
    return new ReboardingManager(context, oneIdManager);
  }
}
