/*
 * Supplies Search.Service to Dagger: get() pulls an ApiProxy from its provider and hands it, with
 * the module, to the static provideSearchService, which asks the module for the service and
 * rejects a null result.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.search.Search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the search service over the API proxy.
 */
public final class ServiceModule_ProvideSearchServiceFactory implements Factory<Search.Service> {
  private final ServiceModule module;

  private final Provider<ApiProxy> apiProxyProvider;

  public ServiceModule_ProvideSearchServiceFactory(ServiceModule module, Provider<ApiProxy> apiProxyProvider) {
    this.module = module;
    this.apiProxyProvider = apiProxyProvider;
  }

  @Override
  public Search.Service get() {
    // Each call resolves the ApiProxy and calls the module again; this class holds no instance of
    // its own.
    return provideSearchService(module, apiProxyProvider.get());
  }

  public static ServiceModule_ProvideSearchServiceFactory create(ServiceModule module, Provider<ApiProxy> apiProxyProvider) {
    return new ServiceModule_ProvideSearchServiceFactory(module, apiProxyProvider);
  }

  public static Search.Service provideSearchService(ServiceModule instance, ApiProxy apiProxy) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideSearchService(apiProxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
