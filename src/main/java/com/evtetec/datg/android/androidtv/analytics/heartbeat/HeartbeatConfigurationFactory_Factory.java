/*
 * Builds a HeartbeatConfigurationFactory for dependency injection from a build-config provider and
 * two String providers, one for the build number and one for the app name. get() reads them at
 * call time and hands them to newInstance in constructor order.
 */
package com.evtetec.datg.android.androidtv.analytics.heartbeat;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds HeartbeatConfigurationFactory from its 3 providers, in the order of its constructor.
 */
public final class HeartbeatConfigurationFactory_Factory implements Factory<HeartbeatConfigurationFactory> {
  private final Provider<AppBuildConfig> buildConfigProvider;

  /**
   * The build number and the app name share the type Provider<String>, so swapping them would
   * still compile. The order here must follow the constructor.
   */
  private final Provider<String> appBuildNumberProvider;

  private final Provider<String> appNameProvider;

  public HeartbeatConfigurationFactory_Factory(Provider<AppBuildConfig> buildConfigProvider, Provider<String> appBuildNumberProvider, Provider<String> appNameProvider) {
    this.buildConfigProvider = buildConfigProvider;
    this.appBuildNumberProvider = appBuildNumberProvider;
    this.appNameProvider = appNameProvider;
  }

  @Override
  public HeartbeatConfigurationFactory get() {
    // A new configuration factory is made on each call, from the values the providers give at that
    // moment.
    return newInstance(buildConfigProvider.get(), appBuildNumberProvider.get(), appNameProvider.get());
  }

  public static HeartbeatConfigurationFactory_Factory create(Provider<AppBuildConfig> buildConfigProvider, Provider<String> appBuildNumberProvider, Provider<String> appNameProvider) {
    return new HeartbeatConfigurationFactory_Factory(buildConfigProvider, appBuildNumberProvider, appNameProvider);
  }

  public static HeartbeatConfigurationFactory newInstance(AppBuildConfig buildConfig, String appBuildNumber, String appName) {
    return new HeartbeatConfigurationFactory(buildConfig, appBuildNumber, appName);
  }
}
