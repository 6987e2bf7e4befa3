/*
 * Makes an AccountProductService from a client API and a connectivity helper. Both are read from
 * their providers when get is called and passed to the constructor in that order.
 */
package com.evtetec.datg.android.androidtv.account;

import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.dtci.product.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AccountProductService from its 2 providers, in the order of its constructor.
 */
public final class AccountProductService_Factory implements Factory<AccountProductService> {
  private final Provider<ClientApi> clientApiProvider;

  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  public AccountProductService_Factory(Provider<ClientApi> clientApiProvider, Provider<ConnectivityUtil> connectivityUtilProvider) {
    this.clientApiProvider = clientApiProvider;
    this.connectivityUtilProvider = connectivityUtilProvider;
  }

  @Override
  public AccountProductService get() {
    // Each call reads both providers and builds a new service; the factory keeps no instance.
    return newInstance(clientApiProvider.get(), connectivityUtilProvider.get());
  }

  public static AccountProductService_Factory create(Provider<ClientApi> clientApiProvider, Provider<ConnectivityUtil> connectivityUtilProvider) {
    return new AccountProductService_Factory(clientApiProvider, connectivityUtilProvider);
  }

  /**
   * Builds a service from values already at hand, without going through the providers.
   */
  public static AccountProductService newInstance(ClientApi clientApi, ConnectivityUtil connectivityUtil) {
    return new AccountProductService(clientApi, connectivityUtil);
  }
}
