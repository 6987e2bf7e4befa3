/*
 * Supplies NielsenConfigurationFactory instances to the Dagger graph by holding one Provider for
 * each constructor argument. Every get() call asks all four providers for a value at that moment
 * and passes them to newInstance in constructor order. Whether the same Context or
 * GeoStatusRepository comes back each time depends on how those providers were bound, not on this
 * class. create and newInstance let callers build the factory or the configuration factory
 * directly, without going through get().
 */
package com.evtetec.datg.android.androidtv.analytics.nielsen;

import android.content.Context;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.geo.GeoStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds NielsenConfigurationFactory from its 4 providers, in the order of its constructor.
 */
public final class NielsenConfigurationFactory_Factory implements Factory<NielsenConfigurationFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<AppBuildConfig> buildConfigProvider;

  /**
   * A bare String that goes third into the constructor as appVersion; nothing in its type sets it
   * apart, so only the argument order gives it that meaning.
   */
  private final Provider<String> appVersionProvider;

  private final Provider<GeoStatusRepository> geoStatusRepositoryProvider;

  public NielsenConfigurationFactory_Factory(Provider<Context> contextProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<String> appVersionProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.appVersionProvider = appVersionProvider;
    this.geoStatusRepositoryProvider = geoStatusRepositoryProvider;
  }

  @Override
  public NielsenConfigurationFactory get() {
    return newInstance(contextProvider.get(), buildConfigProvider.get(), appVersionProvider.get(), geoStatusRepositoryProvider.get());
  }

  public static NielsenConfigurationFactory_Factory create(Provider<Context> contextProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<String> appVersionProvider, Provider<GeoStatusRepository> geoStatusRepositoryProvider) {
    return new NielsenConfigurationFactory_Factory(contextProvider, buildConfigProvider, appVersionProvider, geoStatusRepositoryProvider);
  }

  public static NielsenConfigurationFactory newInstance(Context context, AppBuildConfig buildConfig, String appVersion, GeoStatusRepository geoStatusRepository) {
    return new NielsenConfigurationFactory(context, buildConfig, appVersion, geoStatusRepository);
  }
}
