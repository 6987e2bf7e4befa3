/*
 * Derives the telemetry Environment from the app's build configuration. get() fetches an
 * AppBuildConfig from its provider and passes it to the module, whose method chooses the
 * Environment. The factory stores only the module and the provider, never a computed Environment.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig;
import com.evtetec.datg.groot.telemetry.Environment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AnalyticsModule's provideTelemetryEnvironment(), as Dagger calls it.
 */
public final class AnalyticsModule_ProvideTelemetryEnvironmentFactory implements Factory<Environment> {
  private final AnalyticsModule module;

  private final Provider<AppBuildConfig> buildConfigProvider;

  public AnalyticsModule_ProvideTelemetryEnvironmentFactory(AnalyticsModule module, Provider<AppBuildConfig> buildConfigProvider) {
    this.module = module;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public Environment get() {
    // The build config is fetched on every call, so a provider that returned a different
    // AppBuildConfig would yield a different Environment.
    return provideTelemetryEnvironment(module, buildConfigProvider.get());
  }

  public static AnalyticsModule_ProvideTelemetryEnvironmentFactory create(AnalyticsModule module, Provider<AppBuildConfig> buildConfigProvider) {
    return new AnalyticsModule_ProvideTelemetryEnvironmentFactory(module, buildConfigProvider);
  }

  /**
   * A null Environment from the module throws NullPointerException with the quoted message.
   */
  public static Environment provideTelemetryEnvironment(AnalyticsModule instance, AppBuildConfig buildConfig) {
    return Preconditions.checkNotNull(instance.provideTelemetryEnvironment(buildConfig), "Cannot return null from a non-@Nullable @Provides method");
  }
}
