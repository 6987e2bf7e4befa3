/*
 * Builds a ComScoreConfigurationFactory for dependency injection from a context provider, four
 * String providers and a debug-flag provider. get() reads all six providers at call time and
 * passes the values to newInstance, which calls the constructor in the same order. create builds
 * the factory; newInstance skips the providers when the values are already at hand.
 */
package com.evtetec.datg.android.androidtv.analytics.comscore;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ComScoreConfigurationFactory from its 6 providers, in the order of its constructor.
 */
public final class ComScoreConfigurationFactory_Factory implements Factory<ComScoreConfigurationFactory> {
  private final Provider<Context> contextProvider;

  /**
   * App name, publisher, publisher id and publisher secret are all Provider<String>, so the
   * compiler cannot catch two of them swapped. Keep the field, parameter and argument order
   * identical everywhere in this class.
   */
  private final Provider<String> comScoreAppNameProvider;

  private final Provider<String> comScorePublisherProvider;

  private final Provider<String> comScorePublisherIdProvider;

  private final Provider<String> comScorePublisherSecretProvider;

  private final Provider<Boolean> isDebugProvider;

  public ComScoreConfigurationFactory_Factory(Provider<Context> contextProvider, Provider<String> comScoreAppNameProvider, Provider<String> comScorePublisherProvider, Provider<String> comScorePublisherIdProvider, Provider<String> comScorePublisherSecretProvider, Provider<Boolean> isDebugProvider) {
    this.contextProvider = contextProvider;
    this.comScoreAppNameProvider = comScoreAppNameProvider;
    this.comScorePublisherProvider = comScorePublisherProvider;
    this.comScorePublisherIdProvider = comScorePublisherIdProvider;
    this.comScorePublisherSecretProvider = comScorePublisherSecretProvider;
    this.isDebugProvider = isDebugProvider;
  }

  @Override
  public ComScoreConfigurationFactory get() {
    // Each call reads every provider again and makes a new configuration factory; the argument
    // order here must match newInstance exactly.
    return newInstance(contextProvider.get(), comScoreAppNameProvider.get(), comScorePublisherProvider.get(), comScorePublisherIdProvider.get(), comScorePublisherSecretProvider.get(), isDebugProvider.get());
  }

  public static ComScoreConfigurationFactory_Factory create(Provider<Context> contextProvider, Provider<String> comScoreAppNameProvider, Provider<String> comScorePublisherProvider, Provider<String> comScorePublisherIdProvider, Provider<String> comScorePublisherSecretProvider, Provider<Boolean> isDebugProvider) {
    return new ComScoreConfigurationFactory_Factory(contextProvider, comScoreAppNameProvider, comScorePublisherProvider, comScorePublisherIdProvider, comScorePublisherSecretProvider, isDebugProvider);
  }

  /**
   * The parameters run in the constructor's order, so any change to the constructor has to be made
   * here as well.
   */
  public static ComScoreConfigurationFactory newInstance(Context context, String comScoreAppName, String comScorePublisher, String comScorePublisherId, String comScorePublisherSecret, Boolean isDebug) {
    return new ComScoreConfigurationFactory(context, comScoreAppName, comScorePublisher, comScorePublisherId, comScorePublisherSecret, isDebug);
  }
}
