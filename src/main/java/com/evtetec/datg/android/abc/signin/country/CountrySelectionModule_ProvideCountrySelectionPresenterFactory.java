/*
 * Supplies CountrySelection.Presenter instances for Dagger by calling
 * CountrySelectionModule.provideCountrySelectionPresenter. get() resolves the authentication
 * manager, distributor repository and geo status repository from their providers and passes them
 * to the module. The static provideCountrySelectionPresenter takes already-resolved values
 * instead. Both paths run the result through Preconditions.checkNotNull, so a null from the module
 * method fails with a NullPointerException carrying the fixed message rather than reaching the
 * view.
 */
package com.evtetec.datg.android.abc.signin.country;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CountrySelectionModule_ProvideCountrySelectionPresenterFactory
    implements Factory<CountrySelection.Presenter> {
  /**
   * Module whose provider method builds the presenter; it is not checked for null here and is
   * dereferenced on each get().
   */
  private final CountrySelectionModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public CountrySelectionModule_ProvideCountrySelectionPresenterFactory(
      CountrySelectionModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public CountrySelection.Presenter get() {
    // No caching here: each call reads the three providers again and asks the module for a
    // presenter.
    return Preconditions.checkNotNull(
        module.provideCountrySelectionPresenter(
            authenticationManagerProvider.get(),
            distributorRepositoryProvider.get(),
            geoStatusRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, taking the same arguments in the same order.
   */
  public static CountrySelectionModule_ProvideCountrySelectionPresenterFactory create(
      CountrySelectionModule module,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new CountrySelectionModule_ProvideCountrySelectionPresenterFactory(
        module,
        authenticationManagerProvider,
        distributorRepositoryProvider,
        geoStatusRepositoryProvider);
  }

  /** Proxies {@link CountrySelectionModule#provideCountrySelectionPresenter(AuthenticationManager, DistributorRepository, GeoStatusRepository)}. */
  public static CountrySelection.Presenter provideCountrySelectionPresenter(
      CountrySelectionModule instance,
      AuthenticationManager authenticationManager,
      DistributorRepository distributorRepository,
      GeoStatusRepository geoStatusRepository) {
    // Shares the null rule of get(), so callers passing their own arguments see the same failure
    // on a null result.
    return Preconditions.checkNotNull(
        instance.provideCountrySelectionPresenter(
            authenticationManager, distributorRepository, geoStatusRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
