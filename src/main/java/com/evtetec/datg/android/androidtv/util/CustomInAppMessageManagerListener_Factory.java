/*
 * Makes CustomInAppMessageManagerListener objects for the graph. get fetches the authentication
 * manager from its provider each time, and newInstance builds the listener from a manager that is
 * already in hand.
 */
package com.evtetec.datg.android.androidtv.util;

import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds CustomInAppMessageManagerListener from its 1 providers, in the order of its constructor.
 */
public final class CustomInAppMessageManagerListener_Factory implements Factory<CustomInAppMessageManagerListener> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public CustomInAppMessageManagerListener_Factory(Provider<AuthenticationManager> authenticationManagerProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * Every call builds a new listener; the manager comes from the provider at that moment.
   */
  @Override
  public CustomInAppMessageManagerListener get() {
    return newInstance(authenticationManagerProvider.get());
  }

  public static CustomInAppMessageManagerListener_Factory create(Provider<AuthenticationManager> authenticationManagerProvider) {
    return new CustomInAppMessageManagerListener_Factory(authenticationManagerProvider);
  }

  /**
   * Skips the provider, for a caller that already holds the manager.
   */
  public static CustomInAppMessageManagerListener newInstance(AuthenticationManager authenticationManager) {
    return new CustomInAppMessageManagerListener(authenticationManager);
  }
}
