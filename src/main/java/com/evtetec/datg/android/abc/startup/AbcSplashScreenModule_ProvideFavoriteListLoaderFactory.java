/*
 * Produces a FavoriteListLoader for Dagger by passing the Profile.Manager from its provider to
 * AbcSplashScreenModule.provideFavoriteListLoader. The provider is resolved on each get() call,
 * and the static provideFavoriteListLoader offers the same call for a profile manager the caller
 * already has. Both throw a NullPointerException if the module returns null.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.abc.startup.steps.FavoriteListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideFavoriteListLoaderFactory
    implements Factory<FavoriteListLoader> {
  private final AbcSplashScreenModule module;

  private final Provider<Profile.Manager> profileManagerProvider;

  public AbcSplashScreenModule_ProvideFavoriteListLoaderFactory(
      AbcSplashScreenModule module, Provider<Profile.Manager> profileManagerProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public FavoriteListLoader get() {
    // The check turns a null loader into an immediate failure with a fixed message instead of
    // passing null on.
    return Preconditions.checkNotNull(
        module.provideFavoriteListLoader(profileManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AbcSplashScreenModule_ProvideFavoriteListLoaderFactory create(
      AbcSplashScreenModule module, Provider<Profile.Manager> profileManagerProvider) {
    // Plain constructor call with the arguments unchanged.
    return new AbcSplashScreenModule_ProvideFavoriteListLoaderFactory(
        module, profileManagerProvider);
  }

  /** Proxies {@link AbcSplashScreenModule#provideFavoriteListLoader(Profile.Manager)}. */
  public static FavoriteListLoader provideFavoriteListLoader(
      AbcSplashScreenModule instance, Profile.Manager profileManager) {
    return Preconditions.checkNotNull(
        instance.provideFavoriteListLoader(profileManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
