/*
 * Supplies AdvertisingInfoProvider by passing the Context from its single Provider to the
 * constructor.
 */
package com.evtetec.datg.android.androidtv.ads.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AdvertisingInfoProvider from its 1 providers, in the order of its constructor.
 */
public final class AdvertisingInfoProvider_Factory implements Factory<AdvertisingInfoProvider> {
  private final Provider<Context> contextProvider;

  public AdvertisingInfoProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdvertisingInfoProvider get() {
    // Each get() asks for a Context and builds a new AdvertisingInfoProvider; no instance is kept
    // here.
    return newInstance(contextProvider.get());
  }

  public static AdvertisingInfoProvider_Factory create(Provider<Context> contextProvider) {
    return new AdvertisingInfoProvider_Factory(contextProvider);
  }

  public static AdvertisingInfoProvider newInstance(Context context) {
    return new AdvertisingInfoProvider(context);
  }
}
