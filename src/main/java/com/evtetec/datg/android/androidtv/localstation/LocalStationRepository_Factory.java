/*
 * Supplies Dagger with LocalStationRepository instances. Each get call builds a new repository
 * from the Context the provider returns at that moment, and newInstance lets a caller that already
 * holds a Context skip the provider.
 */
package com.evtetec.datg.android.androidtv.localstation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds LocalStationRepository from its 1 providers, in the order of its constructor.
 */
public final class LocalStationRepository_Factory implements Factory<LocalStationRepository> {
  private final Provider<Context> contextProvider;

  public LocalStationRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalStationRepository get() {
    // The provider is read here rather than in the constructor, so the Context is resolved only
    // when a repository is requested.
    return newInstance(contextProvider.get());
  }

  public static LocalStationRepository_Factory create(Provider<Context> contextProvider) {
    return new LocalStationRepository_Factory(contextProvider);
  }

  public static LocalStationRepository newInstance(Context context) {
    return new LocalStationRepository(context);
  }
}
