/*
 * Supplies NielsenManager instances by holding providers for its Context, its
 * AdvertisingInfoProvider and its NielsenConfigurationFactory. get() resolves all three at call
 * time and passes them to newInstance in constructor order, and newInstance is the one place here
 * that calls the constructor. The configuration factory comes through its own provider, so each
 * get() also runs whatever construction that provider performs.
 */
package com.evtetec.datg.android.androidtv.analytics.nielsen;

import android.content.Context;

import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds NielsenManager from its 3 providers, in the order of its constructor.
 */
public final class NielsenManager_Factory implements Factory<NielsenManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider;

  private final Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;

  public NielsenManager_Factory(Provider<Context> contextProvider, Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider, Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider) {
    this.contextProvider = contextProvider;
    this.advertisingInfoProviderProvider = advertisingInfoProviderProvider;
    this.nielsenConfigurationFactoryProvider = nielsenConfigurationFactoryProvider;
  }

  @Override
  public NielsenManager get() {
    // Providers are read left to right on every call, so each new manager gets whatever each
    // binding yields at that moment; nothing is cached in this factory.
    return newInstance(contextProvider.get(), advertisingInfoProviderProvider.get(), nielsenConfigurationFactoryProvider.get());
  }

  public static NielsenManager_Factory create(Provider<Context> contextProvider, Provider<AdvertisingInfoProvider> advertisingInfoProviderProvider, Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider) {
    return new NielsenManager_Factory(contextProvider, advertisingInfoProviderProvider, nielsenConfigurationFactoryProvider);
  }

  public static NielsenManager newInstance(Context context, AdvertisingInfoProvider advertisingInfoProvider, NielsenConfigurationFactory nielsenConfigurationFactory) {
    return new NielsenManager(context, advertisingInfoProvider, nielsenConfigurationFactory);
  }
}
