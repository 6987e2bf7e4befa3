/*
 * Builds an OneIdAccessTokenRefresher and hands it the session delegate provider itself, not a
 * resolved delegate.
 */
package com.evtetec.datg.android.abc.common.oneid;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OneIdAccessTokenRefresher_Factory implements Factory<OneIdAccessTokenRefresher> {
  private final Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider;

  public OneIdAccessTokenRefresher_Factory(
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider) {
    this.oneIdSessionDelegateProvider = oneIdSessionDelegateProvider;
  }

  @Override
  public OneIdAccessTokenRefresher get() {
    // The provider is passed along unresolved, so the delegate is fetched only when the refresher
    // calls get on it. Nothing is resolved while the refresher is being constructed.
    return newInstance(oneIdSessionDelegateProvider);
  }

  public static OneIdAccessTokenRefresher_Factory create(
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider) {
    return new OneIdAccessTokenRefresher_Factory(oneIdSessionDelegateProvider);
  }

  /**
   * Unlike most factories here, this takes a Provider parameter, so callers must pass a provider
   * rather than a delegate.
   */
  public static OneIdAccessTokenRefresher newInstance(
      Provider<OneIdSessionDelegate> oneIdSessionDelegateProvider) {
    return new OneIdAccessTokenRefresher(oneIdSessionDelegateProvider);
  }
}
