/*
 * Supplies OneIdManager by taking an OneIdService from its provider and passing it to
 * OneIdModule.provideOneIdManager. Its Provider<OneIdService> carries no qualifier in its type. So
 * whoever calls create must pass the provider for the @Named("oneIdRepository") binding that the
 * module method expects, not the plain service.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.milano.auth.oneid.OneIdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the OneID manager over the OneID repository.
 */
public final class OneIdModule_ProvideOneIdManagerFactory implements Factory<OneIdManager> {
  private final OneIdModule module;

  private final Provider<OneIdService> repositoryProvider;

  public OneIdModule_ProvideOneIdManagerFactory(OneIdModule module, Provider<OneIdService> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OneIdManager get() {
    // The repository is fetched and a new manager is built on each call, because nothing is stored
    // here.
    return provideOneIdManager(module, repositoryProvider.get());
  }

  public static OneIdModule_ProvideOneIdManagerFactory create(OneIdModule module, Provider<OneIdService> repositoryProvider) {
    return new OneIdModule_ProvideOneIdManagerFactory(module, repositoryProvider);
  }

  public static OneIdManager provideOneIdManager(OneIdModule instance, OneIdService repository) {
    // A null from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOneIdManager(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
