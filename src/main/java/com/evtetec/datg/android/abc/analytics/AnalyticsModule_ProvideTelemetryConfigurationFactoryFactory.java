/*
 * Supplies a TelemetryConfigurationFactory to Dagger by passing a Context, a DebugSettings and a
 * Brand from three providers to AnalyticsModule.provideTelemetryConfigurationFactory. The instance
 * method get resolves the providers and hands off to the static helper, which calls the module and
 * rejects a null result.
 */
package com.evtetec.datg.android.abc.analytics;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.telemetry.TelemetryConfigurationFactory;
import com.evtetec.datg.nebula.config.model.Brand;
import com.evtetec.dtci.android.debugsettings.DebugSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideTelemetryConfigurationFactoryFactory implements Factory<TelemetryConfigurationFactory> {
  /**
   * Module whose provideTelemetryConfigurationFactory builds the result; every get call goes
   * through this same module instance.
   */
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DebugSettings> debugSettingsProvider;

  private final Provider<Brand> brandProvider;

  public AnalyticsModule_ProvideTelemetryConfigurationFactoryFactory(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<DebugSettings> debugSettingsProvider,
      Provider<Brand> brandProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.debugSettingsProvider = debugSettingsProvider;
    this.brandProvider = brandProvider;
  }

  @Override
  public TelemetryConfigurationFactory get() {
    // Each call asks all three providers again, in argument order Context, DebugSettings, Brand,
    // so nothing is cached by this class.
    return provideTelemetryConfigurationFactory(module, contextProvider.get(), debugSettingsProvider.get(), brandProvider.get());
  }

  public static AnalyticsModule_ProvideTelemetryConfigurationFactoryFactory create(
      AnalyticsModule module, Provider<Context> contextProvider,
      Provider<DebugSettings> debugSettingsProvider, Provider<Brand> brandProvider) {
    return new AnalyticsModule_ProvideTelemetryConfigurationFactoryFactory(module, contextProvider, debugSettingsProvider, brandProvider);
  }

  public static TelemetryConfigurationFactory provideTelemetryConfigurationFactory(
      AnalyticsModule instance, Context context, DebugSettings debugSettings, Brand brand) {
    // A null from the module throws NullPointerException with this message, so callers of get
    // never receive null.
    return Preconditions.checkNotNull(instance.provideTelemetryConfigurationFactory(context, debugSettings, brand), "Cannot return null from a non-@Nullable @Provides method");
  }
}
