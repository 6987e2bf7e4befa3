/*
 * Dagger factory that yields a RateThisAppManager. It gets a Context, an AuthenticationManager, a
 * UserConfigRepository and a build-number string from their providers and passes them to
 * ShowsModule.provideRateThisAppManager. get() is the path for an instance of this factory, while
 * create() and the static provideRateThisAppManager let callers build the factory or call the
 * module method with values already in hand. A null result from the module is rejected rather than
 * passed on.
 */
package com.evtetec.datg.android.abc.shows;

import android.content.Context;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.manager.RateThisAppManager;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowsModule_ProvideRateThisAppManagerFactory implements Factory<RateThisAppManager> {
  private final ShowsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<String> appBuildNumberProvider;

  public ShowsModule_ProvideRateThisAppManagerFactory(ShowsModule module, Provider<Context> contextProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<String> appBuildNumberProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.appBuildNumberProvider = appBuildNumberProvider;
  }

  @Override
  public RateThisAppManager get() {
    // Each call asks every provider for a value in argument order and calls the module again.
    // Nothing is cached here, so any reuse comes from the providers' own scoping.
    return provideRateThisAppManager(module, contextProvider.get(), authenticationManagerProvider.get(), userConfigRepositoryProvider.get(), appBuildNumberProvider.get());
  }

  public static ShowsModule_ProvideRateThisAppManagerFactory create(ShowsModule module, Provider<Context> contextProvider, Provider<AuthenticationManager> authenticationManagerProvider, Provider<UserConfigRepository> userConfigRepositoryProvider, Provider<String> appBuildNumberProvider) {
    return new ShowsModule_ProvideRateThisAppManagerFactory(module, contextProvider, authenticationManagerProvider, userConfigRepositoryProvider, appBuildNumberProvider);
  }

  /**
   * Throws NullPointerException with the fixed message if the module method returns null.
   */
  public static RateThisAppManager provideRateThisAppManager(ShowsModule instance, Context context, AuthenticationManager authenticationManager, UserConfigRepository userConfigRepository, String appBuildNumber) {
    return Preconditions.checkNotNull(
        instance.provideRateThisAppManager(context, authenticationManager, userConfigRepository, appBuildNumber), "Cannot return null from a non-@Nullable @Provides method");
  }
}
