/*
 * Produces a NewRelicConfigurationFactory by passing an Android Context and a New Relic id string,
 * both drawn from providers at get time, to AnalyticsModule.provideNewRelicConfigurationFactory.
 * The factory keeps only the module and the two providers, so every get call resolves them again
 * and asks the module for a fresh result.
 */
package com.evtetec.datg.android.abc.analytics;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicConfigurationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideNewRelicConfigurationFactoryFactory implements Factory<NewRelicConfigurationFactory> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  private final Provider<String> newRelicIdProvider;

  public AnalyticsModule_ProvideNewRelicConfigurationFactoryFactory(AnalyticsModule module,
      Provider<Context> contextProvider, Provider<String> newRelicIdProvider) {
    this.module = module; this.contextProvider = contextProvider;
    this.newRelicIdProvider = newRelicIdProvider;
  }

  @Override
  public NewRelicConfigurationFactory get() {
    // The Context is resolved before the id, matching the module method's parameter order.
    return provideNewRelicConfigurationFactory(module, contextProvider.get(), newRelicIdProvider.get());
  }

  public static AnalyticsModule_ProvideNewRelicConfigurationFactoryFactory create(
      AnalyticsModule module, Provider<Context> contextProvider,
      Provider<String> newRelicIdProvider) {
    return new AnalyticsModule_ProvideNewRelicConfigurationFactoryFactory(module, contextProvider, newRelicIdProvider);
  }

  public static NewRelicConfigurationFactory provideNewRelicConfigurationFactory(
      AnalyticsModule instance, Context context, String newRelicId) {
    // A null return from the module throws a NullPointerException rather than reaching the caller.
    return Preconditions.checkNotNull(instance.provideNewRelicConfigurationFactory(context, newRelicId), "Cannot return null from a non-@Nullable @Provides method");
  }
}
