/*
 * Binds the Profile.Service interface: get() resolves a concrete ProfileService from its provider
 * and passes it, with the module, to the static provideProfileService, which lets the module
 * return it as the interface type and rejects null.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.profile.Profile;
import com.evtetec.datg.android.androidtv.profile.ProfileService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out ProfileService as the profile service.
 */
public final class ServiceModule_ProvideProfileServiceFactory implements Factory<Profile.Service> {
  private final ServiceModule module;

  private final Provider<ProfileService> profileServiceProvider;

  public ServiceModule_ProvideProfileServiceFactory(ServiceModule module, Provider<ProfileService> profileServiceProvider) {
    this.module = module;
    this.profileServiceProvider = profileServiceProvider;
  }

  @Override
  public Profile.Service get() {
    // This factory keeps no instance; each call resolves the ProfileService and calls the module
    // again.
    return provideProfileService(module, profileServiceProvider.get());
  }

  public static ServiceModule_ProvideProfileServiceFactory create(ServiceModule module, Provider<ProfileService> profileServiceProvider) {
    return new ServiceModule_ProvideProfileServiceFactory(module, profileServiceProvider);
  }

  public static Profile.Service provideProfileService(ServiceModule instance, ProfileService profileService) {
    // A null from the module makes checkNotNull throw a NullPointerException with this message
    // instead of returning.
    return Preconditions.checkNotNull(instance.provideProfileService(profileService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
