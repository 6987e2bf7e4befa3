/*
 * Builds a ComScoreTracker for dependency injection from a provider of the app name and a provider
 * of the Omniture client properties. get() reads both providers at call time and passes the values
 * to newInstance, which calls the constructor in the same order.
 */
package com.evtetec.datg.android.androidtv.analytics.comscore;

import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureClientProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ComScoreTracker from its 2 providers, in the order of its constructor.
 */
public final class ComScoreTracker_Factory implements Factory<ComScoreTracker> {
  private final Provider<String> appNameProvider;
  private final Provider<OmnitureClientProperties> omnitureClientPropertiesProvider;

  public ComScoreTracker_Factory(Provider<String> appNameProvider, Provider<OmnitureClientProperties> omnitureClientPropertiesProvider) {
    this.appNameProvider = appNameProvider;
    this.omnitureClientPropertiesProvider = omnitureClientPropertiesProvider;
  }

  @Override
  public ComScoreTracker get() {
    // Every call makes a new tracker. The app name is the only String here, so its position is
    // fixed by type, but the order must still match the constructor.
    return newInstance(appNameProvider.get(), omnitureClientPropertiesProvider.get());
  }

  public static ComScoreTracker_Factory create(Provider<String> appNameProvider, Provider<OmnitureClientProperties> omnitureClientPropertiesProvider) {
    return new ComScoreTracker_Factory(appNameProvider, omnitureClientPropertiesProvider);
  }

  public static ComScoreTracker newInstance(String appName, OmnitureClientProperties omnitureClientProperties) {
    return new ComScoreTracker(appName, omnitureClientProperties);
  }
}
