/*
 * Sets DeeplinkHandler's authentication manager from a provider. injectMembers must run on a
 * handler before any of its code reads that field.
 */
package com.evtetec.datg.android.androidtv.deeplinking;

import com.evtetec.datg.milano.auth.Authentication;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields DeeplinkHandler declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class DeeplinkHandler_MembersInjector implements MembersInjector<DeeplinkHandler> {
  private final Provider<Authentication.Manager> authenticationManagerProvider;

  public DeeplinkHandler_MembersInjector(Provider<Authentication.Manager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  public static MembersInjector<DeeplinkHandler> create(Provider<Authentication.Manager> authenticationManagerProvider) {
    return new DeeplinkHandler_MembersInjector(authenticationManagerProvider);
  }

  @Override
  public void injectMembers(DeeplinkHandler instance) {
    // The provider is read on each injection, so each handler gets whatever the graph binds for
    // Authentication.Manager at that moment.
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.deeplinking.DeeplinkHandler.authenticationManager")
  public static void injectAuthenticationManager(DeeplinkHandler instance, Authentication.Manager authenticationManager) {
    // The direct assignment needs the field to stay visible to this package, or injection stops
    // compiling.
    instance.authenticationManager = authenticationManager;
  }
}
