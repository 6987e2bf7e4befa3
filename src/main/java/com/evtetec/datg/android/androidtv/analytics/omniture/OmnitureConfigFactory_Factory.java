/*
 * Supplies OmnitureConfigFactory from six providers: the brand, the Application used as its
 * context, the build configuration, OmnitureEnvironmentData, the app version string and the user
 * settings data. Each get() resolves all six afresh and passes them to newInstance in constructor
 * order.
 */
package com.evtetec.datg.android.androidtv.analytics.omniture;

import android.app.Application;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.groot.omniture.OmnitureConfiguration;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds OmnitureConfigFactory from its 6 providers, in the order of its constructor.
 */
public final class OmnitureConfigFactory_Factory implements Factory<OmnitureConfigFactory> {
  private final Provider<Brand> brandProvider;

  /**
   * Named contextProvider but typed Application, so only the application object can be bound here,
   * not an Activity or another Context.
   */
  private final Provider<Application> contextProvider;

  private final Provider<AppBuildConfig> buildConfigProvider;

  private final Provider<OmnitureEnvironmentData> environmentDataProvider;

  /**
   * A plain String; only its place as the fifth argument marks it as the app version.
   */
  private final Provider<String> appVersionProvider;

  private final Provider<OmnitureConfiguration.UserSettingsData> userSettingsDataProvider;

  public OmnitureConfigFactory_Factory(Provider<Brand> brandProvider, Provider<Application> contextProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<OmnitureEnvironmentData> environmentDataProvider, Provider<String> appVersionProvider, Provider<OmnitureConfiguration.UserSettingsData> userSettingsDataProvider) {
    this.brandProvider = brandProvider;
    this.contextProvider = contextProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.environmentDataProvider = environmentDataProvider;
    this.appVersionProvider = appVersionProvider;
    this.userSettingsDataProvider = userSettingsDataProvider;
  }

  @Override
  public OmnitureConfigFactory get() {
    // The argument order must match the constructor. Every parameter has a distinct type, so
    // reordering them would fail to compile rather than silently swap values.
    return newInstance(brandProvider.get(), contextProvider.get(), buildConfigProvider.get(), environmentDataProvider.get(), appVersionProvider.get(), userSettingsDataProvider.get());
  }

  public static OmnitureConfigFactory_Factory create(Provider<Brand> brandProvider, Provider<Application> contextProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<OmnitureEnvironmentData> environmentDataProvider, Provider<String> appVersionProvider, Provider<OmnitureConfiguration.UserSettingsData> userSettingsDataProvider) {
    return new OmnitureConfigFactory_Factory(brandProvider, contextProvider, buildConfigProvider, environmentDataProvider, appVersionProvider, userSettingsDataProvider);
  }

  public static OmnitureConfigFactory newInstance(Brand brand, Application context, AppBuildConfig buildConfig, OmnitureEnvironmentData environmentData, String appVersion, OmnitureConfiguration.UserSettingsData userSettingsData) {
    return new OmnitureConfigFactory(brand, context, buildConfig, environmentData, appVersion, userSettingsData);
  }
}
