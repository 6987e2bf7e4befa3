/*
 * Hands Dagger a Kochava.AuthTracker by calling the module's no-argument method on every get().
 * The module is the only dependency, and nothing is cached here.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.analytics.kochava.Kochava;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * AnalyticsModule's provideKochavaAuthTracker(), as Dagger calls it.
 */
public final class AnalyticsModule_ProvideKochavaAuthTrackerFactory implements Factory<Kochava.AuthTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideKochavaAuthTrackerFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public Kochava.AuthTracker get() {
    return provideKochavaAuthTracker(module);
  }

  public static AnalyticsModule_ProvideKochavaAuthTrackerFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideKochavaAuthTrackerFactory(module);
  }

  /**
   * Fails fast with NullPointerException and the quoted message when the module returns null,
   * instead of passing null on to the injection site.
   */
  public static Kochava.AuthTracker provideKochavaAuthTracker(AnalyticsModule instance) {
    return Preconditions.checkNotNull(instance.provideKochavaAuthTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
