/*
 * Produces an OpenMeasurementConfigurationFactory from an app build number string and the
 * Application, fetched from their providers on each get call and handed to
 * AnalyticsModule.provideOpenMeasurementConfigurationFactory. The build number comes first in
 * every signature here, unlike the context-first order of the other configuration factories in
 * this package.
 */
package com.evtetec.datg.android.abc.analytics;

import android.app.Application;

import com.evtetec.datg.android.abc.analytics.openmeasurement.OpenMeasurementConfigurationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideOpenMeasurementConfigurationFactoryFactory implements Factory<OpenMeasurementConfigurationFactory> {
  private final AnalyticsModule module;

  /**
   * This String binding is read only in get, and construction does not resolve it.
   */
  private final Provider<String> appBuildNumberProvider;

  private final Provider<Application> contextProvider;

  public AnalyticsModule_ProvideOpenMeasurementConfigurationFactoryFactory(
      AnalyticsModule module, Provider<String> appBuildNumberProvider,
      Provider<Application> contextProvider) {
    this.module = module; this.appBuildNumberProvider = appBuildNumberProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OpenMeasurementConfigurationFactory get() {
    // The build number is fetched before the Application, matching the module method's parameter
    // order.
    return provideOpenMeasurementConfigurationFactory(module, appBuildNumberProvider.get(), contextProvider.get());
  }

  public static AnalyticsModule_ProvideOpenMeasurementConfigurationFactoryFactory create(
      AnalyticsModule module, Provider<String> appBuildNumberProvider,
      Provider<Application> contextProvider) {
    return new AnalyticsModule_ProvideOpenMeasurementConfigurationFactoryFactory(module, appBuildNumberProvider, contextProvider);
  }

  public static OpenMeasurementConfigurationFactory provideOpenMeasurementConfigurationFactory(
      AnalyticsModule instance, String appBuildNumber, Application context) {
    // A null configuration factory from the module throws a NullPointerException rather than being
    // returned.
    return Preconditions.checkNotNull(instance.provideOpenMeasurementConfigurationFactory(appBuildNumber, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
