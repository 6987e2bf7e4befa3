/*
 * Sets the application's two Braze fields by plain assignment from Dagger providers. The providers
 * are fixed at construction; each injectMembers call asks each provider once and passes the value
 * to a public static setter, which other code can also call on its own. onCreate reads both fields
 * right after its component's inject call and hands them to Braze, so they must be filled by then.
 */
package com.evtetec.datg.android.androidtv;

import com.braze.IBrazeDeeplinkHandler;
import com.braze.IBrazeNotificationFactory;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the application's two Braze fields: the deeplink handler and the notification factory.
 */
public final class AndroidTvApplication_MembersInjector implements MembersInjector<AndroidTvApplication> {
  private final Provider<IBrazeDeeplinkHandler> customBrazeNavigatorProvider;

  private final Provider<IBrazeNotificationFactory> brazeNotificationFactoryProvider;

  /**
   * Both providers are stored as given and are not asked for a value until injectMembers runs; a
   * null provider fails only at that point.
   */
  public AndroidTvApplication_MembersInjector(
      Provider<IBrazeDeeplinkHandler> customBrazeNavigatorProvider,
      Provider<IBrazeNotificationFactory> brazeNotificationFactoryProvider) {
    this.customBrazeNavigatorProvider = customBrazeNavigatorProvider;
    this.brazeNotificationFactoryProvider = brazeNotificationFactoryProvider;
  }

  public static MembersInjector<AndroidTvApplication> create(
      Provider<IBrazeDeeplinkHandler> customBrazeNavigatorProvider,
      Provider<IBrazeNotificationFactory> brazeNotificationFactoryProvider) {
    return new AndroidTvApplication_MembersInjector(customBrazeNavigatorProvider, brazeNotificationFactoryProvider);
  }

  /**
   * The deeplink handler is set first, then the notification factory; neither setter reads the
   * other field.
   */
  @Override
  public void injectMembers(AndroidTvApplication instance) {
    injectCustomBrazeNavigator(instance, customBrazeNavigatorProvider.get());
    injectBrazeNotificationFactory(instance, brazeNotificationFactoryProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.AndroidTvApplication.customBrazeNavigator")
  public static void injectCustomBrazeNavigator(AndroidTvApplication instance,
      IBrazeDeeplinkHandler customBrazeNavigator) {
    instance.customBrazeNavigator = customBrazeNavigator;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.AndroidTvApplication.brazeNotificationFactory")
  public static void injectBrazeNotificationFactory(AndroidTvApplication instance,
      IBrazeNotificationFactory brazeNotificationFactory) {
    instance.brazeNotificationFactory = brazeNotificationFactory;
  }
}
