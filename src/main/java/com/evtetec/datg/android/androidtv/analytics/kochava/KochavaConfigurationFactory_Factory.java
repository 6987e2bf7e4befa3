/*
 * Builds a KochavaConfigurationFactory for dependency injection from a context provider and a
 * debug-flag provider. get() reads both at call time and passes them to newInstance, which calls
 * the constructor. create builds the factory from the two providers.
 */
package com.evtetec.datg.android.androidtv.analytics.kochava;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds KochavaConfigurationFactory from its 2 providers, in the order of its constructor.
 */
public final class KochavaConfigurationFactory_Factory implements Factory<KochavaConfigurationFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<Boolean> isDebugProvider;

  public KochavaConfigurationFactory_Factory(Provider<Context> contextProvider, Provider<Boolean> isDebugProvider) {
    this.contextProvider = contextProvider;
    this.isDebugProvider = isDebugProvider;
  }

  @Override
  public KochavaConfigurationFactory get() {
    // The context and the flag are taken from their providers on every call, and each call makes a
    // new configuration factory.
    return newInstance(contextProvider.get(), isDebugProvider.get());
  }

  public static KochavaConfigurationFactory_Factory create(Provider<Context> contextProvider, Provider<Boolean> isDebugProvider) {
    return new KochavaConfigurationFactory_Factory(contextProvider, isDebugProvider);
  }

  public static KochavaConfigurationFactory newInstance(Context context, Boolean isDebug) {
    return new KochavaConfigurationFactory(context, isDebug);
  }
}
