/*
 * Supplies a HeroRowPresenter with its analytics, authentication, deeplink, message and navigation
 * dependencies. The constructor holds one provider per field; injectMembers asks each provider for
 * a value and passes it to the matching static setter, which assigns the field. The setters are
 * static and public, so a single field can also be set without the other four.
 */
package com.evtetec.datg.android.androidtv.content.hero;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 5 injected fields HeroRowPresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class HeroRowPresenter_MembersInjector implements MembersInjector<HeroRowPresenter> {
  /**
   * Held unread until injectMembers. Every later call asks the providers again, so a second call
   * replaces the fields with whatever the providers return then.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<Navigator> navigatorProvider;

  /**
   * Does not call any provider, so none of the five dependencies needs to be buildable yet.
   */
  public HeroRowPresenter_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<Navigator> navigatorProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Static factory returning the interface type; it has the same effect as calling the
   * constructor.
   */
  public static MembersInjector<HeroRowPresenter> create(Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<Navigator> navigatorProvider) {
    return new HeroRowPresenter_MembersInjector(analyticsTrackerProvider, authenticationManagerProvider, deeplinkHandlerProvider, messageHandlerProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(HeroRowPresenter instance) {
    // The five fields are set one after another in this fixed order; a provider that throws stops
    // the rest, leaving the fields after it unset.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    injectMessageHandler(instance, messageHandlerProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * The annotation gives the fully qualified field this setter writes; the setter assigns the
   * value exactly as given, null included.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter.analyticsTracker")
  public static void injectAnalyticsTracker(HeroRowPresenter instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter.authenticationManager")
  public static void injectAuthenticationManager(HeroRowPresenter instance, AuthenticationManager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter.deeplinkHandler")
  public static void injectDeeplinkHandler(HeroRowPresenter instance, DeeplinkHandler deeplinkHandler) {
    instance.deeplinkHandler = deeplinkHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter.messageHandler")
  public static void injectMessageHandler(HeroRowPresenter instance, MessageHandler messageHandler) {
    instance.messageHandler = messageHandler;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.hero.HeroRowPresenter.navigator")
  public static void injectNavigator(HeroRowPresenter instance, Navigator navigator) {
    // Last field written; when injectMembers returns normally, all five fields hold the values
    // just fetched.
    instance.navigator = navigator;
  }
}
