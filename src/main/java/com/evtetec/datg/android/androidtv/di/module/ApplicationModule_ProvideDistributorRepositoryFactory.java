/*
 * Provides the Authentication.Repository binding, which the module's provideDistributorRepository
 * builds from the Application. get() fetches the Application from its provider and passes it
 * through. The factory adds only a null check and keeps no repository, so sharing one repository
 * depends on how the component scopes this binding.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.app.Application;
import com.evtetec.datg.milano.auth.Authentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideDistributorRepository(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideDistributorRepositoryFactory implements Factory<Authentication.Repository> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideDistributorRepositoryFactory(ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Authentication.Repository get() {
    return provideDistributorRepository(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideDistributorRepositoryFactory create(ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideDistributorRepositoryFactory(module, applicationProvider);
  }

  /**
   * Static entry for callers that already hold an Application. A null repository throws
   * NullPointerException with the quoted message.
   */
  public static Authentication.Repository provideDistributorRepository(ApplicationModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideDistributorRepository(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
