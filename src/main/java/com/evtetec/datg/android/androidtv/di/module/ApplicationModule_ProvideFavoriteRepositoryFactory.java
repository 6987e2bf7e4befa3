/*
 * Builds the FavoriteRepository from a Profile.Service: get() fetches the service from its
 * provider and hands it to the module's provideFavoriteRepository. The repository therefore needs
 * the profile service to resolve first. If that provider throws, no repository is created.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
import com.evtetec.datg.android.androidtv.profile.Profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideFavoriteRepository(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideFavoriteRepositoryFactory implements Factory<FavoriteRepository> {
  private final ApplicationModule module;

  private final Provider<Profile.Service> profileServiceProvider;

  public ApplicationModule_ProvideFavoriteRepositoryFactory(ApplicationModule module, Provider<Profile.Service> profileServiceProvider) {
    this.module = module;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public FavoriteRepository get() {
    // The service is fetched on every call, so each new repository receives whatever instance the
    // provider returns at that moment.
    return provideFavoriteRepository(module, profileServiceProvider.get());
  }

  public static ApplicationModule_ProvideFavoriteRepositoryFactory create(ApplicationModule module, Provider<Profile.Service> profileServiceProvider) {
    return new ApplicationModule_ProvideFavoriteRepositoryFactory(module, profileServiceProvider);
  }

  /**
   * A null repository throws NullPointerException with the quoted message.
   */
  public static FavoriteRepository provideFavoriteRepository(ApplicationModule instance, Profile.Service profileService) {
    return Preconditions.checkNotNull(instance.provideFavoriteRepository(profileService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
