/*
 * Supplies SchedulesService objects from a ClientApi provider and a ConnectivityUtil provider, the
 * same pair of inputs ClientProductService_Factory takes. Each get() resolves both providers and
 * passes the values to newInstance(), which calls the constructor; create() only wraps the
 * providers.
 */
package com.evtetec.datg.android.androidtv.content.product.schedules;

import com.evtetec.datg.android.androidtv.util.network.ConnectivityUtil;
import com.evtetec.dtci.product.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SchedulesService from its 2 providers, in the order of its constructor.
 */
public final class SchedulesService_Factory implements Factory<SchedulesService> {
  private final Provider<ClientApi> clientApiProvider;

  private final Provider<ConnectivityUtil> connectivityUtilProvider;

  public SchedulesService_Factory(Provider<ClientApi> clientApiProvider, Provider<ConnectivityUtil> connectivityUtilProvider) {
    this.clientApiProvider = clientApiProvider;
    this.connectivityUtilProvider = connectivityUtilProvider;
  }

  @Override
  public SchedulesService get() {
    // Nothing is cached here: every call to get() asks both providers again, so any sharing comes
    // from their own bindings.
    return newInstance(clientApiProvider.get(), connectivityUtilProvider.get());
  }

  public static SchedulesService_Factory create(Provider<ClientApi> clientApiProvider, Provider<ConnectivityUtil> connectivityUtilProvider) {
    return new SchedulesService_Factory(clientApiProvider, connectivityUtilProvider);
  }

  public static SchedulesService newInstance(ClientApi clientApi, ConnectivityUtil connectivityUtil) {
    return new SchedulesService(clientApi, connectivityUtil);
  }
}
