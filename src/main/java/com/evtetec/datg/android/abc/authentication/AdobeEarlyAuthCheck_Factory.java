/*
 * Dagger factory that builds an AdobeEarlyAuthCheck around the AuthenticationManager from its
 * single provider. Each get() call resolves the provider and constructs a new instance.
 */
package com.evtetec.datg.android.abc.authentication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdobeEarlyAuthCheck_Factory implements Factory<AdobeEarlyAuthCheck> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public AdobeEarlyAuthCheck_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AdobeEarlyAuthCheck get() {
    return newInstance(authenticationManagerProvider.get());
  }

  public static AdobeEarlyAuthCheck_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new AdobeEarlyAuthCheck_Factory(authenticationManagerProvider);
  }

  /**
   * Constructs the check from a manager that is already resolved, and get() goes through this
   * method.
   */
  public static AdobeEarlyAuthCheck newInstance(AuthenticationManager authenticationManager) {
    return new AdobeEarlyAuthCheck(authenticationManager);
  }
}
