/*
 * Dagger factory for NielsenConfigurationFactory. It keeps four providers for the context, app
 * version, user config repository and debug flag. Each get() call resolves all four and passes the
 * values to newInstance, so every call builds a new object.
 */
package com.evtetec.datg.android.abc.analytics.nielsen;

import android.content.Context;

import com.evtetec.datg.android.abc.common.repository.UserConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NielsenConfigurationFactory_Factory implements Factory<NielsenConfigurationFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<String> appVersionProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<Boolean> isDebugProvider;

  public NielsenConfigurationFactory_Factory(Provider<Context> contextProvider,
      Provider<String> appVersionProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Boolean> isDebugProvider) {
    this.contextProvider = contextProvider;
    this.appVersionProvider = appVersionProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.isDebugProvider = isDebugProvider;
  }

  @Override
  public NielsenConfigurationFactory get() {
    // isDebugProvider yields a Boolean that is unboxed into the boolean parameter, so a null from
    // that provider throws NullPointerException here.
    return newInstance(contextProvider.get(), appVersionProvider.get(), userConfigRepositoryProvider.get(), isDebugProvider.get());
  }

  /**
   * Only wraps the providers; no value is resolved until get() is called.
   */
  public static NielsenConfigurationFactory_Factory create(Provider<Context> contextProvider,
      Provider<String> appVersionProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<Boolean> isDebugProvider) {
    return new NielsenConfigurationFactory_Factory(contextProvider, appVersionProvider, userConfigRepositoryProvider, isDebugProvider);
  }

  /**
   * Builds the object from values already in hand, without going through the providers.
   */
  public static NielsenConfigurationFactory newInstance(Context context, String appVersion,
      UserConfigRepository userConfigRepository, boolean isDebug) {
    return new NielsenConfigurationFactory(context, appVersion, userConfigRepository, isDebug);
  }
}
