/*
 * A Dagger factory for the OneID account presenter binding. It keeps the module and one provider
 * per dependency. Each get() resolves all five in the module method's parameter order and hands
 * them to the static provideOneIdAccountPresenter. That method calls the module and turns a null
 * result into a NullPointerException, so the binding never yields null.
 */
package com.evtetec.datg.android.androidtv.account.oneid;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.android.androidtv.profile.Profile;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the OneID account presenter from the module and the five values it needs.
 */
public final class OneIdAccountModule_ProvideOneIdAccountPresenterFactory implements Factory<OneIdAccount.Presenter> {
  /**
   * Holds the layout and view, so this factory serves only the fragment whose module it was given.
   */
  private final OneIdAccountModule module;

  /**
   * Providers are held rather than values, so nothing is resolved until get() runs.
   */
  private final Provider<OneIdManager> oneIdManagerProvider;

  private final Provider<Profile.Manager> profileManagerProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Authentication.Repository> authenticationRepositoryProvider;

  public OneIdAccountModule_ProvideOneIdAccountPresenterFactory(OneIdAccountModule module, Provider<OneIdManager> oneIdManagerProvider, Provider<Profile.Manager> profileManagerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Authentication.Repository> authenticationRepositoryProvider) {
    this.module = module;
    this.oneIdManagerProvider = oneIdManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.messageHandlerProvider = messageHandlerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
  }

  @Override
  public OneIdAccount.Presenter get() {
    // Arguments are evaluated left to right: the OneID manager first, the authentication
    // repository last. A provider that throws stops the build before the module is called.
    return provideOneIdAccountPresenter(module, oneIdManagerProvider.get(), profileManagerProvider.get(), messageHandlerProvider.get(), analyticsTrackerProvider.get(), authenticationRepositoryProvider.get());
  }

  /**
   * Does the same as the constructor; it is the static entry point used to wire the factory.
   */
  public static OneIdAccountModule_ProvideOneIdAccountPresenterFactory create(OneIdAccountModule module, Provider<OneIdManager> oneIdManagerProvider, Provider<Profile.Manager> profileManagerProvider, Provider<MessageHandler> messageHandlerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Authentication.Repository> authenticationRepositoryProvider) {
    return new OneIdAccountModule_ProvideOneIdAccountPresenterFactory(module, oneIdManagerProvider, profileManagerProvider, messageHandlerProvider, analyticsTrackerProvider, authenticationRepositoryProvider);
  }

  public static OneIdAccount.Presenter provideOneIdAccountPresenter(OneIdAccountModule instance, OneIdManager oneIdManager, Profile.Manager profileManager, MessageHandler messageHandler, AnalyticsTracker analyticsTracker, Authentication.Repository authenticationRepository) {
    // The binding is not marked @Nullable, so Preconditions.checkNotNull throws with this message
    // if the module returns null.
    return Preconditions.checkNotNull(instance.provideOneIdAccountPresenter(oneIdManager, profileManager, messageHandler, analyticsTracker, authenticationRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
