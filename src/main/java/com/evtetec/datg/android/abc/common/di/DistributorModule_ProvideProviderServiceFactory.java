/*
 * Supplies a ProviderService by taking a DistributorProviderService from its Provider and giving
 * it to DistributorModule.provideProviderService, which returns the result under the
 * ProviderService type. The get method runs the static provideProviderService with the stored
 * module. The static create builds the factory itself.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.signin.DistributorProviderService;
import com.evtetec.datg.android.abc.signin.ProviderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DistributorModule_ProvideProviderServiceFactory implements Factory<ProviderService> {
  private final DistributorModule module;

  private final Provider<DistributorProviderService> distributorProviderServiceProvider;

  public DistributorModule_ProvideProviderServiceFactory(DistributorModule module,
      Provider<DistributorProviderService> distributorProviderServiceProvider) {
    this.module = module;
    this.distributorProviderServiceProvider = distributorProviderServiceProvider;
  }

  @Override
  public ProviderService get() {
    // The Provider is queried on each call and no result is stored in this factory.
    return provideProviderService(module, distributorProviderServiceProvider.get());
  }

  public static DistributorModule_ProvideProviderServiceFactory create(DistributorModule module,
      Provider<DistributorProviderService> distributorProviderServiceProvider) {
    return new DistributorModule_ProvideProviderServiceFactory(module, distributorProviderServiceProvider);
  }

  public static ProviderService provideProviderService(DistributorModule instance,
      DistributorProviderService distributorProviderService) {
    // A null returned by the module fails here with NullPointerException carrying this message.
    // The argument itself is not checked.
    return Preconditions.checkNotNull(instance.provideProviderService(distributorProviderService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
