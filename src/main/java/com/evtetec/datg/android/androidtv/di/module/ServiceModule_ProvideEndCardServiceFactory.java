/*
 * Supplies EndCardService by getting an EndCardServiceApiProxy from its provider and having
 * ServiceModule.provideEndCardService return it unchanged under the interface type. This class
 * builds and keeps no instance, so what callers receive is decided by the provider passed to
 * create.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.endcard.service.EndCardService;
import com.evtetec.datg.android.androidtv.endcard.service.EndCardServiceApiProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the API proxy end card service.
 */
public final class ServiceModule_ProvideEndCardServiceFactory implements Factory<EndCardService> {
  private final ServiceModule module;

  private final Provider<EndCardServiceApiProxy> endCardServiceProvider;

  public ServiceModule_ProvideEndCardServiceFactory(ServiceModule module, Provider<EndCardServiceApiProxy> endCardServiceProvider) {
    this.module = module;
    this.endCardServiceProvider = endCardServiceProvider;
  }

  @Override
  public EndCardService get() {
    // The provider is consulted again on each call.
    return provideEndCardService(module, endCardServiceProvider.get());
  }

  public static ServiceModule_ProvideEndCardServiceFactory create(ServiceModule module, Provider<EndCardServiceApiProxy> endCardServiceProvider) {
    return new ServiceModule_ProvideEndCardServiceFactory(module, endCardServiceProvider);
  }

  public static EndCardService provideEndCardService(ServiceModule instance, EndCardServiceApiProxy endCardService) {
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEndCardService(endCardService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
