/*
 * Dagger factory that asks AbcModule to build the config URL string from a Context, four strings
 * and the DebugSettings, each taken from its own provider. get() reads every provider on each call
 * and passes the values through the static provideConfigUrl, which rejects a null result.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.dtci.android.debugsettings.DebugSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideConfigUrlFactory implements Factory<String> {
  private final AbcModule module;

  private final Provider<Context> contextProvider;

  /**
   * Four Provider<String> fields share one type, so only their position tells them apart; keep the
   * order protocol, config brand, device id, config version in get(), create() and the module
   * call, since a swap would still compile.
   */
  private final Provider<String> protocolProvider;

  private final Provider<String> configBrandProvider;

  private final Provider<String> deviceIdProvider;

  private final Provider<String> configVersionProvider;

  private final Provider<DebugSettings> debugSettingsProvider;

  public AbcModule_ProvideConfigUrlFactory(AbcModule module, Provider<Context> contextProvider,
      Provider<String> protocolProvider, Provider<String> configBrandProvider,
      Provider<String> deviceIdProvider, Provider<String> configVersionProvider,
      Provider<DebugSettings> debugSettingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.protocolProvider = protocolProvider;
    this.configBrandProvider = configBrandProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.configVersionProvider = configVersionProvider;
    this.debugSettingsProvider = debugSettingsProvider;
  }

  @Override
  public String get() {
    // Nothing is cached here, so each call reflects whatever the providers return at that moment.
    return provideConfigUrl(module, contextProvider.get(), protocolProvider.get(), configBrandProvider.get(), deviceIdProvider.get(), configVersionProvider.get(), debugSettingsProvider.get());
  }

  public static AbcModule_ProvideConfigUrlFactory create(AbcModule module,
      Provider<Context> contextProvider, Provider<String> protocolProvider,
      Provider<String> configBrandProvider, Provider<String> deviceIdProvider,
      Provider<String> configVersionProvider, Provider<DebugSettings> debugSettingsProvider) {
    return new AbcModule_ProvideConfigUrlFactory(module, contextProvider, protocolProvider, configBrandProvider, deviceIdProvider, configVersionProvider, debugSettingsProvider);
  }

  public static String provideConfigUrl(AbcModule instance, Context context, String protocol,
      String configBrand, String deviceId, String configVersion, DebugSettings debugSettings) {
    // A null URL from the module raises NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideConfigUrl(context, protocol, configBrand, deviceId, configVersion, debugSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
