/*
 * Supplies ProfileManager to the dependency graph from a video progress manager, a favorites
 * repository and a Profile.Service. get() resolves the three providers and hands them to
 * newInstance, which calls the constructor. No instance is cached here, so each get() yields a new
 * ProfileManager.
 */
package com.evtetec.datg.android.androidtv.profile;

import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ProfileManager from its 3 providers, in the order of its constructor.
 */
public final class ProfileManager_Factory implements Factory<ProfileManager> {
  private final Provider<VideoProgressManager> videoProgressManagerProvider;

  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  /**
   * Typed to the Profile.Service interface, so the manager receives whichever implementation the
   * graph binds for it.
   */
  private final Provider<Profile.Service> serviceProvider;

  public ProfileManager_Factory(Provider<VideoProgressManager> videoProgressManagerProvider, Provider<FavoriteRepository> favoriteRepositoryProvider, Provider<Profile.Service> serviceProvider) {
    this.videoProgressManagerProvider = videoProgressManagerProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ProfileManager get() {
    // All three providers are resolved anew on every call, in constructor order.
    return newInstance(videoProgressManagerProvider.get(), favoriteRepositoryProvider.get(), serviceProvider.get());
  }

  public static ProfileManager_Factory create(Provider<VideoProgressManager> videoProgressManagerProvider, Provider<FavoriteRepository> favoriteRepositoryProvider, Provider<Profile.Service> serviceProvider) {
    return new ProfileManager_Factory(videoProgressManagerProvider, favoriteRepositoryProvider, serviceProvider);
  }

  public static ProfileManager newInstance(VideoProgressManager videoProgressManager, FavoriteRepository favoriteRepository, Profile.Service service) {
    return new ProfileManager(videoProgressManager, favoriteRepository, service);
  }
}
