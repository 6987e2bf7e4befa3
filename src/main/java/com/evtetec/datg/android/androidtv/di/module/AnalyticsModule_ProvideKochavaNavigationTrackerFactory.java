/*
 * Produces Kochava.NavigationTracker values for Dagger: get() delegates to the static method,
 * which calls the module each time. Whether callers share one tracker depends on the module method
 * and on component scoping, not on this class.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.analytics.kochava.Kochava;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * AnalyticsModule's provideKochavaNavigationTracker(), as Dagger calls it.
 */
public final class AnalyticsModule_ProvideKochavaNavigationTrackerFactory implements Factory<Kochava.NavigationTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideKochavaNavigationTrackerFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public Kochava.NavigationTracker get() {
    return provideKochavaNavigationTracker(module);
  }

  public static AnalyticsModule_ProvideKochavaNavigationTrackerFactory create(AnalyticsModule module) {
    return new AnalyticsModule_ProvideKochavaNavigationTrackerFactory(module);
  }

  /**
   * A null from the module ends in NullPointerException with the quoted message. The method is
   * static, so the component can call it with only a module.
   */
  public static Kochava.NavigationTracker provideKochavaNavigationTracker(AnalyticsModule instance) {
    return Preconditions.checkNotNull(instance.provideKochavaNavigationTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
