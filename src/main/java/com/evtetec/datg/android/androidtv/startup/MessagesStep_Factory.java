/*
 * Builds a MessagesStep for Dagger. Each get() call resolves a MessageRepository and a
 * GeoStatusRepository from the stored providers and passes them to newInstance, which calls the
 * constructor. Nothing is cached, so every call gives a new step. create builds the factory from
 * providers, and newInstance serves callers that already hold both values.
 */
package com.evtetec.datg.android.androidtv.startup;

import com.evtetec.datg.android.androidtv.config.MessageRepository;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds MessagesStep from the message repository and the geo repository.
 */
public final class MessagesStep_Factory implements Factory<MessagesStep> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public MessagesStep_Factory(Provider<MessageRepository> messageRepositoryProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public MessagesStep get() {
    // The message repository is resolved before the geo repository, following Java's left-to-right
    // argument order.
    return newInstance(messageRepositoryProvider.get(), geoStatusRepositoryProvider.get());
  }

  public static MessagesStep_Factory create(Provider<MessageRepository> messageRepositoryProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new MessagesStep_Factory(messageRepositoryProvider, geoStatusRepositoryProvider);
  }

  public static MessagesStep newInstance(MessageRepository messageRepository, GeoStatusRepository geoStatusRepository) {
    return new MessagesStep(messageRepository, geoStatusRepository);
  }
}
