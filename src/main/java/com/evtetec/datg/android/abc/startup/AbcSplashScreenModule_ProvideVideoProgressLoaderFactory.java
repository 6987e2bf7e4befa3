/*
 * Supplies a VideoProgressLoader that AbcSplashScreenModule builds from the Profile.Manager. get()
 * resolves the manager at call time and forwards it with the module to the static provide method,
 * where a null loader from the module is turned into a NullPointerException.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.abc.startup.steps.VideoProgressLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideVideoProgressLoaderFactory implements Factory<VideoProgressLoader> {
  private final AbcSplashScreenModule module;

  /**
   * The only dependency, held as a provider so the Profile.Manager is obtained when get() runs
   * rather than when the factory is built.
   */
  private final Provider<Profile.Manager> profileManagerProvider;

  public AbcSplashScreenModule_ProvideVideoProgressLoaderFactory(AbcSplashScreenModule module, Provider<Profile.Manager> profileManagerProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public VideoProgressLoader get() {
    return provideVideoProgressLoader(module, profileManagerProvider.get());
  }

  public static AbcSplashScreenModule_ProvideVideoProgressLoaderFactory create(AbcSplashScreenModule module, Provider<Profile.Manager> profileManagerProvider) {
    return new AbcSplashScreenModule_ProvideVideoProgressLoaderFactory(module, profileManagerProvider);
  }

  public static VideoProgressLoader provideVideoProgressLoader(AbcSplashScreenModule instance, Profile.Manager profileManager) {
    return Preconditions.checkNotNull(instance.provideVideoProgressLoader(profileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
