/*
 * Produces an AppStartupTracker for Dagger through AbcSplashScreenModule.provideAppStartupTracker,
 * which takes only an AnalyticsTracker. get() resolves that tracker from its provider on every
 * call, and the static provideAppStartupTracker accepts an already-resolved tracker. Both reject a
 * null module result via Preconditions.checkNotNull.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.startup.steps.AppStartupTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideAppStartupTrackerFactory
    implements Factory<AppStartupTracker> {
  private final AbcSplashScreenModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AbcSplashScreenModule_ProvideAppStartupTrackerFactory(
      AbcSplashScreenModule module, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public AppStartupTracker get() {
    // The message is fixed text; a null here throws a NullPointerException at injection time
    // rather than leaving a null tracker behind.
    return Preconditions.checkNotNull(
        module.provideAppStartupTracker(analyticsTrackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory equivalent to the constructor, with the same argument order.
   */
  public static AbcSplashScreenModule_ProvideAppStartupTrackerFactory create(
      AbcSplashScreenModule module, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AbcSplashScreenModule_ProvideAppStartupTrackerFactory(
        module, analyticsTrackerProvider);
  }

  /** Proxies {@link AbcSplashScreenModule#provideAppStartupTracker(AnalyticsTracker)}. */
  public static AppStartupTracker provideAppStartupTracker(
      AbcSplashScreenModule instance, AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNull(
        instance.provideAppStartupTracker(analyticsTracker),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
