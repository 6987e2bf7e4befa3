/*
 * Builds a UserConfigRepository for Dagger from a Context and a Brand, each taken from its own
 * Provider at the moment get() runs. get() passes both values, together with the module, to the
 * static provideUserConfigRepository. That method calls the module and turns a null result into a
 * NullPointerException with the fixed message.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideUserConfigRepositoryFactory implements Factory<UserConfigRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Brand> brandProvider;

  public RepositoryModule_ProvideUserConfigRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider, Provider<Brand> brandProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.brandProvider = brandProvider;
  }

  @Override
  public UserConfigRepository get() {
    // The providers are resolved on each call and never stored, so a new Context or Brand from
    // them is seen on the next get(). Whether the same repository comes back depends on the module
    // and on any scoping applied around this factory.
    return provideUserConfigRepository(module, contextProvider.get(), brandProvider.get());
  }

  public static RepositoryModule_ProvideUserConfigRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider, Provider<Brand> brandProvider) {
    return new RepositoryModule_ProvideUserConfigRepositoryFactory(module, contextProvider, brandProvider);
  }

  public static UserConfigRepository provideUserConfigRepository(RepositoryModule module,
      Context context, Brand brand) {
    return Preconditions.checkNotNull(module.provideUserConfigRepository(context, brand), "Cannot return null from a non-@Nullable @Provides method");
  }
}
