/*
 * Lets Dagger build TvProviderRepository. Each get() fetches a Context from the stored provider
 * and hands it to newInstance, so every call yields a new repository. create wraps a provider and
 * newInstance takes a plain Context.
 */
package com.evtetec.dtci.android.androidtv.channels.tvprovider;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds TvProviderRepository from its 1 provider, in the order of its constructor.
 */
public final class TvProviderRepository_Factory implements Factory<TvProviderRepository> {
  /**
   * A provider, so the Context is fetched only when get() runs.
   */
  private final Provider<Context> contextProvider;

  public TvProviderRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TvProviderRepository get() {
    return newInstance(contextProvider.get());
  }

  public static TvProviderRepository_Factory create(Provider<Context> contextProvider) {
    return new TvProviderRepository_Factory(contextProvider);
  }

  /**
   * Skips the provider for callers that already have a Context.
   */
  public static TvProviderRepository newInstance(Context context) {
    return new TvProviderRepository(context);
  }
}
