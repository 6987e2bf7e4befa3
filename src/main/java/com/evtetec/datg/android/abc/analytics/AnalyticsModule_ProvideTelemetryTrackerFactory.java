/*
 * Supplies the TelemetryTracker to Dagger. The constructor and create only store fifteen
 * providers, so no dependency is resolved until get runs. get pulls a value from each provider and
 * passes them, with the AnalyticsModule, to the static provideTelemetryTracker. That helper calls
 * the module's method of the same name and throws if it returns null.
 */
package com.evtetec.datg.android.abc.analytics;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.telemetry.TelemetryTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.manager.ConnectionManager;
import com.evtetec.datg.android.abc.common.repository.DistributorRepository;
import com.evtetec.datg.android.abc.common.repository.SessionRepository;
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;
import com.evtetec.datg.android.geo.GeoStatusRepository;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.dtci.android.debugsettings.DebugSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideTelemetryTrackerFactory implements Factory<TelemetryTracker> {
  /**
   * Receiver for every provideTelemetryTracker call; the same module instance is shared by all get
   * calls.
   */
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private final Provider<DistributorRepository> distributorRepositoryProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<CastManager> castManagerProvider;

  /**
   * Five String providers (appName, versionName, appBuildNumber, applicationId, deviceId) share
   * one type and are told apart only by position in the constructor, create and
   * provideTelemetryTracker, so swapping two still compiles but delivers the wrong values.
   */
  private final Provider<String> appNameProvider;

  private final Provider<String> versionNameProvider;

  private final Provider<Brand> brandProvider;

  private final Provider<String> appBuildNumberProvider;

  private final Provider<DebugSettings> debugSettingsProvider;

  private final Provider<String> applicationIdProvider;

  private final Provider<String> deviceIdProvider;

  /**
   * Parameter order must match the field assignments below and the order create forwards.
   * Providers are stored without being called, so building this factory creates no dependency.
   */
  public AnalyticsModule_ProvideTelemetryTrackerFactory(AnalyticsModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<CastManager> castManagerProvider, Provider<String> appNameProvider,
      Provider<String> versionNameProvider, Provider<Brand> brandProvider,
      Provider<String> appBuildNumberProvider, Provider<DebugSettings> debugSettingsProvider,
      Provider<String> applicationIdProvider, Provider<String> deviceIdProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.distributorRepositoryProvider = distributorRepositoryProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.connectionManagerProvider = connectionManagerProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.castManagerProvider = castManagerProvider;
    this.appNameProvider = appNameProvider;
    this.versionNameProvider = versionNameProvider;
    this.brandProvider = brandProvider;
    this.appBuildNumberProvider = appBuildNumberProvider;
    this.debugSettingsProvider = debugSettingsProvider;
    this.applicationIdProvider = applicationIdProvider;
    this.deviceIdProvider = deviceIdProvider;
  }

  @Override
  public TelemetryTracker get() {
    // Java evaluates arguments left to right, so the providers run in the listed order, from
    // contextProvider to deviceIdProvider. Every get call queries all fifteen afresh; whether that
    // yields a new or shared object is up to each provider.
    return provideTelemetryTracker(module, contextProvider.get(), authenticationManagerProvider.get(), distributorRepositoryProvider.get(), geoStatusRepositoryProvider.get(), userConfigRepositoryProvider.get(), connectionManagerProvider.get(), sessionRepositoryProvider.get(), castManagerProvider.get(), appNameProvider.get(), versionNameProvider.get(), brandProvider.get(), appBuildNumberProvider.get(), debugSettingsProvider.get(), applicationIdProvider.get(), deviceIdProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor; its fifteen providers must line up position
   * by position with the constructor's parameters.
   */
  public static AnalyticsModule_ProvideTelemetryTrackerFactory create(AnalyticsModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<DistributorRepository> distributorRepositoryProvider,
      Provider<GeoStatusRepository> geoStatusRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<ConnectionManager> connectionManagerProvider,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<CastManager> castManagerProvider, Provider<String> appNameProvider,
      Provider<String> versionNameProvider, Provider<Brand> brandProvider,
      Provider<String> appBuildNumberProvider, Provider<DebugSettings> debugSettingsProvider,
      Provider<String> applicationIdProvider, Provider<String> deviceIdProvider) {
    return new AnalyticsModule_ProvideTelemetryTrackerFactory(module, contextProvider, authenticationManagerProvider, distributorRepositoryProvider, geoStatusRepositoryProvider, userConfigRepositoryProvider, connectionManagerProvider, sessionRepositoryProvider, castManagerProvider, appNameProvider, versionNameProvider, brandProvider, appBuildNumberProvider, debugSettingsProvider, applicationIdProvider, deviceIdProvider);
  }

  /**
   * Takes already resolved values instead of providers. The module method receives them in this
   * same order, with the AnalyticsModule as receiver rather than as an argument.
   */
  public static TelemetryTracker provideTelemetryTracker(AnalyticsModule instance, Context context,
      AuthenticationManager authenticationManager,
      DistributorRepository distributorRepository, GeoStatusRepository geoStatusRepository,
      UserConfigRepository userConfigRepository, ConnectionManager connectionManager,
      SessionRepository sessionRepository, CastManager castManager, String appName,
      String versionName, Brand brand, String appBuildNumber, DebugSettings debugSettings,
      String applicationId, String deviceId) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // get never hands out a null tracker.
    return Preconditions.checkNotNull(instance.provideTelemetryTracker(context, authenticationManager, distributorRepository, geoStatusRepository, userConfigRepository, connectionManager, sessionRepository, castManager, appName, versionName, brand, appBuildNumber, debugSettings, applicationId, deviceId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
