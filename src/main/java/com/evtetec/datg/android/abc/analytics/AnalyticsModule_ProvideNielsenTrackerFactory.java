/*
 * Supplies a NielsenTracker from the no-argument AnalyticsModule.provideNielsenTracker and calls
 * it again for each get request.
 */
package com.evtetec.datg.android.abc.analytics;

import com.evtetec.datg.android.abc.analytics.nielsen.NielsenTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideNielsenTrackerFactory implements Factory<NielsenTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideNielsenTrackerFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public NielsenTracker get() {
    return provideNielsenTracker(module);
  }

  public static AnalyticsModule_ProvideNielsenTrackerFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideNielsenTrackerFactory(module);
  }

  /**
   * The module call is wrapped in checkNotNull, so a null tracker surfaces as a
   * NullPointerException instead of flowing into the object graph.
   */
  public static NielsenTracker provideNielsenTracker(AnalyticsModule instance) {
    return Preconditions.checkNotNull(instance.provideNielsenTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
