/*
 * Supplies CurrentDistributorProvider by fetching a DistributorProvider and passing it to
 * ServiceModule.provideCurrentDistributorProvider. That method returns an adapter that reads
 * signedInDistributor on each query. The adapter holds the DistributorProvider it was given, so
 * whether that instance is shared or per call depends on the Provider handed to create.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.geo.CurrentDistributorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Answers the current TV provider from the distributor provider.
 */
public final class ServiceModule_ProvideCurrentDistributorProviderFactory implements Factory<CurrentDistributorProvider> {
  private final ServiceModule module;

  private final Provider<DistributorProvider> distributorProviderProvider;

  public ServiceModule_ProvideCurrentDistributorProviderFactory(ServiceModule module, Provider<DistributorProvider> distributorProviderProvider) {
    this.module = module;
    this.distributorProviderProvider = distributorProviderProvider;
  }

  @Override
  public CurrentDistributorProvider get() {
    // A new adapter object is built on every call.
    return provideCurrentDistributorProvider(module, distributorProviderProvider.get());
  }

  public static ServiceModule_ProvideCurrentDistributorProviderFactory create(ServiceModule module, Provider<DistributorProvider> distributorProviderProvider) {
    return new ServiceModule_ProvideCurrentDistributorProviderFactory(module, distributorProviderProvider);
  }

  public static CurrentDistributorProvider provideCurrentDistributorProvider(ServiceModule instance, DistributorProvider distributorProvider) {
    // Only the adapter is checked for null, and the distributor it later reports may still be
    // null.
    return Preconditions.checkNotNull(instance.provideCurrentDistributorProvider(distributorProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
