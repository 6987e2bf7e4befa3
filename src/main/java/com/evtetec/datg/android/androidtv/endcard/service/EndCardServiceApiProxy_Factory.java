/*
 * Lets Dagger build an EndCardServiceApiProxy: get() resolves the ApiProxy and passes it to
 * newInstance, which calls the constructor.
 */
package com.evtetec.datg.android.androidtv.endcard.service;

import com.evtetec.datg.android.androidtv.proxy.ApiProxy;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds EndCardServiceApiProxy from its 1 providers, in the order of its constructor.
 */
public final class EndCardServiceApiProxy_Factory implements Factory<EndCardServiceApiProxy> {
  private final Provider<ApiProxy> apiProxyProvider;

  public EndCardServiceApiProxy_Factory(Provider<ApiProxy> apiProxyProvider) {
    this.apiProxyProvider = apiProxyProvider;
  }

  @Override
  public EndCardServiceApiProxy get() {
    // A new EndCardServiceApiProxy is created on every call; this factory keeps none.
    return newInstance(apiProxyProvider.get());
  }

  public static EndCardServiceApiProxy_Factory create(Provider<ApiProxy> apiProxyProvider) {
    return new EndCardServiceApiProxy_Factory(apiProxyProvider);
  }

  public static EndCardServiceApiProxy newInstance(ApiProxy apiProxy) {
    // Can be called directly with an ApiProxy, with no provider involved.
    return new EndCardServiceApiProxy(apiProxy);
  }
}
