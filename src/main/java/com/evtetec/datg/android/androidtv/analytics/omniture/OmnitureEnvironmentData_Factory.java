/*
 * Dagger factory that builds OmnitureEnvironmentData in two steps: it runs the constructor with
 * six dependencies, then sets the GeoStatusRepository through
 * OmnitureEnvironmentData_MembersInjector. The seven providers are stored at creation and only
 * resolved when get() is called. Because injection follows construction, the geo repository is not
 * yet set while the constructor runs, but it is set before get() returns the instance.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import android.content.Context;

import com.evtetec.datg.android.androidtv.ads.util.AdvertisingInfoProvider;
import com.evtetec.datg.android.androidtv.auth.DistributorProvider;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OmnitureEnvironmentData_Factory implements Factory<OmnitureEnvironmentData> {
  private final Provider<Context> contextProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<DistributorProvider> distributorProvider;

  private final Provider<OneIdManager> oneIdManagerProvider;

  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  private final Provider<AdvertisingInfoProvider> advertisingInfoProvider;

  /**
   * Not a constructor argument; get() uses it only for member injection after the instance exists.
   */
  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public OmnitureEnvironmentData_Factory(Provider<Context> contextProvider,
      Provider<Authentication.Manager> authenticationManagerProvider,
      Provider<DistributorProvider> distributorProvider,
      Provider<OneIdManager> oneIdManagerProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<AdvertisingInfoProvider> advertisingInfoProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.distributorProvider = distributorProvider;
    this.oneIdManagerProvider = oneIdManagerProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.advertisingInfoProvider = advertisingInfoProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public OmnitureEnvironmentData get() {
    // Every call builds a new OmnitureEnvironmentData and asks each provider again, so whether
    // dependencies are shared between instances is decided by the providers, not here.
    OmnitureEnvironmentData instance = newInstance(contextProvider.get(), authenticationManagerProvider.get(), distributorProvider.get(), oneIdManagerProvider.get(), favoriteRepositoryProvider.get(), advertisingInfoProvider.get());
    // Must run after newInstance, since it writes into the object that newInstance returns;
    // without it the geo repository field stays unset.
    OmnitureEnvironmentData_MembersInjector.injectGeoStatusRepository(instance, geoStatusRepositoryProvider.get());
    return instance;
  }

  /**
   * Only wraps the providers; none of them is resolved until get() is called.
   */
  public static OmnitureEnvironmentData_Factory create(Provider<Context> contextProvider,
      Provider<Authentication.Manager> authenticationManagerProvider,
      Provider<DistributorProvider> distributorProvider,
      Provider<OneIdManager> oneIdManagerProvider,
      Provider<FavoriteRepository> favoriteRepositoryProvider,
      Provider<AdvertisingInfoProvider> advertisingInfoProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new OmnitureEnvironmentData_Factory(contextProvider, authenticationManagerProvider, distributorProvider, oneIdManagerProvider, favoriteRepositoryProvider, advertisingInfoProvider, geoStatusRepositoryProvider);
  }

  /**
   * Only runs the constructor; a caller using it directly must inject the geo repository itself,
   * as get() does.
   */
  public static OmnitureEnvironmentData newInstance(Context context,
      Authentication.Manager authenticationManager, DistributorProvider distributorProvider,
      OneIdManager oneIdManager, FavoriteRepository favoriteRepository,
      AdvertisingInfoProvider advertisingInfoProvider) {
    return new OmnitureEnvironmentData(context, authenticationManager, distributorProvider, oneIdManager, favoriteRepository, advertisingInfoProvider);
  }
}
