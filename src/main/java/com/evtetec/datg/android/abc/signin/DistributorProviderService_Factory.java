/*
 * Builds DistributorProviderService objects under Dagger's Factory contract. The constructor and
 * create only store two providers. Each get call pulls one AuthenticationManager and one
 * DistributorRepository and passes both to newInstance, which calls the service constructor.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DistributorProviderService_Factory implements Factory<DistributorProviderService> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  public DistributorProviderService_Factory(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DistributorRepository> distributorRepositoryProvider) {
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
  }

  @Override
  public DistributorProviderService get() {
    // Nothing is cached here, so every get call asks both providers again and returns a new
    // service.
    return newInstance(authenticationManagerProvider.get(), distributorRepositoryProvider.get());
  }

  public static DistributorProviderService_Factory create(
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DistributorRepository> distributorRepositoryProvider) {
    return new DistributorProviderService_Factory(authenticationManagerProvider, distributorRepositoryProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the service without providers; the
   * argument order follows the service constructor.
   */
  public static DistributorProviderService newInstance(AuthenticationManager authenticationManager,
      DistributorRepository distributorRepository) {
    return new DistributorProviderService(authenticationManager, distributorRepository);
  }
}
