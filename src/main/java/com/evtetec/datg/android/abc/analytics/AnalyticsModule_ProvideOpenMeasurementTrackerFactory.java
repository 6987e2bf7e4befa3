/*
 * Supplies an OpenMeasurementTracker through AnalyticsModule.provideOpenMeasurementTracker, which
 * takes no arguments and is invoked on every get call.
 */
package com.evtetec.datg.android.abc.analytics;

import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideOpenMeasurementTrackerFactory implements Factory<OpenMeasurementTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideOpenMeasurementTrackerFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public OpenMeasurementTracker get() {
    return provideOpenMeasurementTracker(module);
  }

  public static AnalyticsModule_ProvideOpenMeasurementTrackerFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideOpenMeasurementTrackerFactory(module);
  }

  /**
   * Both get and direct callers holding a module instance use this method, and it converts a null
   * tracker into a NullPointerException carrying the quoted message.
   */
  public static OpenMeasurementTracker provideOpenMeasurementTracker(AnalyticsModule instance) {
    return Preconditions.checkNotNull(instance.provideOpenMeasurementTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
