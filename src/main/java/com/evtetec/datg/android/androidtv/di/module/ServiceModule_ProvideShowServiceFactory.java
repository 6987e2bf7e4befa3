/*
 * Supplies ShowService to Dagger: get() resolves the ApiProxy, and the static provideShowService
 * passes it to the module and rejects a null result.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.home.service.ShowService;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the show service over the API proxy.
 */
public final class ServiceModule_ProvideShowServiceFactory implements Factory<ShowService> {
  private final ServiceModule module;

  private final Provider<ApiProxy> apiProxyProvider;

  public ServiceModule_ProvideShowServiceFactory(ServiceModule module, Provider<ApiProxy> apiProxyProvider) {
    this.module = module;
    this.apiProxyProvider = apiProxyProvider;
  }

  @Override
  public ShowService get() {
    // Nothing is kept between calls; the ApiProxy is resolved and the module method called each
    // time.
    return provideShowService(module, apiProxyProvider.get());
  }

  public static ServiceModule_ProvideShowServiceFactory create(ServiceModule module, Provider<ApiProxy> apiProxyProvider) {
    // create only wraps the module and provider; no dependency is resolved until get() runs.
    return new ServiceModule_ProvideShowServiceFactory(module, apiProxyProvider);
  }

  public static ShowService provideShowService(ServiceModule instance, ApiProxy apiProxy) {
    // A null from the module ends in a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideShowService(apiProxy), "Cannot return null from a non-@Nullable @Provides method");
  }
}
