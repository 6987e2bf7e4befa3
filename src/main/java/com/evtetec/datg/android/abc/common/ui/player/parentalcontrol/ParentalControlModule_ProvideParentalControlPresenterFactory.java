/*
 * Builds a ParentalControl.Presenter for Dagger: it takes a Profile.Manager and a
 * GeoStatusRepository from their providers and hands them to ParentalControlModule. A caller can
 * hold the factory and call get, or call the static provide method with objects it has already
 * resolved. Both routes end in the same module call and the same null check.
 */
package com.evtetec.datg.android.abc.common.ui.player.parentalcontrol;

import com.evtetec.datg.android.abc.profile.Profile;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParentalControlModule_ProvideParentalControlPresenterFactory
    implements Factory<ParentalControl.Presenter> {
  private final ParentalControlModule module;

  private final Provider<Profile.Manager> profileManagerProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public ParentalControlModule_ProvideParentalControlPresenterFactory(
      ParentalControlModule module,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.profileManagerProvider = profileManagerProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public ParentalControl.Presenter get() {
    // Fetches both dependencies again on every call. Whether those are shared instances depends on
    // the providers passed to the constructor.
    return provideParentalControlPresenter(
        module, profileManagerProvider.get(), geoStatusRepositoryProvider.get());
  }

  public static ParentalControlModule_ProvideParentalControlPresenterFactory create(
      ParentalControlModule module,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new ParentalControlModule_ProvideParentalControlPresenterFactory(
        module, profileManagerProvider, geoStatusRepositoryProvider);
  }

  public static ParentalControl.Presenter provideParentalControlPresenter(
      ParentalControlModule instance,
      Profile.Manager profileManager,
      GeoStatusRepository geoStatusRepository) {
    // If the module returns null, this throws NullPointerException with the message below, so no
    // caller ever receives a null presenter.
    return Preconditions.checkNotNull(
        instance.provideParentalControlPresenter(profileManager, geoStatusRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
