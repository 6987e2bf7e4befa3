/*
 * Makes ShowsVerticalGridPresenter objects. get() asks the AnalyticsTracker provider for a tracker
 * on each call and passes it to the presenter's @Inject constructor. That constructor also fixes
 * the grid at COLUMNS columns with medium zoom on focus.
 */
package com.evtetec.datg.android.androidtv.shows;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ShowsVerticalGridPresenter from its 1 provider, in the order of its constructor.
 */
public final class ShowsVerticalGridPresenter_Factory implements Factory<ShowsVerticalGridPresenter> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ShowsVerticalGridPresenter_Factory(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public ShowsVerticalGridPresenter get() {
    // Each call builds a new presenter; whether callers share one depends on how the binding is
    // scoped.
    return newInstance(analyticsTrackerProvider.get());
  }

  public static ShowsVerticalGridPresenter_Factory create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ShowsVerticalGridPresenter_Factory(analyticsTrackerProvider);
  }

  /**
   * Lets a caller that already has a tracker build a presenter without a provider.
   */
  public static ShowsVerticalGridPresenter newInstance(AnalyticsTracker analyticsTracker) {
    return new ShowsVerticalGridPresenter(analyticsTracker);
  }
}
