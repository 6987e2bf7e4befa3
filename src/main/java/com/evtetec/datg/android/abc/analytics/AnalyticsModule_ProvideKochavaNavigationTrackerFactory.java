/*
 * Supplies a Kochava.NavigationTracker from AnalyticsModule.provideKochavaNavigationTracker, which
 * takes no inputs. Each get call invokes the module method again, and a null result becomes a
 * NullPointerException.
 */
package com.evtetec.datg.android.abc.analytics;

import com.evtetec.datg.android.abc.analytics.kochava.Kochava;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideKochavaNavigationTrackerFactory implements Factory<Kochava.NavigationTracker> {
  private final AnalyticsModule module;

  public AnalyticsModule_ProvideKochavaNavigationTrackerFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public Kochava.NavigationTracker get() {
    return provideKochavaNavigationTracker(module);
  }

  public static AnalyticsModule_ProvideKochavaNavigationTrackerFactory create(
      AnalyticsModule module) {
    return new AnalyticsModule_ProvideKochavaNavigationTrackerFactory(module);
  }

  /**
   * Both get and callers holding only a module instance go through this method, so both paths
   * apply the same null check to the module's result.
   */
  public static Kochava.NavigationTracker provideKochavaNavigationTracker(AnalyticsModule instance) {
    return Preconditions.checkNotNull(instance.provideKochavaNavigationTracker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
