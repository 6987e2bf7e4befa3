/*
 * Builds a HeartbeatTracker for dependency injection from ten providers: brand, build number,
 * build config, context, authentication manager, geo status, Omniture environment data, user
 * settings, favorites and Omniture client properties. get() reads all ten at call time and passes
 * them to newInstance, which calls the constructor in the same order. create wraps the providers
 * into a factory.
 */
package com.evtetec.datg.android.androidtv.analytics.heartbeat;

import android.content.Context;

import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureEnvironmentData;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureUserSettings;
import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.profile.FavoriteRepository;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds HeartbeatTracker from its 10 providers, in the order of its constructor.
 */
public final class HeartbeatTracker_Factory implements Factory<HeartbeatTracker> {
  /**
   * Each provider has a distinct type except the single String for the build number. A misplaced
   * argument therefore usually fails to compile, but the order is still the constructor's.
   */
  private final Provider<Brand> brandProvider;

  private final Provider<String> appBuildNumberProvider;

  private final Provider<AppBuildConfig> buildConfigProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<GeoStatusRepository> geoRepositoryProvider;

  private final Provider<OmnitureEnvironmentData> environmentDataProvider;

  private final Provider<OmnitureUserSettings> userSettingsProvider;

  private final Provider<FavoriteRepository> favoriteRepositoryProvider;

  private final Provider<OmnitureClientProperties> omnitureClientPropertiesProvider;

  /**
   * The constructor only stores the providers and asks none of them for a value, so nothing is
   * built until get() runs.
   */
  public HeartbeatTracker_Factory(Provider<Brand> brandProvider, Provider<String> appBuildNumberProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<Context> contextProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<GeoStatusRepository> geoRepositoryProvider, Provider<OmnitureEnvironmentData> environmentDataProvider, Provider<OmnitureUserSettings> userSettingsProvider, Provider<FavoriteRepository> favoriteRepositoryProvider, Provider<OmnitureClientProperties> omnitureClientPropertiesProvider) {
    this.brandProvider = brandProvider;
    this.appBuildNumberProvider = appBuildNumberProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.contextProvider = contextProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.geoRepositoryProvider = geoRepositoryProvider;
    this.environmentDataProvider = environmentDataProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.favoriteRepositoryProvider = favoriteRepositoryProvider;
    this.omnitureClientPropertiesProvider = omnitureClientPropertiesProvider;
  }

  @Override
  public HeartbeatTracker get() {
    // Each call asks every provider for a value in the order listed and makes a new tracker from
    // them. A provider that fails stops the call before the tracker exists.
    return newInstance(brandProvider.get(), appBuildNumberProvider.get(), buildConfigProvider.get(), contextProvider.get(), authenticationManagerProvider.get(), geoRepositoryProvider.get(), environmentDataProvider.get(), userSettingsProvider.get(), favoriteRepositoryProvider.get(), omnitureClientPropertiesProvider.get());
  }

  /**
   * Gives the same factory as the constructor; the parameter order is the one get() relies on.
   */
  public static HeartbeatTracker_Factory create(Provider<Brand> brandProvider, Provider<String> appBuildNumberProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<Context> contextProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<GeoStatusRepository> geoRepositoryProvider, Provider<OmnitureEnvironmentData> environmentDataProvider, Provider<OmnitureUserSettings> userSettingsProvider, Provider<FavoriteRepository> favoriteRepositoryProvider, Provider<OmnitureClientProperties> omnitureClientPropertiesProvider) {
    return new HeartbeatTracker_Factory(brandProvider, appBuildNumberProvider, buildConfigProvider, contextProvider, authenticationManagerProvider, geoRepositoryProvider, environmentDataProvider, userSettingsProvider, favoriteRepositoryProvider, omnitureClientPropertiesProvider);
  }

  /**
   * Takes values that are already built, in constructor order. A change to the tracker's
   * constructor must be mirrored here, in get() and in the fields.
   */
  public static HeartbeatTracker newInstance(Brand brand, String appBuildNumber, AppBuildConfig buildConfig, Context context, Authentication.Manager authenticationManager, GeoStatusRepository geoRepository, OmnitureEnvironmentData environmentData, OmnitureUserSettings userSettings, FavoriteRepository favoriteRepository, OmnitureClientProperties omnitureClientProperties) {
    return new HeartbeatTracker(brand, appBuildNumber, buildConfig, context, authenticationManager, geoRepository, environmentData, userSettings, favoriteRepository, omnitureClientProperties);
  }
}
