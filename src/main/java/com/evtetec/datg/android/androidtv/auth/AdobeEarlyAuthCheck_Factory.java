/*
 * Dagger factory that builds AdobeEarlyAuthCheck, which answers its checks from the authentication
 * manager. Each get() takes the manager from its provider and passes it to newInstance().
 */
package com.evtetec.datg.android.androidtv.auth;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AdobeEarlyAuthCheck from its 1 provider, in the order of its constructor.
 */
public final class AdobeEarlyAuthCheck_Factory implements Factory<AdobeEarlyAuthCheck> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public AdobeEarlyAuthCheck_Factory(Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AdobeEarlyAuthCheck get() {
    // Nothing is cached here: every call builds a new check, and checks share a manager only if
    // the provider returns the same one.
    return newInstance(authenticationManagerProvider.get());
  }

  public static AdobeEarlyAuthCheck_Factory create(Provider<AuthenticationManager> authenticationManagerProvider) {
    return new AdobeEarlyAuthCheck_Factory(authenticationManagerProvider);
  }

  public static AdobeEarlyAuthCheck newInstance(AuthenticationManager authenticationManager) {
    return new AdobeEarlyAuthCheck(authenticationManager);
  }
}
