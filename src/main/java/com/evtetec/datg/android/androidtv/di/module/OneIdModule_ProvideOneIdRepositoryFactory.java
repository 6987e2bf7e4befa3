/*
 * Supplies the OneIdService that OneIdModule names "oneIdRepository". It takes the
 * @Named("oneIdService") service from its provider and wraps it through provideOneIdRepository.
 * Input and output share the type OneIdService, so only the providers handed to create keep the
 * two bindings apart.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.milano.auth.oneid.OneIdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the OneID repository over the OneID service.
 */
public final class OneIdModule_ProvideOneIdRepositoryFactory implements Factory<OneIdService> {
  private final OneIdModule module;

  private final Provider<OneIdService> serviceProvider;

  public OneIdModule_ProvideOneIdRepositoryFactory(OneIdModule module, Provider<OneIdService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public OneIdService get() {
    // Each call asks the provider again and has the module build a new OneIdRepository, because
    // this class holds no instance.
    return provideOneIdRepository(module, serviceProvider.get());
  }

  public static OneIdModule_ProvideOneIdRepositoryFactory create(OneIdModule module, Provider<OneIdService> serviceProvider) {
    return new OneIdModule_ProvideOneIdRepositoryFactory(module, serviceProvider);
  }

  public static OneIdService provideOneIdRepository(OneIdModule instance, OneIdService service) {
    // A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOneIdRepository(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
