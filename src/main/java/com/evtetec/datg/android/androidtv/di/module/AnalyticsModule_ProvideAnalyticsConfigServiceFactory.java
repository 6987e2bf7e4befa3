/*
 * Lets Dagger obtain AnalyticsModule's GrootAnalyticsConfigService binding. It holds seven
 * configuration-factory providers, one per analytics service named in its imports, plus the
 * module. get() resolves all seven and passes them to the module, which combines them into one
 * config service. The static create and provideAnalyticsConfigService let a component build this
 * factory, or run the binding, without holding an instance.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.analytics.GrootAnalyticsConfigService;
import com.evtetec.datg.android.androidtv.analytics.braze.BrazeConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.comscore.ComScoreConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.heartbeat.HeartbeatConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.kochava.KochavaConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.nielsen.NielsenConfigurationFactory;
import com.evtetec.datg.android.androidtv.analytics.omniture.OmnitureConfigFactory;
import com.evtetec.datg.android.androidtv.analytics.telemetry.TelemetryConfigurationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AnalyticsModule's provideAnalyticsConfigService(), as Dagger calls it.
 */
public final class AnalyticsModule_ProvideAnalyticsConfigServiceFactory implements Factory<GrootAnalyticsConfigService> {
  /**
   * This is the module instance whose provideAnalyticsConfigService runs on every get().
   */
  private final AnalyticsModule module;

  /**
   * This provider and the six below it are each read once per get(), and never stored between
   * calls.
   */
  private final Provider<OmnitureConfigFactory> omnitureConfigFactoryProvider;

  private final Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider;

  /**
   * This parameter is named telemetryConfigFactory, not telemetryConfigurationFactory, to match
   * the module method's parameter. The type is TelemetryConfigurationFactory.
   */
  private final Provider<TelemetryConfigurationFactory> telemetryConfigFactoryProvider;

  private final Provider<HeartbeatConfigurationFactory> heartbeatConfigFactoryProvider;

  private final Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;

  private final Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider;

  private final Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider;

  /**
   * The constructor keeps the providers as given and does no lookup, so building this factory does
   * not build any analytics factory.
   */
  public AnalyticsModule_ProvideAnalyticsConfigServiceFactory(AnalyticsModule module, Provider<OmnitureConfigFactory> omnitureConfigFactoryProvider, Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider, Provider<TelemetryConfigurationFactory> telemetryConfigFactoryProvider, Provider<HeartbeatConfigurationFactory> heartbeatConfigFactoryProvider, Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider, Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider, Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider) {
    this.module = module;
    this.omnitureConfigFactoryProvider = omnitureConfigFactoryProvider;
    this.kochavaConfigurationFactoryProvider = kochavaConfigurationFactoryProvider;
    this.telemetryConfigFactoryProvider = telemetryConfigFactoryProvider;
    this.heartbeatConfigFactoryProvider = heartbeatConfigFactoryProvider;
    this.nielsenConfigurationFactoryProvider = nielsenConfigurationFactoryProvider;
    this.brazeConfigurationFactoryProvider = brazeConfigurationFactoryProvider;
    this.comScoreConfigurationFactoryProvider = comScoreConfigurationFactoryProvider;
  }

  @Override
  public GrootAnalyticsConfigService get() {
    // The seven providers are read left to right in the module method's parameter order. An
    // exception from any one stops get() before the module runs.
    return provideAnalyticsConfigService(module, omnitureConfigFactoryProvider.get(), kochavaConfigurationFactoryProvider.get(), telemetryConfigFactoryProvider.get(), heartbeatConfigFactoryProvider.get(), nielsenConfigurationFactoryProvider.get(), brazeConfigurationFactoryProvider.get(), comScoreConfigurationFactoryProvider.get());
  }

  /**
   * create takes the same arguments in the same order as the constructor. Changing the module
   * method's parameters changes both.
   */
  public static AnalyticsModule_ProvideAnalyticsConfigServiceFactory create(AnalyticsModule module, Provider<OmnitureConfigFactory> omnitureConfigFactoryProvider, Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider, Provider<TelemetryConfigurationFactory> telemetryConfigFactoryProvider, Provider<HeartbeatConfigurationFactory> heartbeatConfigFactoryProvider, Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider, Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider, Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider) {
    return new AnalyticsModule_ProvideAnalyticsConfigServiceFactory(module, omnitureConfigFactoryProvider, kochavaConfigurationFactoryProvider, telemetryConfigFactoryProvider, heartbeatConfigFactoryProvider, nielsenConfigurationFactoryProvider, brazeConfigurationFactoryProvider, comScoreConfigurationFactoryProvider);
  }

  /**
   * This lets code that already holds the seven factories skip the providers and call the module
   * directly.
   */
  public static GrootAnalyticsConfigService provideAnalyticsConfigService(AnalyticsModule instance, OmnitureConfigFactory omnitureConfigFactory, KochavaConfigurationFactory kochavaConfigurationFactory, TelemetryConfigurationFactory telemetryConfigFactory, HeartbeatConfigurationFactory heartbeatConfigFactory, NielsenConfigurationFactory nielsenConfigurationFactory, BrazeConfigurationFactory brazeConfigurationFactory, ComScoreConfigurationFactory comScoreConfigurationFactory) {
    // A null config service throws NullPointerException with this message, so everything injecting
    // GrootAnalyticsConfigService gets a non-null value.
    return Preconditions.checkNotNull(instance.provideAnalyticsConfigService(omnitureConfigFactory, kochavaConfigurationFactory, telemetryConfigFactory, heartbeatConfigFactory, nielsenConfigurationFactory, brazeConfigurationFactory, comScoreConfigurationFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
