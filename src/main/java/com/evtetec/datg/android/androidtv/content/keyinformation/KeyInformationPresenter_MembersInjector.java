/*
 * Fills a KeyInformationPresenter's fields for API access, favorites, geo status, messages and
 * sign-in management. Five providers are kept from construction; injectMembers takes one value
 * from each and assigns it through a static setter per field, and those setters also work on their
 * own for a single field. No value is checked or transformed on the way.
 */
package com.evtetec.datg.android.androidtv.content.keyinformation;

import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 5 injected fields KeyInformationPresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class KeyInformationPresenter_MembersInjector implements MembersInjector<KeyInformationPresenter> {
  /**
   * Providers are final and only read; the value each returns is what ends up in the presenter,
   * not the provider itself.
   */
  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<OneIdManager> oneIdManagerProvider;

  /**
   * Stores the providers as given; any of them that is null fails only when injectMembers reaches
   * it.
   */
  public KeyInformationPresenter_MembersInjector(Provider<ApiProxy> apiProxyProvider, Provider<FavoriteRepository> favoriteRepositoryProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<MessageHandler> messageHandlerProvider, Provider<OneIdManager> oneIdManagerProvider) {
    this.apiProxyProvider = apiProxyProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.oneIdManagerProvider = oneIdManagerProvider;
  }

  /**
   * Factory with the same effect as the constructor, returning the MembersInjector interface.
   */
  public static MembersInjector<KeyInformationPresenter> create(Provider<ApiProxy> apiProxyProvider, Provider<FavoriteRepository> favoriteRepositoryProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider, Provider<MessageHandler> messageHandlerProvider, Provider<OneIdManager> oneIdManagerProvider) {
    return new KeyInformationPresenter_MembersInjector(apiProxyProvider, favoriteRepositoryProvider, geoStatusRepositoryProvider, messageHandlerProvider, oneIdManagerProvider);
  }

  @Override
  public void injectMembers(KeyInformationPresenter instance) {
    // Order matters when a provider fails. For example, if the geo status provider throws, the API
    // proxy and favorite repository are already set, while the message handler and sign-in manager
    // are not.
    injectApiProxy(instance, apiProxyProvider.get());
    injectFavoriteRepository(instance, favoriteRepositoryProvider.get());
    injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
    injectOneIdManager(instance, oneIdManagerProvider.get());
  }

  /**
   * The annotation names the presenter field this method targets; the method writes that field
   * directly, so the field must be visible from this package.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter.apiProxy")
  public static void injectApiProxy(KeyInformationPresenter instance, ApiProxy apiProxy) {
    instance.apiProxy = apiProxy;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter.favoriteRepository")
  public static void injectFavoriteRepository(KeyInformationPresenter instance, FavoriteRepository favoriteRepository) {
    instance.favoriteRepository = favoriteRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter.geoStatusRepository")
  public static void injectGeoStatusRepository(KeyInformationPresenter instance, GeoStatusRepository geoStatusRepository) {
    instance.geoStatusRepository = geoStatusRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter.messageHandler")
  public static void injectMessageHandler(KeyInformationPresenter instance, MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.keyinformation.KeyInformationPresenter.oneIdManager")
  public static void injectOneIdManager(KeyInformationPresenter instance, OneIdManager oneIdManager) {
    // Last assignment; after it, every field this injector owns refers to the value fetched in the
    // current call.
    instance.oneIdManager = oneIdManager;
  }
}
