/*
 * The Dagger factory for the geo repository: create stores the providers, and get reads them and
 * calls newInstance, which constructs the repository from plain values.
 */
package com.evtetec.datg.android.geo;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a GeoStatusRepositoryKyln from a Context, the default locale and the current distributor
 * provider, each read from its provider on get().
 */
public final class GeoStatusRepositoryKyln_Factory implements Factory<GeoStatusRepositoryKyln> {
  private final Provider<Context> contextProvider;

  private final Provider<String> defaultLocaleProvider;

  private final Provider<CurrentDistributorProvider> currentDistributorProvider;

  public GeoStatusRepositoryKyln_Factory(Provider<Context> contextProvider,
      Provider<String> defaultLocaleProvider,
      Provider<CurrentDistributorProvider> currentDistributorProvider) {
    this.contextProvider = contextProvider;
    this.defaultLocaleProvider = defaultLocaleProvider;
    this.currentDistributorProvider = currentDistributorProvider;
  }

  @Override
  public GeoStatusRepositoryKyln get() {
    // Each call constructs a new repository, which opens its own storage and holds no status in
    // memory until its first getGeoStatus reads one from storage.
    return newInstance(contextProvider.get(), defaultLocaleProvider.get(), currentDistributorProvider.get());
  }

  public static GeoStatusRepositoryKyln_Factory create(Provider<Context> contextProvider,
      Provider<String> defaultLocaleProvider,
      Provider<CurrentDistributorProvider> currentDistributorProvider) {
    // Stores the providers only; none is read until get.
    return new GeoStatusRepositoryKyln_Factory(contextProvider, defaultLocaleProvider, currentDistributorProvider);
  }

  public static GeoStatusRepositoryKyln newInstance(Context context, String defaultLocale,
      CurrentDistributorProvider currentDistributorProvider) {
    // The order matches the repository's constructor: context, default locale, distributor
    // provider.
    return new GeoStatusRepositoryKyln(context, defaultLocale, currentDistributorProvider);
  }
}
