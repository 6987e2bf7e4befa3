/*
 * Supplies MessageHandler to the Dagger graph. create wraps three providers without calling them.
 * Each get() then asks every provider for a value, in the order message repository, resources, geo
 * repository, and passes them to newInstance, which calls the constructor.
 */
package com.evtetec.datg.android.androidtv.config;

import android.content.res.Resources;

import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MessageHandler from the message repository, the resources and the geo repository.
 */
public final class MessageHandler_Factory implements Factory<MessageHandler> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public MessageHandler_Factory(Provider<MessageRepository> messageRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public MessageHandler get() {
    // Every call builds a new MessageHandler; whether its dependencies are shared with other
    // objects depends on what each provider returns.
    return newInstance(messageRepositoryProvider.get(), resourcesProvider.get(), geoStatusRepositoryProvider.get());
  }

  public static MessageHandler_Factory create(Provider<MessageRepository> messageRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new MessageHandler_Factory(messageRepositoryProvider, resourcesProvider, geoStatusRepositoryProvider);
  }

  /**
   * Builds a handler from values already at hand, with no providers involved.
   */
  public static MessageHandler newInstance(MessageRepository messageRepository,
      Resources resources, GeoStatusRepository geoStatusRepository) {
    return new MessageHandler(messageRepository, resources, geoStatusRepository);
  }
}
