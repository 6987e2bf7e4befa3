/*
 * Dagger factory that builds DistributorProvider around an Authentication.Repository. get() takes
 * the repository from its provider and newInstance() wraps it, so each call yields a new
 * DistributorProvider.
 */
package com.evtetec.datg.android.androidtv.auth;

import com.evtetec.datg.milano.auth.Authentication;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds DistributorProvider from the distributor repository.
 */
public final class DistributorProvider_Factory implements Factory<DistributorProvider> {
  private final Provider<Authentication.Repository> distributorRepositoryProvider;

  public DistributorProvider_Factory(Provider<Authentication.Repository> distributorRepositoryProvider) {
    this.distributorRepositoryProvider = distributorRepositoryProvider;
  }

  @Override
  public DistributorProvider get() {
    // The built object keeps this repository and asks it for the signed-in distributor on each of
    // its own calls.
    return newInstance(distributorRepositoryProvider.get());
  }

  public static DistributorProvider_Factory create(Provider<Authentication.Repository> distributorRepositoryProvider) {
    return new DistributorProvider_Factory(distributorRepositoryProvider);
  }

  public static DistributorProvider newInstance(Authentication.Repository distributorRepository) {
    return new DistributorProvider(distributorRepository);
  }
}
