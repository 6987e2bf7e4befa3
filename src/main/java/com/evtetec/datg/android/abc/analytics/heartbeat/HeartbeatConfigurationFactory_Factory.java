/*
 * A Dagger factory for HeartbeatConfigurationFactory, built from an app build number, an app name
 * and a debug flag. The providers are held unresolved until get(), which reads each one once and
 * hands the values to newInstance.
 */
package com.evtetec.datg.android.abc.analytics.heartbeat;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeartbeatConfigurationFactory_Factory implements Factory<HeartbeatConfigurationFactory> {
  /**
   * Both String providers share one type, so only the constructor's argument order decides which
   * is the build number and which is the name.
   */
  private final Provider<String> appBuildNumberProvider;

  private final Provider<String> appNameProvider;

  private final Provider<Boolean> isDebugProvider;

  public HeartbeatConfigurationFactory_Factory(Provider<String> appBuildNumberProvider,
      Provider<String> appNameProvider, Provider<Boolean> isDebugProvider) {
    this.appBuildNumberProvider = appBuildNumberProvider;
    this.appNameProvider = appNameProvider;
    this.isDebugProvider = isDebugProvider;
  }

  @Override
  public HeartbeatConfigurationFactory get() {
    // isDebugProvider yields a Boolean that is unboxed here, and a null value would throw
    // NullPointerException.
    return newInstance(appBuildNumberProvider.get(), appNameProvider.get(), isDebugProvider.get());
  }

  public static HeartbeatConfigurationFactory_Factory create(
      Provider<String> appBuildNumberProvider, Provider<String> appNameProvider,
      Provider<Boolean> isDebugProvider) {
    return new HeartbeatConfigurationFactory_Factory(appBuildNumberProvider, appNameProvider, isDebugProvider);
  }

  public static HeartbeatConfigurationFactory newInstance(String appBuildNumber, String appName,
      boolean isDebug) {
    return new HeartbeatConfigurationFactory(appBuildNumber, appName, isDebug);
  }
}
