/*
 * Builds the combined KochavaTracker from three trackers. get() pulls an auth, a navigation and a
 * video tracker from their providers and passes all three, with the module, to the module's
 * provideKochavaTracker. Each get() calls all three providers once. So two KochavaTrackers built
 * this way may receive different tracker instances unless those bindings are scoped.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.analytics.kochava.Kochava;
import com.evtetec.datg.android.androidtv.analytics.kochava.KochavaTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AnalyticsModule's provideKochavaTracker(), as Dagger calls it.
 */
public final class AnalyticsModule_ProvideKochavaTrackerFactory implements Factory<KochavaTracker> {
  private final AnalyticsModule module;

  private final Provider<Kochava.AuthTracker> kochavaAuthTrackerProvider;

  private final Provider<Kochava.NavigationTracker> kochavaNavigationTrackerProvider;

  private final Provider<Kochava.VideoTracker> kochavaVideoTrackerProvider;

  public AnalyticsModule_ProvideKochavaTrackerFactory(AnalyticsModule module, Provider<Kochava.AuthTracker> kochavaAuthTrackerProvider, Provider<Kochava.NavigationTracker> kochavaNavigationTrackerProvider, Provider<Kochava.VideoTracker> kochavaVideoTrackerProvider) {
    this.module = module;
    this.kochavaAuthTrackerProvider = kochavaAuthTrackerProvider;
    this.kochavaNavigationTrackerProvider = kochavaNavigationTrackerProvider;
    this.kochavaVideoTrackerProvider = kochavaVideoTrackerProvider;
  }

  @Override
  public KochavaTracker get() {
    // Java evaluates arguments left to right, so the providers run in the order auth, navigation,
    // video. If one throws, the later ones are not called and no tracker is built.
    return provideKochavaTracker(module, kochavaAuthTrackerProvider.get(), kochavaNavigationTrackerProvider.get(), kochavaVideoTrackerProvider.get());
  }

  public static AnalyticsModule_ProvideKochavaTrackerFactory create(AnalyticsModule module, Provider<Kochava.AuthTracker> kochavaAuthTrackerProvider, Provider<Kochava.NavigationTracker> kochavaNavigationTrackerProvider, Provider<Kochava.VideoTracker> kochavaVideoTrackerProvider) {
    return new AnalyticsModule_ProvideKochavaTrackerFactory(module, kochavaAuthTrackerProvider, kochavaNavigationTrackerProvider, kochavaVideoTrackerProvider);
  }

  /**
   * Takes trackers that are already built, which lets the component skip the providers. A null
   * result from the module becomes NullPointerException with the quoted message.
   */
  public static KochavaTracker provideKochavaTracker(AnalyticsModule instance, Kochava.AuthTracker kochavaAuthTracker, Kochava.NavigationTracker kochavaNavigationTracker, Kochava.VideoTracker kochavaVideoTracker) {
    return Preconditions.checkNotNull(instance.provideKochavaTracker(kochavaAuthTracker, kochavaNavigationTracker, kochavaVideoTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
