/*
 * Supplies Notification.Repository by fetching a NotificationRepository and letting
 * ServiceModule.provideNotificationRepository return it unchanged as the nested interface. This
 * binding is separate from the Notification.Service binding, so the repository and the service are
 * resolved through different providers.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.notification.Notification;
import com.evtetec.datg.android.androidtv.notification.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out NotificationRepository as the notification repository.
 */
public final class ServiceModule_ProvideNotificationRepositoryFactory implements Factory<Notification.Repository> {
  private final ServiceModule module;

  private final Provider<NotificationRepository> repositoryProvider;

  public ServiceModule_ProvideNotificationRepositoryFactory(ServiceModule module, Provider<NotificationRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Notification.Repository get() {
    // Each call asks the provider and the module again, and this class keeps no instance.
    return provideNotificationRepository(module, repositoryProvider.get());
  }

  public static ServiceModule_ProvideNotificationRepositoryFactory create(ServiceModule module, Provider<NotificationRepository> repositoryProvider) {
    return new ServiceModule_ProvideNotificationRepositoryFactory(module, repositoryProvider);
  }

  public static Notification.Repository provideNotificationRepository(ServiceModule instance, NotificationRepository repository) {
    // A null result is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideNotificationRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
