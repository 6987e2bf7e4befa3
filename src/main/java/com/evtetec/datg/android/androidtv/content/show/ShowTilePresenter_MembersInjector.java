/*
 * Gives a ShowTilePresenter its AnalyticsTracker: injectMembers asks the provider for a tracker
 * and passes it to injectAnalyticsTracker, which writes the field directly.
 */
package com.evtetec.datg.android.androidtv.content.show;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields ShowTilePresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ShowTilePresenter_MembersInjector implements MembersInjector<ShowTilePresenter> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ShowTilePresenter_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<ShowTilePresenter> create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ShowTilePresenter_MembersInjector(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(ShowTilePresenter instance) {
    // The argument is evaluated before the static call, so with a null instance the provider is
    // still asked for a tracker before the assignment throws NullPointerException.
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.show.ShowTilePresenter.analyticsTracker")
  public static void injectAnalyticsTracker(ShowTilePresenter instance, AnalyticsTracker analyticsTracker) {
    // There is no null check, so whatever is passed in, null included, is stored as is.
    instance.analyticsTracker = analyticsTracker;
  }
}
