/*
 * Dagger fills the two @Inject fields of a BaseActivity here. injectMembers() reads each provider
 * once per call, geo status first and then the message handler, and assigns the values through the
 * static setters. The setters can write the lateinit fields directly because a Kotlin lateinit
 * property exposes its backing field with the property's own visibility.
 */
package com.evtetec.datg.android.androidtv.common;

import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills BaseActivity's two injected fields. Subclass injectors call the static setters below
 * directly.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  public BaseActivity_MembersInjector(Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<MessageHandler> messageHandlerProvider) {
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<MessageHandler> messageHandlerProvider) {
    return new BaseActivity_MembersInjector(geoStatusRepositoryProvider, messageHandlerProvider);
  }

  /**
   * Until this runs, reading either lateinit field throws UninitializedPropertyAccessException.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
  }

  /**
   * The annotation names the exact field this setter writes.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.common.BaseActivity.geoStatusRepository")
  public static void injectGeoStatusRepository(BaseActivity instance,
      GeoStatusRepository geoStatusRepository) {
    instance.geoStatusRepository = geoStatusRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.common.BaseActivity.messageHandler")
  public static void injectMessageHandler(BaseActivity instance, MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }
}
