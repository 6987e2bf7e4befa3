/*
 * Supplies Kochava.VideoTracker to Dagger by calling the module's parameterless method. get() and
 * the static method share one path, and the static one can also be used without a factory
 * instance.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.analytics.kochava.Kochava;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * AnalyticsModule's provideKochavaVideoTracker(), as Dagger calls it.
 */
public final class AnalyticsModule_ProvideKochavaVideoTrackerFactory implements Factory<Kochava.VideoTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideKochavaVideoTrackerFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public Kochava.VideoTracker get() {
    return provideKochavaVideoTracker(module);
  }

  public static AnalyticsModule_ProvideKochavaVideoTrackerFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideKochavaVideoTrackerFactory(module);
  }

  /**
   * Rejects a null from the module with NullPointerException and the quoted message, rather than
   * injecting null.
   */
  public static Kochava.VideoTracker provideKochavaVideoTracker(AnalyticsModule instance) {
    return Preconditions.checkNotNull(instance.provideKochavaVideoTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
