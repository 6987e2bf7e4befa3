/*
 * Supplies ClientProductService objects from two providers, a ClientApi one and a ConnectivityUtil
 * one. create() wraps the providers in a factory; each get() then asks both providers for a value
 * and hands the pair to newInstance(), which only calls the constructor.
 */
package com.evtetec.datg.android.androidtv.content.product.repository;

import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.dtci.product.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ClientProductService from its 2 providers, in the order of its constructor.
 */
public final class ClientProductService_Factory implements Factory<ClientProductService> {
  private final Provider<ClientApi> clientApiProvider;

  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  public ClientProductService_Factory(Provider<ClientApi> clientApiProvider, Provider<ConnectivityUtil> connectivityUtilProvider) {
    this.clientApiProvider = clientApiProvider;
    this.connectivityUtilProvider = connectivityUtilProvider;
  }

  @Override
  public ClientProductService get() {
    // Arguments are evaluated left to right, so the ClientApi provider is asked first; whether the
    // values are shared or new on each call depends on the providers' bindings, not on this
    // factory.
    return newInstance(clientApiProvider.get(), connectivityUtilProvider.get());
  }

  public static ClientProductService_Factory create(Provider<ClientApi> clientApiProvider, Provider<ConnectivityUtil> connectivityUtilProvider) {
    return new ClientProductService_Factory(clientApiProvider, connectivityUtilProvider);
  }

  public static ClientProductService newInstance(ClientApi clientApi, ConnectivityUtil connectivityUtil) {
    return new ClientProductService(clientApi, connectivityUtil);
  }
}
