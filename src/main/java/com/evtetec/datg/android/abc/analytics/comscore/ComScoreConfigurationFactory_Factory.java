/*
 * A Dagger factory that assembles a ComScoreConfigurationFactory from a Context, four
 * configuration strings, a debug flag and a MarketingPrivacy. The constructor and create only
 * store the seven providers, and nothing is resolved until get(). get() reads every provider once
 * and forwards the values, in order, to newInstance. The four string parameters share the type
 * String, so their order in get() and newInstance is the only thing that keeps app name,
 * publisher, publisher id and publisher secret apart.
 */
package com.evtetec.datg.android.abc.analytics.comscore;

import android.content.Context;

import com.evtetec.datg.android.abc.privacy.MarketingPrivacy;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComScoreConfigurationFactory_Factory implements Factory<ComScoreConfigurationFactory> {
  private final Provider<Context> contextProvider;

  /**
   * The four String providers are told apart only by position, so reordering the constructor
   * arguments silently swaps their values.
   */
  private final Provider<String> comScoreAppNameProvider;

  private final Provider<String> comScorePublisherProvider;

  private final Provider<String> comScorePublisherIdProvider;

  private final Provider<String> comScorePublisherSecretProvider;

  private final Provider<Boolean> isDebugProvider;

  private final Provider<MarketingPrivacy> marketingPrivacyProvider;

  public ComScoreConfigurationFactory_Factory(Provider<Context> contextProvider,
      Provider<String> comScoreAppNameProvider, Provider<String> comScorePublisherProvider,
      Provider<String> comScorePublisherIdProvider,
      Provider<String> comScorePublisherSecretProvider, Provider<Boolean> isDebugProvider,
      Provider<MarketingPrivacy> marketingPrivacyProvider) {
    this.contextProvider = contextProvider;
    this.comScoreAppNameProvider = comScoreAppNameProvider;
    this.comScorePublisherProvider = comScorePublisherProvider;
    this.comScorePublisherIdProvider = comScorePublisherIdProvider;
    this.comScorePublisherSecretProvider = comScorePublisherSecretProvider;
    this.isDebugProvider = isDebugProvider;
    this.marketingPrivacyProvider = marketingPrivacyProvider;
  }

  @Override
  public ComScoreConfigurationFactory get() {
    // Providers are resolved left to right on each call, so every call gives a new configuration
    // factory; a null Boolean from isDebugProvider throws NullPointerException when it is unboxed.
    return newInstance(contextProvider.get(), comScoreAppNameProvider.get(), comScorePublisherProvider.get(), comScorePublisherIdProvider.get(), comScorePublisherSecretProvider.get(), isDebugProvider.get(), marketingPrivacyProvider.get());
  }

  public static ComScoreConfigurationFactory_Factory create(Provider<Context> contextProvider,
      Provider<String> comScoreAppNameProvider, Provider<String> comScorePublisherProvider,
      Provider<String> comScorePublisherIdProvider,
      Provider<String> comScorePublisherSecretProvider, Provider<Boolean> isDebugProvider,
      Provider<MarketingPrivacy> marketingPrivacyProvider) {
    return new ComScoreConfigurationFactory_Factory(contextProvider, comScoreAppNameProvider, comScorePublisherProvider, comScorePublisherIdProvider, comScorePublisherSecretProvider, isDebugProvider, marketingPrivacyProvider);
  }

  /**
   * Takes already-resolved values, which lets callers build the object without any providers.
   */
  public static ComScoreConfigurationFactory newInstance(Context context, String comScoreAppName,
      String comScorePublisher, String comScorePublisherId, String comScorePublisherSecret,
      boolean isDebug, MarketingPrivacy marketingPrivacy) {
    return new ComScoreConfigurationFactory(context, comScoreAppName, comScorePublisher, comScorePublisherId, comScorePublisherSecret, isDebug, marketingPrivacy);
  }
}
