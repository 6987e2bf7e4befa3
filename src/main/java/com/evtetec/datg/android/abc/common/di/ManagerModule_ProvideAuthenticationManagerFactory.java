/*
 * Supplies an AuthenticationManager from ManagerModule.provideAuthenticationManager. Its inputs
 * are an Android Context, the authentication service and repository, an AuthorizationWorkflow, the
 * startup service and the distributor repository. Each input is held as a Provider and resolved
 * only when get runs. The resolved values go, in constructor order, to the static
 * provideAuthenticationManager. That method forwards them to the module and rejects a null result.
 * The static create builds the factory from the same seven arguments.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.repository.AuthenticationRepository;
import com.evtetec.datg.android.abc.authentication.service.AuthenticationService;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideAuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final ManagerModule module;

  /**
   * The Context is taken from its Provider on each get, like the other inputs, and is never cached
   * in this factory.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<AuthenticationRepository> authenticationRepositoryProvider;

  private final Provider<AuthorizationWorkflow> authorizationWorkflowProvider;

  private final Provider<Startup.Service> startupServiceProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  public ManagerModule_ProvideAuthenticationManagerFactory(ManagerModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
      Provider<Startup.Service> startupServiceProvider,
      Provider<DistributorRepository> distributorRepositoryProvider) {
    // The constructor only stores the module and the six Providers. It does not call any Provider,
    // so building the factory cannot fail because a dependency is missing.
    this.module = module;
    this.contextProvider = contextProvider;
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.authenticationRepositoryProvider = authenticationRepositoryProvider;
    this.authorizationWorkflowProvider = authorizationWorkflowProvider;
    this.startupServiceProvider = startupServiceProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
  }

  @Override
  public AuthenticationManager get() {
    // The arguments are evaluated left to right, so the Context Provider is asked first and the
    // distributor repository Provider last. If one Provider throws, the later ones are not called
    // and no manager is built.
    return provideAuthenticationManager(module, contextProvider.get(), authenticationServiceProvider.get(), authenticationRepositoryProvider.get(), authorizationWorkflowProvider.get(), startupServiceProvider.get(), distributorRepositoryProvider.get());
  }

  public static ManagerModule_ProvideAuthenticationManagerFactory create(ManagerModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<AuthenticationRepository> authenticationRepositoryProvider,
      Provider<AuthorizationWorkflow> authorizationWorkflowProvider,
      Provider<Startup.Service> startupServiceProvider,
      Provider<DistributorRepository> distributorRepositoryProvider) {
    return new ManagerModule_ProvideAuthenticationManagerFactory(module, contextProvider, authenticationServiceProvider, authenticationRepositoryProvider, authorizationWorkflowProvider, startupServiceProvider, distributorRepositoryProvider);
  }

  public static AuthenticationManager provideAuthenticationManager(ManagerModule instance,
      Context context, AuthenticationService authenticationService,
      AuthenticationRepository authenticationRepository,
      AuthorizationWorkflow authorizationWorkflow, Startup.Service startupService,
      DistributorRepository distributorRepository) {
    // Only the returned manager is checked. A null result throws NullPointerException with this
    // message, while null inputs pass to the module as they are.
    return Preconditions.checkNotNull(instance.provideAuthenticationManager(context, authenticationService, authenticationRepository, authorizationWorkflow, startupService, distributorRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
