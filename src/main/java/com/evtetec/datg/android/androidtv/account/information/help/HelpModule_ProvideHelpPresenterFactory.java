/*
 * A Dagger factory for the Help presenter binding. get() resolves the message handler, then the
 * geo status repository, and passes both with the module to the static provideHelpPresenter. That
 * method calls the module and throws NullPointerException if the result is null.
 */
package com.evtetec.datg.android.androidtv.account.information.help;

import com.evtetec.datg.android.androidtv.account.information.Information;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the Help presenter from the module and two providers.
 */
public final class HelpModule_ProvideHelpPresenterFactory implements Factory<Information.Presenter> {
  /**
   * Holds the view the presenter will draw in, so this factory serves only that Help screen.
   */
  private final HelpModule module;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public HelpModule_ProvideHelpPresenterFactory(HelpModule module, Provider<MessageHandler> messageHandlerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.messageHandlerProvider = messageHandlerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public Information.Presenter get() {
    // Each call resolves both providers again and builds a new presenter; nothing is cached here.
    return provideHelpPresenter(module, messageHandlerProvider.get(), geoStatusRepositoryProvider.get());
  }

  public static HelpModule_ProvideHelpPresenterFactory create(HelpModule module, Provider<MessageHandler> messageHandlerProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new HelpModule_ProvideHelpPresenterFactory(module, messageHandlerProvider, geoStatusRepositoryProvider);
  }

  public static Information.Presenter provideHelpPresenter(HelpModule instance, MessageHandler messageHandler, GeoStatusRepository geoStatusRepository) {
    return Preconditions.checkNotNull(instance.provideHelpPresenter(messageHandler, geoStatusRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
