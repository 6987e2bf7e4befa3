/*
 * Supplies Notification.Service by fetching a NotificationService from its provider and letting
 * ServiceModule.provideNotificationService return that same object as the interface. The static
 * provideNotificationService does the same work without a Provider, for a caller that already
 * holds both arguments.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.notification.Notification;
import com.evtetec.datg.android.androidtv.notification.NotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out NotificationService as the notification service.
 */
public final class ServiceModule_ProvideNotificationServiceFactory implements Factory<Notification.Service> {
  private final ServiceModule module;

  private final Provider<NotificationService> serviceProvider;

  public ServiceModule_ProvideNotificationServiceFactory(ServiceModule module, Provider<NotificationService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Notification.Service get() {
    // The provider is asked on every call, and nothing is cached here.
    return provideNotificationService(module, serviceProvider.get());
  }

  public static ServiceModule_ProvideNotificationServiceFactory create(ServiceModule module, Provider<NotificationService> serviceProvider) {
    return new ServiceModule_ProvideNotificationServiceFactory(module, serviceProvider);
  }

  public static Notification.Service provideNotificationService(ServiceModule instance, NotificationService service) {
    // A null from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNotificationService(service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
