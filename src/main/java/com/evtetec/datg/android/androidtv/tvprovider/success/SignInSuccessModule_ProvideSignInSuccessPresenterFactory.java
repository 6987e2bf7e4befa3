/*
 * Builds the sign-in success presenter on request. It keeps the module and six providers, and on
 * each get it fetches the six values and passes them to the module's provide method. The static
 * provideSignInSuccessPresenter does that final call on its own for callers that already hold the
 * values, and it refuses a null result.
 */
package com.evtetec.datg.android.androidtv.tvprovider.success;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler;
import com.evtetec.datg.android.androidtv.profile.ProfileManager;
import com.evtetec.datg.android.androidtv.proxy.ApiProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the sign-in success presenter from the module and the six values it needs.
 */
public final class SignInSuccessModule_ProvideSignInSuccessPresenterFactory implements Factory<SignInSuccess.Presenter> {
  /**
   * Carries the view, the layout type and the video info that the presenter is built with; the
   * providers supply the rest.
   */
  private final SignInSuccessModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<ApiProxy> apiProxyProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<DeeplinkHandler> deeplinkHandlerProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  /**
   * Only stores the providers; nothing is fetched or built until get is called.
   */
  public SignInSuccessModule_ProvideSignInSuccessPresenterFactory(SignInSuccessModule module, Provider<AuthenticationManager> authenticationManagerProvider, Provider<ApiProxy> apiProxyProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.apiProxyProvider = apiProxyProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  /**
   * Asks all six providers on every call, in the module method's parameter order, so every call
   * builds a new presenter.
   */
  @Override
  public SignInSuccess.Presenter get() {
    return provideSignInSuccessPresenter(module, authenticationManagerProvider.get(), apiProxyProvider.get(), analyticsTrackerProvider.get(), messageHandlerProvider.get(), deeplinkHandlerProvider.get(), profileManagerProvider.get());
  }

  /**
   * Builds a new factory around the same module and providers; it makes no presenter yet.
   */
  public static SignInSuccessModule_ProvideSignInSuccessPresenterFactory create(SignInSuccessModule module, Provider<AuthenticationManager> authenticationManagerProvider, Provider<ApiProxy> apiProxyProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<DeeplinkHandler> deeplinkHandlerProvider, Provider<ProfileManager> profileManagerProvider) {
    return new SignInSuccessModule_ProvideSignInSuccessPresenterFactory(module, authenticationManagerProvider, apiProxyProvider, analyticsTrackerProvider, messageHandlerProvider, deeplinkHandlerProvider, profileManagerProvider);
  }

  public static SignInSuccess.Presenter provideSignInSuccessPresenter(SignInSuccessModule instance, AuthenticationManager authenticationManager, ApiProxy apiProxy, AnalyticsTracker analyticsTracker, MessageHandler messageHandler, DeeplinkHandler deeplinkHandler, ProfileManager profileManager) {
    // The module method is declared non-null, so a null coming back is turned into a
    // NullPointerException with this message rather than being handed on.
    return Preconditions.checkNotNull(instance.provideSignInSuccessPresenter(authenticationManager, apiProxy, analyticsTracker, messageHandler, deeplinkHandler, profileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
