/*
 * Supplies ClientApi by calling ServiceModule.provideClientApi. That method needs no inputs, so
 * only the module is held.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.dtci.product.ClientApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the product API client.
 */
public final class ServiceModule_ProvideClientApiFactory implements Factory<ClientApi> {
  private final ServiceModule module;

  public ServiceModule_ProvideClientApiFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ClientApi get() {
    // Every call reaches the module, which constructs a new ClientApi.
    return provideClientApi(module);
  }

  public static ServiceModule_ProvideClientApiFactory create(ServiceModule module) {
    return new ServiceModule_ProvideClientApiFactory(module);
  }

  public static ClientApi provideClientApi(ServiceModule instance) {
    // A null would throw NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideClientApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
