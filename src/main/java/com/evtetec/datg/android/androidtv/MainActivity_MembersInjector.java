/*
 * Fills seven fields of MainActivity from Dagger providers held since construction. The first two
 * belong to BaseActivity, so injectMembers sets them through BaseActivity_MembersInjector's public
 * static setters, then sets the five MainActivity fields through this class's own setters;
 * superclass fields are therefore in place before the subclass ones. Each call asks every provider
 * once, and these static setters can be called by other injectors, just as this class calls
 * BaseActivity's.
 */
package com.evtetec.datg.android.androidtv;

import com.evtetec.datg.android.androidtv.common.BaseActivity_MembersInjector;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.main.MenuRepository;
import com.evtetec.datg.android.androidtv.navigation.Navigator;
import com.evtetec.datg.android.androidtv.notification.pushnotifications.BrazePushSettings;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;
import com.evtetec.datg.android.androidtv.util.CustomInAppMessageManagerListener;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the two BaseActivity fields, then the main screen's menu repository, navigator, push
 * settings, API proxy and in-app message listener.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * The first two providers feed fields declared on BaseActivity, not on MainActivity.
   */
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<MenuRepository> menuRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<BrazePushSettings> brazePushSettingsProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider;

  /**
   * The seven providers are stored as given and nothing is read from them until injectMembers
   * runs; a null provider fails only at that point, with a NullPointerException.
   */
  public MainActivity_MembersInjector(Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<MenuRepository> menuRepositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<BrazePushSettings> brazePushSettingsProvider, Provider<ApiProxy> apiProxyProvider,
      Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider) {
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.menuRepositoryProvider = menuRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.brazePushSettingsProvider = brazePushSettingsProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.customInAppMessageManagerListenerProvider = customInAppMessageManagerListenerProvider;
  }

  /**
   * Takes the same seven providers in the same order as the constructor and only forwards them.
   */
  public static MembersInjector<MainActivity> create(
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<MessageHandler> messageHandlerProvider,
      Provider<MenuRepository> menuRepositoryProvider, Provider<Navigator> navigatorProvider,
      Provider<BrazePushSettings> brazePushSettingsProvider, Provider<ApiProxy> apiProxyProvider,
      Provider<CustomInAppMessageManagerListener> customInAppMessageManagerListenerProvider) {
    return new MainActivity_MembersInjector(geoStatusRepositoryProvider, messageHandlerProvider, menuRepositoryProvider, navigatorProvider, brazePushSettingsProvider, apiProxyProvider, customInAppMessageManagerListenerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Superclass fields go first, through the base injector's setters, since this class has no
    // setters for fields MainActivity does not declare.
    BaseActivity_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
    BaseActivity_MembersInjector.injectMessageHandler(instance, messageHandlerProvider.get());
    // The five MainActivity fields follow in the order of the providers; each value comes from a
    // fresh get call, so whether it is shared depends on how the provider is bound.
    injectMenuRepository(instance, menuRepositoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectBrazePushSettings(instance, brazePushSettingsProvider.get());
    injectApiProxy(instance, apiProxyProvider.get());
    injectCustomInAppMessageManagerListener(instance, customInAppMessageManagerListenerProvider.get());
  }

  /**
   * Each setter assigns the field directly, so the field must be visible from this package, and
   * the annotation names the exact field it fills.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.MainActivity.menuRepository")
  public static void injectMenuRepository(MainActivity instance, MenuRepository menuRepository) {
    instance.menuRepository = menuRepository;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.MainActivity.navigator")
  public static void injectNavigator(MainActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.MainActivity.brazePushSettings")
  public static void injectBrazePushSettings(MainActivity instance,
      BrazePushSettings brazePushSettings) {
    instance.brazePushSettings = brazePushSettings;
  }

  /**
   * The API proxy is set before the in-app message listener; no setter reads another field, so the
   * order has no effect on the values.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.MainActivity.apiProxy")
  public static void injectApiProxy(MainActivity instance, ApiProxy apiProxy) {
    instance.apiProxy = apiProxy;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.MainActivity.customInAppMessageManagerListener")
  public static void injectCustomInAppMessageManagerListener(MainActivity instance,
      CustomInAppMessageManagerListener customInAppMessageManagerListener) {
    instance.customInAppMessageManagerListener = customInAppMessageManagerListener;
  }
}
