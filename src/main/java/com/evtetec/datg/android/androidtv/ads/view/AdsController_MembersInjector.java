/*
 * Writes the analyticsTracker field of AdsController. Each injectMembers call takes one tracker
 * from the Provider and assigns it through injectAnalyticsTracker. Fields declared by base classes
 * are set by their own injectors.
 */
package com.evtetec.datg.android.androidtv.ads.view;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields AdsController declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class AdsController_MembersInjector implements MembersInjector<AdsController> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public AdsController_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<AdsController> create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AdsController_MembersInjector(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(AdsController instance) {
    // Asks the Provider on each call; whether the same tracker comes back depends on its binding.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.ads.view.AdsController.analyticsTracker")
  public static void injectAnalyticsTracker(AdsController instance, AnalyticsTracker analyticsTracker) {
    // A direct assignment, so the field must be visible outside AdsController.
    instance.analyticsTracker = analyticsTracker;
  }
}
