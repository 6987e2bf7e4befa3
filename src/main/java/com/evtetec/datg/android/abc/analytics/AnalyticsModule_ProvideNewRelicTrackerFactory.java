/*
 * Supplies a NewRelicTracker by invoking AnalyticsModule.provideNewRelicTracker, which needs no
 * inputs, on each get call.
 */
package com.evtetec.datg.android.abc.analytics;

import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideNewRelicTrackerFactory implements Factory<NewRelicTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideNewRelicTrackerFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public NewRelicTracker get() {
    return provideNewRelicTracker(module);
  }

  public static AnalyticsModule_ProvideNewRelicTrackerFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideNewRelicTrackerFactory(module);
  }

  /**
   * If the module yields null, checkNotNull throws a NullPointerException with the quoted message,
   * so callers of get or of this method never receive null.
   */
  public static NewRelicTracker provideNewRelicTracker(AnalyticsModule instance) {
    return Preconditions.checkNotNull(instance.provideNewRelicTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
