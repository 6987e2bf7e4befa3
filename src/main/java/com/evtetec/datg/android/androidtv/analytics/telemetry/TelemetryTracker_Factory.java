/*
 * Dagger factory that builds TelemetryTracker from thirteen dependencies: the Application,
 * authentication, geo, connection and OneID objects, a Brand, a telemetry Environment and five
 * strings. create stores the providers without resolving them. Each get() call resolves every
 * provider in field order and passes the values through newInstance to the constructor, with no
 * member injection. The parameter order is the same in the constructor, create and newInstance,
 * and it must stay that way because several parameters share a type.
 */
package com.evtetec.datg.android.androidtv.analytics.telemetry;

import android.app.Application;

import com.evtetec.datg.android.androidtv.common.ConnectionManager;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.groot.telemetry.Environment;
import com.evtetec.datg.milano.auth.Authentication;
import com.evtetec.datg.milano.auth.oneid.OneIdManager;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TelemetryTracker_Factory implements Factory<TelemetryTracker> {
  private final Provider<Application> applicationProvider;

  private final Provider<Authentication.Manager> authenticationManagerProvider;

  /**
   * Holds an Authentication.Repository provider despite its name; it feeds the constructor's third
   * parameter.
   */
  private final Provider<Authentication.Repository> distributorRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<OneIdManager> oneIdManagerProvider;

  private final Provider<Brand> brandProvider;

  /**
   * This and the next three fields, plus applicationIdProvider, are all Provider<String>, so the
   * compiler will not catch two of them swapped; only their position tells device ID, app name,
   * version, build number and application ID apart.
   */
  private final Provider<String> deviceIdProvider;

  private final Provider<String> appNameProvider;

  private final Provider<String> appVersionProvider;

  private final Provider<String> appBuildNumberProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<String> applicationIdProvider;

  public TelemetryTracker_Factory(Provider<Application> applicationProvider,
      Provider<Authentication.Manager> authenticationManagerProvider,
      Provider<Authentication.Repository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<OneIdManager> oneIdManagerProvider, Provider<Brand> brandProvider,
      Provider<String> deviceIdProvider, Provider<String> appNameProvider,
      Provider<String> appVersionProvider, Provider<String> appBuildNumberProvider,
      Provider<Environment> environmentProvider, Provider<String> applicationIdProvider) {
    this.applicationProvider = applicationProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.oneIdManagerProvider = oneIdManagerProvider;
    this.brandProvider = brandProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.appNameProvider = appNameProvider;
    this.appVersionProvider = appVersionProvider;
    this.appBuildNumberProvider = appBuildNumberProvider;
    this.environmentProvider = environmentProvider;
    this.applicationIdProvider = applicationIdProvider;
  }

  @Override
  public TelemetryTracker get() {
    // Builds a new TelemetryTracker on each call, with its arguments in the same order as
    // newInstance's parameters; a provider that throws stops the build before the constructor
    // runs.
    return newInstance(applicationProvider.get(), authenticationManagerProvider.get(), distributorRepositoryProvider.get(), geoStatusRepositoryProvider.get(), connectionManagerProvider.get(), oneIdManagerProvider.get(), brandProvider.get(), deviceIdProvider.get(), appNameProvider.get(), appVersionProvider.get(), appBuildNumberProvider.get(), environmentProvider.get(), applicationIdProvider.get());
  }

  /**
   * Only stores the thirteen providers; the String providers must be passed in the order shown,
   * because their types do not tell them apart.
   */
  public static TelemetryTracker_Factory create(Provider<Application> applicationProvider,
      Provider<Authentication.Manager> authenticationManagerProvider,
      Provider<Authentication.Repository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<OneIdManager> oneIdManagerProvider, Provider<Brand> brandProvider,
      Provider<String> deviceIdProvider, Provider<String> appNameProvider,
      Provider<String> appVersionProvider, Provider<String> appBuildNumberProvider,
      Provider<Environment> environmentProvider, Provider<String> applicationIdProvider) {
    return new TelemetryTracker_Factory(applicationProvider, authenticationManagerProvider, distributorRepositoryProvider, geoStatusRepositoryProvider, connectionManagerProvider, oneIdManagerProvider, brandProvider, deviceIdProvider, appNameProvider, appVersionProvider, appBuildNumberProvider, environmentProvider, applicationIdProvider);
  }

  /**
   * The plain constructor path that get() delegates to; callers can use it to build a tracker from
   * values they already have.
   */
  public static TelemetryTracker newInstance(Application application,
      Authentication.Manager authenticationManager,
      Authentication.Repository distributorRepository, GeoStatusRepository geoStatusRepository,
      ConnectionManager connectionManager, OneIdManager oneIdManager, Brand brand, String deviceId,
      String appName, String appVersion, String appBuildNumber, Environment environment,
      String applicationId) {
    return new TelemetryTracker(application, authenticationManager, distributorRepository, geoStatusRepository, connectionManager, oneIdManager, brand, deviceId, appName, appVersion, appBuildNumber, environment, applicationId);
  }
}
