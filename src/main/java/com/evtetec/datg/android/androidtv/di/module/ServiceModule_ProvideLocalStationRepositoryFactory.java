/*
 * Supplies LocalStation.Repository by fetching a LocalStationRepository from its provider and
 * having ServiceModule.provideLocalStationRepository return that same object under the nested
 * interface type. Construction only stores the module and the provider. The lookup happens in get
 * and is repeated on every call, because nothing is cached here.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.localstation.LocalStation;
import com.evtetec.datg.android.androidtv.localstation.LocalStationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out LocalStationRepository as the local station repository.
 */
public final class ServiceModule_ProvideLocalStationRepositoryFactory implements Factory<LocalStation.Repository> {
  private final ServiceModule module;

  /**
   * This provider is typed to the concrete class, unlike the interface this factory produces.
   */
  private final Provider<LocalStationRepository> repositoryProvider;

  public ServiceModule_ProvideLocalStationRepositoryFactory(ServiceModule module, Provider<LocalStationRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LocalStation.Repository get() {
    return provideLocalStationRepository(module, repositoryProvider.get());
  }

  public static ServiceModule_ProvideLocalStationRepositoryFactory create(ServiceModule module, Provider<LocalStationRepository> repositoryProvider) {
    return new ServiceModule_ProvideLocalStationRepositoryFactory(module, repositoryProvider);
  }

  public static LocalStation.Repository provideLocalStationRepository(ServiceModule instance, LocalStationRepository repository) {
    // A null from the module triggers NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLocalStationRepository(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
