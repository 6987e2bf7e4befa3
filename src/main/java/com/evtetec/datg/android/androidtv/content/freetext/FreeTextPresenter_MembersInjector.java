/*
 * Gives a FreeTextPresenter its analytics tracker: the provider is kept at construction and read
 * once in each injectMembers call, and the static setter writes that value into the field.
 */
package com.evtetec.datg.android.androidtv.content.freetext;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields FreeTextPresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class FreeTextPresenter_MembersInjector implements MembersInjector<FreeTextPresenter> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * The provider is not called here.
   */
  public FreeTextPresenter_MembersInjector(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<FreeTextPresenter> create(Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new FreeTextPresenter_MembersInjector(analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(FreeTextPresenter instance) {
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.freetext.FreeTextPresenter.analyticsTracker")
  public static void injectAnalyticsTracker(FreeTextPresenter instance, AnalyticsTracker analyticsTracker) {
    // Writes the Kotlin lateinit property's field directly; until this runs, reading
    // analyticsTracker throws UninitializedPropertyAccessException, so tracking a button click
    // before injection would fail.
    instance.analyticsTracker = analyticsTracker;
  }
}
