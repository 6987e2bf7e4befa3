/*
 * Sets the geoStatusRepository field on an OmnitureEnvironmentData that has already been
 * constructed. injectMembers resolves the repository from its provider on each call and writes it
 * through the static injectGeoStatusRepository, which can also be called directly with a given
 * repository. The field is assigned directly, so it cannot be private.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields OmnitureEnvironmentData declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class OmnitureEnvironmentData_MembersInjector implements MembersInjector<OmnitureEnvironmentData> {
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public OmnitureEnvironmentData_MembersInjector(Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  public static MembersInjector<OmnitureEnvironmentData> create(Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new OmnitureEnvironmentData_MembersInjector(geoStatusRepositoryProvider);
  }

  @Override
  public void injectMembers(OmnitureEnvironmentData instance) {
    injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this method writes.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData.geoStatusRepository")
  public static void injectGeoStatusRepository(OmnitureEnvironmentData instance, GeoStatusRepository geoStatusRepository) {
    instance.geoStatusRepository = geoStatusRepository;
  }
}
