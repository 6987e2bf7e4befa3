/*
 * Maps the concrete ProfileManager binding onto the Profile.Manager type: get() asks
 * profileManagerProvider for a ProfileManager and passes it to
 * ApplicationModule.provideProfileManager(), and consumers of Profile.Manager receive that
 * method's non-null result. Whether they get the same object each time depends on the scope of the
 * ProfileManager binding and of the module method; this factory applies neither.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.profile.Profile;
import com.evtetec.datg.android.androidtv.profile.ProfileManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideProfileManager(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideProfileManagerFactory implements Factory<Profile.Manager> {
  private final ApplicationModule module;

  /**
   * Kept as a Provider, so a ProfileManager is requested at each get() and never at construction.
   */
  private final Provider<ProfileManager> profileManagerProvider;

  public ApplicationModule_ProvideProfileManagerFactory(ApplicationModule module, Provider<ProfileManager> profileManagerProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public Profile.Manager get() {
    return provideProfileManager(module, profileManagerProvider.get());
  }

  public static ApplicationModule_ProvideProfileManagerFactory create(ApplicationModule module, Provider<ProfileManager> profileManagerProvider) {
    return new ApplicationModule_ProvideProfileManagerFactory(module, profileManagerProvider);
  }

  public static Profile.Manager provideProfileManager(ApplicationModule instance, ProfileManager profileManager) {
    return Preconditions.checkNotNull(instance.provideProfileManager(profileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
