/*
 * Dagger factory that builds TelemetryConfigurationFactory from a Context, a telemetry Environment
 * and a Brand. Each get() call resolves the three providers in that order and passes their values
 * straight to the constructor; there is no member-injection step.
 */
package com.evtetec.datg.android.androidtv.analytics.telemetry;

import android.content.Context;

import com.evtetec.datg.groot.telemetry.Environment;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TelemetryConfigurationFactory_Factory implements Factory<TelemetryConfigurationFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<Environment> environmentProvider;

  private final Provider<Brand> brandProvider;

  public TelemetryConfigurationFactory_Factory(Provider<Context> contextProvider,
      Provider<Environment> environmentProvider, Provider<Brand> brandProvider) {
    this.contextProvider = contextProvider;
    this.environmentProvider = environmentProvider;
    this.brandProvider = brandProvider;
  }

  @Override
  public TelemetryConfigurationFactory get() {
    // A new instance is made on each call; any sharing depends on how the providers are scoped.
    return newInstance(contextProvider.get(), environmentProvider.get(), brandProvider.get());
  }

  public static TelemetryConfigurationFactory_Factory create(Provider<Context> contextProvider,
      Provider<Environment> environmentProvider, Provider<Brand> brandProvider) {
    return new TelemetryConfigurationFactory_Factory(contextProvider, environmentProvider, brandProvider);
  }

  public static TelemetryConfigurationFactory newInstance(Context context, Environment environment,
      Brand brand) {
    return new TelemetryConfigurationFactory(context, environment, brand);
  }
}
