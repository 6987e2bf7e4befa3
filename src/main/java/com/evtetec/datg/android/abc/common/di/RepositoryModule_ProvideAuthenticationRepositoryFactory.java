/*
 * Supplies AuthenticationRepository from an Android Context through
 * RepositoryModule.provideAuthenticationRepository. get() resolves the Context provider on every
 * call and rebuilds through the module. Any sharing of one repository instance must therefore come
 * from scoping applied around this factory.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.authentication.repository.AuthenticationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAuthenticationRepositoryFactory implements Factory<AuthenticationRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideAuthenticationRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthenticationRepository get() {
    return provideAuthenticationRepository(module, contextProvider.get());
  }

  /**
   * Static constructor used in place of new; it returns a factory over the same module and
   * provider.
   */
  public static RepositoryModule_ProvideAuthenticationRepositoryFactory create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideAuthenticationRepositoryFactory(module, contextProvider);
  }

  public static AuthenticationRepository provideAuthenticationRepository(RepositoryModule instance,
      Context context) {
    // Throws NullPointerException with this message if the module yields null, so dependents never
    // receive a null repository.
    return Preconditions.checkNotNull(instance.provideAuthenticationRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
