/*
 * Injects two fields into a constructed CastControllerVodFragment for Dagger: the VOD controller
 * presenter and a geo status repository. injectMembers fills both from their providers in one
 * pass. The two static methods each set a single field from a value the caller already holds, so
 * the fields can be injected separately.
 */
package com.evtetec.datg.android.abc.chromecast.controller;

import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CastControllerVodFragment_MembersInjector implements MembersInjector<CastControllerVodFragment> {
  private final Provider<CastControllerVod.Presenter> presenterProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public CastControllerVodFragment_MembersInjector(
      Provider<CastControllerVod.Presenter> presenterProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  public static MembersInjector<CastControllerVodFragment> create(
      Provider<CastControllerVod.Presenter> presenterProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new CastControllerVodFragment_MembersInjector(presenterProvider, geoStatusRepositoryProvider);
  }

  @Override
  public void injectMembers(CastControllerVodFragment instance) {
    // The presenter is set before the repository, so a repository provider that throws leaves the
    // presenter already assigned.
    instance.presenter = presenterProvider.get();
    instance.geoStatusRepository = geoStatusRepositoryProvider.get();
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.chromecast.controller.CastControllerVodFragment.presenter")
  public static void injectPresenter(CastControllerVodFragment instance, CastControllerVod.Presenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.chromecast.controller.CastControllerVodFragment.geoStatusRepository")
  public static void injectGeoStatusRepository(CastControllerVodFragment instance, GeoStatusRepository geoStatusRepository) {
    // Only touches the repository field; the presenter is left as it is.
    instance.geoStatusRepository = geoStatusRepository;
  }
}
