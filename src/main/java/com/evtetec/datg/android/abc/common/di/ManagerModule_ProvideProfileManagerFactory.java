/*
 * Supplies a Profile.Manager from ManagerModule.provideProfileManager, using a Context, the
 * profile repository, the profile service and a VideoProgressManager. All four are held as
 * Providers and resolved only inside get, in that order. They are then passed to the static
 * provideProfileManager, which calls the module and refuses a null result. The static create takes
 * the same arguments as the constructor.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ManagerModule_ProvideProfileManagerFactory implements Factory<Profile.Manager> {
  private final ManagerModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Profile.Repository> profileRepositoryProvider;

  private final Provider<Profile.Service> profileServiceProvider;

  /**
   * The VideoProgressManager is resolved from its own Provider. Whether it is shared with other
   * consumers depends on that Provider, not on this factory.
   */
  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  public ManagerModule_ProvideProfileManagerFactory(ManagerModule module,
      Provider<Context> contextProvider,
      Provider<Profile.Repository> profileRepositoryProvider,
      Provider<Profile.Service> profileServiceProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.videoProgressManagerProvider = videoProgressManagerProvider;
  }

  @Override
  public Profile.Manager get() {
    // Every call re-queries the four Providers and builds through the module again, keeping no
    // instance here.
    return provideProfileManager(module, contextProvider.get(), profileRepositoryProvider.get(), profileServiceProvider.get(), videoProgressManagerProvider.get());
  }

  public static ManagerModule_ProvideProfileManagerFactory create(ManagerModule module,
      Provider<Context> contextProvider,
      Provider<Profile.Repository> profileRepositoryProvider,
      Provider<Profile.Service> profileServiceProvider,
      Provider<VideoProgressManager> videoProgressManagerProvider) {
    return new ManagerModule_ProvideProfileManagerFactory(module, contextProvider, profileRepositoryProvider, profileServiceProvider, videoProgressManagerProvider);
  }

  public static Profile.Manager provideProfileManager(ManagerModule instance, Context context,
      Profile.Repository profileRepository, Profile.Service profileService,
      VideoProgressManager videoProgressManager) {
    // A null return from the module throws NullPointerException with this message. Null inputs are
    // not checked.
    return Preconditions.checkNotNull(instance.provideProfileManager(context, profileRepository, profileService, videoProgressManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
