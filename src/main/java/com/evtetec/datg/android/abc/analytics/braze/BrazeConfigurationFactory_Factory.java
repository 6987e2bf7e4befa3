/*
 * A Dagger factory that builds a BrazeConfigurationFactory from an Application and a debug flag.
 * It reads each of them from its Provider only when get() is called. The create method only wraps
 * the providers, while newInstance takes values that are already resolved; get() delegates to
 * newInstance.
 */
package com.evtetec.datg.android.abc.analytics.braze;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BrazeConfigurationFactory_Factory implements Factory<BrazeConfigurationFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<Boolean> isDebugProvider;

  public BrazeConfigurationFactory_Factory(Provider<Application> applicationProvider,
      Provider<Boolean> isDebugProvider) {
    this.applicationProvider = applicationProvider;
    this.isDebugProvider = isDebugProvider;
  }

  @Override
  public BrazeConfigurationFactory get() {
    // Each call resolves both providers and returns a new instance; a null Boolean from
    // isDebugProvider throws NullPointerException when it is unboxed.
    return newInstance(applicationProvider.get(), isDebugProvider.get());
  }

  public static BrazeConfigurationFactory_Factory create(Provider<Application> applicationProvider,
      Provider<Boolean> isDebugProvider) {
    return new BrazeConfigurationFactory_Factory(applicationProvider, isDebugProvider);
  }

  public static BrazeConfigurationFactory newInstance(Application application, boolean isDebug) {
    return new BrazeConfigurationFactory(application, isDebug);
  }
}
