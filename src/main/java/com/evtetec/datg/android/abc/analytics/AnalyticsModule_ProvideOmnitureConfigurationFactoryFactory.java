/*
 * Produces an OmnitureConfigurationFactory from four inputs: the Application, an
 * OmnitureConfiguration.EnvironmentData, a version name string and a Brand. Each input has its own
 * provider, stored at construction and queried only inside get. The module's
 * provideOmnitureConfigurationFactory then receives the inputs in that same order. Every get call
 * repeats the lookups and the module call, and a null result is turned into a
 * NullPointerException.
 */
package com.evtetec.datg.android.abc.analytics;

import android.app.Application;

import com.evtetec.datg.android.abc.analytics.omniture.OmnitureConfigurationFactory;
import com.evtetec.datg.groot.omniture.OmnitureConfiguration;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideOmnitureConfigurationFactoryFactory implements Factory<OmnitureConfigurationFactory> {
  private final AnalyticsModule module;

  /**
   * This provider is typed as Application rather than plain Context, so only an Application
   * instance can satisfy this dependency.
   */
  private final Provider<Application> contextProvider;

  private final Provider<OmnitureConfiguration.EnvironmentData> environmentDataProvider;

  private final Provider<String> versionNameProvider;

  private final Provider<Brand> brandProvider;

  public AnalyticsModule_ProvideOmnitureConfigurationFactoryFactory(AnalyticsModule module,
      Provider<Application> contextProvider,
      Provider<OmnitureConfiguration.EnvironmentData> environmentDataProvider, Provider<String> versionNameProvider,
      Provider<Brand> brandProvider) {
    this.module = module; this.contextProvider = contextProvider;
    this.environmentDataProvider = environmentDataProvider;
    this.versionNameProvider = versionNameProvider;
    this.brandProvider = brandProvider;
  }

  @Override
  public OmnitureConfigurationFactory get() {
    // Providers are resolved in order: application, environment data, version name, then brand.
    return provideOmnitureConfigurationFactory(module, contextProvider.get(), environmentDataProvider.get(), versionNameProvider.get(), brandProvider.get());
  }

  public static AnalyticsModule_ProvideOmnitureConfigurationFactoryFactory create(
      AnalyticsModule module, Provider<Application> contextProvider,
      Provider<OmnitureConfiguration.EnvironmentData> environmentDataProvider, Provider<String> versionNameProvider,
      Provider<Brand> brandProvider) {
    return new AnalyticsModule_ProvideOmnitureConfigurationFactoryFactory(module, contextProvider, environmentDataProvider, versionNameProvider, brandProvider);
  }

  public static OmnitureConfigurationFactory provideOmnitureConfigurationFactory(
      AnalyticsModule instance, Application context, OmnitureConfiguration.EnvironmentData environmentData,
      String versionName, Brand brand) {
    // The Application is passed under the name context, and a null result is rejected with the
    // same message the other factories in this package use.
    return Preconditions.checkNotNull(instance.provideOmnitureConfigurationFactory(context, environmentData, versionName, brand), "Cannot return null from a non-@Nullable @Provides method");
  }
}
