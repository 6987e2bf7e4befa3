/*
 * Builds a new ClientlessAuthentication.Manager on each get(). It resolves a Context, the
 * ClientlessAuthentication.Service and the Authentication.Repository, then calls
 * AuthModule.provideClientlessAuthenticationManager(), which constructs a
 * ClientlessAuthenticationManager from them. The module marks the service @Singleton but not this
 * manager, so within a component successive managers share one service while each manager is a new
 * object.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.content.Context;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.clientless.ClientlessAuthentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the clientless authentication manager over its service and the distributor repository.
 */
public final class AuthModule_ProvideClientlessAuthenticationManagerFactory implements Factory<ClientlessAuthentication.Manager> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ClientlessAuthentication.Service> serviceProvider;

  private final Provider<Authentication.Repository> repositoryProvider;

  public AuthModule_ProvideClientlessAuthenticationManagerFactory(AuthModule module, Provider<Context> contextProvider, Provider<ClientlessAuthentication.Service> serviceProvider, Provider<Authentication.Repository> repositoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ClientlessAuthentication.Manager get() {
    // Arguments are resolved left to right: the context, then the service, then the repository. An
    // exception from any of them aborts the call before the manager is built.
    return provideClientlessAuthenticationManager(module, contextProvider.get(), serviceProvider.get(), repositoryProvider.get());
  }

  public static AuthModule_ProvideClientlessAuthenticationManagerFactory create(AuthModule module, Provider<Context> contextProvider, Provider<ClientlessAuthentication.Service> serviceProvider, Provider<Authentication.Repository> repositoryProvider) {
    return new AuthModule_ProvideClientlessAuthenticationManagerFactory(module, contextProvider, serviceProvider, repositoryProvider);
  }

  public static ClientlessAuthentication.Manager provideClientlessAuthenticationManager(AuthModule instance, Context context, ClientlessAuthentication.Service service, Authentication.Repository repository) {
    // Kotlin declares the module's return type non-null, so this check is a guard at the Java
    // boundary.
    return Preconditions.checkNotNull(instance.provideClientlessAuthenticationManager(context, service, repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
