/*
 * Assembles the combined KochavaTracker from three narrower Kochava trackers, for auth, navigation
 * and video, each obtained from its own provider and passed to
 * AnalyticsModule.provideKochavaTracker. Its three inputs have the same types that the auth,
 * navigation and video factories in this package produce. Nothing is cached here, so each get
 * resolves all three providers and calls the module again.
 */
package com.evtetec.datg.android.abc.analytics;

import com.evtetec.datg.android.abc.analytics.kochava.Kochava;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideKochavaTrackerFactory implements Factory<KochavaTracker> {
  private final AnalyticsModule module;

  private final Provider<Kochava.AuthTracker> kochavaAuthTrackerProvider;

  private final Provider<Kochava.NavigationTracker> kochavaNavigationTrackerProvider;

  private final Provider<Kochava.VideoTracker> kochavaVideoTrackerProvider;

  /**
   * Holds the providers without calling them, so constructing this factory does not build any
   * sub-tracker.
   */
  public AnalyticsModule_ProvideKochavaTrackerFactory(AnalyticsModule module,
      Provider<Kochava.AuthTracker> kochavaAuthTrackerProvider,
      Provider<Kochava.NavigationTracker> kochavaNavigationTrackerProvider,
      Provider<Kochava.VideoTracker> kochavaVideoTrackerProvider) {
    this.module = module; this.kochavaAuthTrackerProvider = kochavaAuthTrackerProvider;
    this.kochavaNavigationTrackerProvider = kochavaNavigationTrackerProvider;
    this.kochavaVideoTrackerProvider = kochavaVideoTrackerProvider;
  }

  @Override
  public KochavaTracker get() {
    // The auth, navigation and video providers are resolved in that order before the module method
    // runs.
    return provideKochavaTracker(module, kochavaAuthTrackerProvider.get(), kochavaNavigationTrackerProvider.get(), kochavaVideoTrackerProvider.get());
  }

  public static AnalyticsModule_ProvideKochavaTrackerFactory create(AnalyticsModule module,
      Provider<Kochava.AuthTracker> kochavaAuthTrackerProvider,
      Provider<Kochava.NavigationTracker> kochavaNavigationTrackerProvider,
      Provider<Kochava.VideoTracker> kochavaVideoTrackerProvider) {
    return new AnalyticsModule_ProvideKochavaTrackerFactory(module, kochavaAuthTrackerProvider, kochavaNavigationTrackerProvider, kochavaVideoTrackerProvider);
  }

  public static KochavaTracker provideKochavaTracker(AnalyticsModule instance,
      Kochava.AuthTracker kochavaAuthTracker, Kochava.NavigationTracker kochavaNavigationTracker,
      Kochava.VideoTracker kochavaVideoTracker) {
    // A null combined tracker from the module raises a NullPointerException with the quoted
    // message.
    return Preconditions.checkNotNull(instance.provideKochavaTracker(kochavaAuthTracker, kochavaNavigationTracker, kochavaVideoTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
