/*
 * Supplies ProductService by fetching a ClientProductService from its provider and handing it to
 * ProductDataModule.provideProductService, which returns that same object under the interface
 * type. The module marks the binding @Singleton, yet this class stores no result. Every get
 * repeats the provider lookup and the module call.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.content.product.repository.ClientProductService;
import com.evtetec.datg.android.androidtv.content.product.repository.ProductService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes the client product service as the product service.
 */
public final class ProductDataModule_ProvideProductServiceFactory implements Factory<ProductService> {
  private final ProductDataModule module;

  /**
   * This provider is asked only from get, so creating this factory builds no ClientProductService.
   */
  private final Provider<ClientProductService> clientProductServiceProvider;

  public ProductDataModule_ProvideProductServiceFactory(ProductDataModule module, Provider<ClientProductService> clientProductServiceProvider) {
    this.module = module;
    this.clientProductServiceProvider = clientProductServiceProvider;
  }

  @Override
  public ProductService get() {
    return provideProductService(module, clientProductServiceProvider.get());
  }

  public static ProductDataModule_ProvideProductServiceFactory create(ProductDataModule module, Provider<ClientProductService> clientProductServiceProvider) {
    return new ProductDataModule_ProvideProductServiceFactory(module, clientProductServiceProvider);
  }

  public static ProductService provideProductService(ProductDataModule instance, ClientProductService clientProductService) {
    // A null result fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideProductService(clientProductService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
