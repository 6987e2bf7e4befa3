/*
 * Dagger factory that builds AuthenticationManager from a ClientlessAuthentication.Manager and a
 * DistributorProvider. get() takes one of each from its provider and hands both to newInstance(),
 * which calls the constructor. create() only wraps the two providers in a new factory.
 */
package com.evtetec.datg.android.androidtv.auth;

import com.evtetec.datg.milano.auth.clientless.ClientlessAuthentication;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AuthenticationManager from its 2 providers, in the order of its constructor.
 */
public final class AuthenticationManager_Factory implements Factory<AuthenticationManager> {
  /**
   * Supplies the ClientlessAuthentication.Manager passed first to the constructor; it is a
   * different type from the AuthenticationManager built here.
   */
  private final Provider<ClientlessAuthentication.Manager> authenticationManagerProvider;

  private final Provider<DistributorProvider> distributorProviderProvider;

  public AuthenticationManager_Factory(Provider<ClientlessAuthentication.Manager> authenticationManagerProvider, Provider<DistributorProvider> distributorProviderProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.distributorProviderProvider = distributorProviderProvider;
  }

  @Override
  public AuthenticationManager get() {
    // The providers are read in constructor order, clientless manager first, on every call, so
    // each call yields a new manager.
    return newInstance(authenticationManagerProvider.get(), distributorProviderProvider.get());
  }

  public static AuthenticationManager_Factory create(Provider<ClientlessAuthentication.Manager> authenticationManagerProvider, Provider<DistributorProvider> distributorProviderProvider) {
    return new AuthenticationManager_Factory(authenticationManagerProvider, distributorProviderProvider);
  }

  public static AuthenticationManager newInstance(ClientlessAuthentication.Manager authenticationManager, DistributorProvider distributorProvider) {
    return new AuthenticationManager(authenticationManager, distributorProvider);
  }
}
