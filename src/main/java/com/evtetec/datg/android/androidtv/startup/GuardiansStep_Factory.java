/*
 * Builds a GuardiansStep for Dagger from six providers. Each get() call resolves every provider
 * and passes the values, in constructor order, to newInstance. The factory caches nothing, so each
 * get() constructs a new step. create and newInstance let callers build the factory or the step
 * directly.
 */
package com.evtetec.datg.android.androidtv.startup;

import android.content.Context;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.android.androidtv.config.MessageHandler;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds GuardiansStep; the two String providers are the named config URL and device id, in that order.
 */
public final class GuardiansStep_Factory implements Factory<GuardiansStep> {
  private final Provider<Context> contextProvider;

  /**
   * Holds the config URL. It has the same type, Provider<String>, as deviceIdProvider, so only its
   * position tells the two apart.
   */
  private final Provider<String> configUrlProvider;

  private final Provider<Brand> brandProvider;

  private final Provider<String> deviceIdProvider;

  private final Provider<AppBuildConfig> buildConfigProvider;

  private final Provider<MessageHandler> messageHandlerProvider;

  public GuardiansStep_Factory(Provider<Context> contextProvider, Provider<String> configUrlProvider, Provider<Brand> brandProvider, Provider<String> deviceIdProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<MessageHandler> messageHandlerProvider) {
    this.contextProvider = contextProvider;
    this.configUrlProvider = configUrlProvider;
    this.brandProvider = brandProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  @Override
  public GuardiansStep get() {
    // The second and fourth arguments are both Strings. Swapping configUrlProvider and
    // deviceIdProvider here or in the constructor still compiles, but the step would then receive
    // the device id as its config URL.
    return newInstance(contextProvider.get(), configUrlProvider.get(), brandProvider.get(), deviceIdProvider.get(), buildConfigProvider.get(), messageHandlerProvider.get());
  }

  public static GuardiansStep_Factory create(Provider<Context> contextProvider, Provider<String> configUrlProvider, Provider<Brand> brandProvider, Provider<String> deviceIdProvider, Provider<AppBuildConfig> buildConfigProvider, Provider<MessageHandler> messageHandlerProvider) {
    return new GuardiansStep_Factory(contextProvider, configUrlProvider, brandProvider, deviceIdProvider, buildConfigProvider, messageHandlerProvider);
  }

  public static GuardiansStep newInstance(Context context, String configUrl, Brand brand, String deviceId, AppBuildConfig buildConfig, MessageHandler messageHandler) {
    return new GuardiansStep(context, configUrl, brand, deviceId, buildConfig, messageHandler);
  }
}
