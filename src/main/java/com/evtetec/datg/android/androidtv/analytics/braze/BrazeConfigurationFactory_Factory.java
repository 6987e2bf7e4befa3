/*
 * Builds a BrazeConfigurationFactory for dependency injection from an application provider and a
 * debug-flag provider. get() reads both providers and hands their values to newInstance, which
 * calls the constructor. create builds the factory itself from the two providers.
 */
package com.evtetec.datg.android.androidtv.analytics.braze;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds BrazeConfigurationFactory from its 2 providers, in the order of its constructor.
 */
public final class BrazeConfigurationFactory_Factory implements Factory<BrazeConfigurationFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<Boolean> isDebugProvider;

  public BrazeConfigurationFactory_Factory(Provider<Application> applicationProvider, Provider<Boolean> isDebugProvider) {
    this.applicationProvider = applicationProvider;
    this.isDebugProvider = isDebugProvider;
  }

  @Override
  public BrazeConfigurationFactory get() {
    // The providers are read each time get() is called, not when the factory is built, so the flag
    // is whatever the provider returns at that moment.
    return newInstance(applicationProvider.get(), isDebugProvider.get());
  }

  public static BrazeConfigurationFactory_Factory create(Provider<Application> applicationProvider, Provider<Boolean> isDebugProvider) {
    return new BrazeConfigurationFactory_Factory(applicationProvider, isDebugProvider);
  }

  public static BrazeConfigurationFactory newInstance(Application application, Boolean isDebug) {
    return new BrazeConfigurationFactory(application, isDebug);
  }
}
