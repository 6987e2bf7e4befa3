/*
 * Sets the geoStatusRepository field of an AboutShowFragment. The constructor or create only keeps
 * the provider; each injectMembers call asks it for a repository and writes that repository
 * through the static setter. The fragment reads the field in onViewCreated, so this must run
 * before then.
 */
package com.evtetec.datg.android.androidtv.showdetails.view;

import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields AboutShowFragment declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class AboutShowFragment_MembersInjector implements MembersInjector<AboutShowFragment> {
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public AboutShowFragment_MembersInjector(Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  public static MembersInjector<AboutShowFragment> create(Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new AboutShowFragment_MembersInjector(geoStatusRepositoryProvider);
  }

  @Override
  public void injectMembers(AboutShowFragment instance) {
    // The provider is asked on every call, so whether two fragments share one repository depends
    // on how the binding is scoped.
    injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
  }

  /**
   * Names the field this setter writes. Being public and static, the setter can be called without
   * an injector instance.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.showdetails.view.AboutShowFragment.geoStatusRepository")
  public static void injectGeoStatusRepository(AboutShowFragment instance, GeoStatusRepository geoStatusRepository) {
    instance.geoStatusRepository = geoStatusRepository;
  }
}
