/*
 * Supplies a SessionRepository from an Android Context via
 * RepositoryModule.provideLastPageInformationRepository. The method name and the returned type
 * differ, so lookups by type see it as SessionRepository. get() resolves the Context on each call
 * and routes through the static helper.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.common.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideLastPageInformationRepositoryFactory implements Factory<SessionRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideLastPageInformationRepositoryFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SessionRepository get() {
    return provideLastPageInformationRepository(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideLastPageInformationRepositoryFactory create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideLastPageInformationRepositoryFactory(module, contextProvider);
  }

  public static SessionRepository provideLastPageInformationRepository(RepositoryModule instance,
      Context context) {
    // A null from the module becomes a NullPointerException with this message rather than a null
    // SessionRepository.
    return Preconditions.checkNotNull(instance.provideLastPageInformationRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
