/*
 * Sets AmazonCapabilityReceiver's deep-link handler and authentication manager. The receiver calls
 * this through the application component at the start of onReceive, before it reads either field,
 * so neither lateinit field is read before it has been set.
 */
package com.evtetec.datg.android.androidtv.deeplinking;

import com.evtetec.datg.milano.auth.Authentication;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 2 injected fields AmazonCapabilityReceiver declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class AmazonCapabilityReceiver_MembersInjector implements MembersInjector<AmazonCapabilityReceiver> {
  private final Provider<DeeplinkHandler> deeplinkingProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  public AmazonCapabilityReceiver_MembersInjector(Provider<DeeplinkHandler> deeplinkingProvider, Provider<Authentication.Manager> authenticationManagerProvider) {
    this.deeplinkingProvider = deeplinkingProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  public static MembersInjector<AmazonCapabilityReceiver> create(Provider<DeeplinkHandler> deeplinkingProvider, Provider<Authentication.Manager> authenticationManagerProvider) {
    return new AmazonCapabilityReceiver_MembersInjector(deeplinkingProvider, authenticationManagerProvider);
  }

  @Override
  public void injectMembers(AmazonCapabilityReceiver instance) {
    // The handler is set before the authentication manager. Both are set before the receiver uses
    // them, and each provider is read once per injection.
    injectDeeplinking(instance, deeplinkingProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.deeplinking.AmazonCapabilityReceiver.deeplinking")
  public static void injectDeeplinking(AmazonCapabilityReceiver instance, DeeplinkHandler deeplinking) {
    // These are direct writes to the Kotlin lateinit fields, which stay visible to this class only
    // while they are public and non-private.
    instance.deeplinking = deeplinking;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.deeplinking.AmazonCapabilityReceiver.authenticationManager")
  public static void injectAuthenticationManager(AmazonCapabilityReceiver instance, Authentication.Manager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }
}
