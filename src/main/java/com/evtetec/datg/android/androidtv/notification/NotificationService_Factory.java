/*
 * Dagger factory that creates NotificationService instances from a ClientApi provider. It follows
 * the same create, get and newInstance path as the other factories here.
 */
package com.evtetec.datg.android.androidtv.notification;

import com.evtetec.dtci.product.ClientApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds NotificationService from its 1 providers, in the order of its constructor.
 */
public final class NotificationService_Factory implements Factory<NotificationService> {
  private final Provider<ClientApi> apiProvider;

  public NotificationService_Factory(Provider<ClientApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public NotificationService get() {
    // Each call asks the provider for a ClientApi and constructs a new NotificationService with
    // it; whether that ClientApi is shared across calls depends on how it is bound.
    return newInstance(apiProvider.get());
  }

  public static NotificationService_Factory create(Provider<ClientApi> apiProvider) {
    return new NotificationService_Factory(apiProvider);
  }

  public static NotificationService newInstance(ClientApi api) {
    return new NotificationService(api);
  }
}
