/*
 * Supplies AppConfigRepository by passing an Android Context to
 * RepositoryModule.provideAppConfigRepository. The factory holds only the module and a Context
 * provider. get() resolves the Context and calls through the static helper, which the injector can
 * also call directly with a resolved Context.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.common.repository.AppConfigRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideAppConfigRepositoryFactory implements Factory<AppConfigRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideAppConfigRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppConfigRepository get() {
    return provideAppConfigRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideAppConfigRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideAppConfigRepositoryFactory(module, contextProvider);
  }

  public static AppConfigRepository provideAppConfigRepository(RepositoryModule instance,
      Context context) {
    // A null from the module is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideAppConfigRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
