/*
 * Supplies a TrackAppLaunchStep that AbcSplashScreenModule builds from an AnalyticsTracker. get()
 * fetches the tracker from its provider on each call and passes it with the stored module to the
 * static provide method, which throws NullPointerException if the module yields null.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.startup.steps.TrackAppLaunchStep;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideTrackAppLaunchStepFactory implements Factory<TrackAppLaunchStep> {
  private final AbcSplashScreenModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AbcSplashScreenModule_ProvideTrackAppLaunchStepFactory(AbcSplashScreenModule module, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public TrackAppLaunchStep get() {
    // Each call runs the module method again. This class caches nothing, so reuse of a step
    // depends on how the factory is wrapped, not on this code.
    return provideTrackAppLaunchStep(module, analyticsTrackerProvider.get());
  }

  public static AbcSplashScreenModule_ProvideTrackAppLaunchStepFactory create(AbcSplashScreenModule module, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AbcSplashScreenModule_ProvideTrackAppLaunchStepFactory(module, analyticsTrackerProvider);
  }

  public static TrackAppLaunchStep provideTrackAppLaunchStep(AbcSplashScreenModule instance, AnalyticsTracker analyticsTracker) {
    return Preconditions.checkNotNull(instance.provideTrackAppLaunchStep(analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
