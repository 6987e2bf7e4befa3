/*
 * Sets EndCardPresenter's injected fields: injectMembers resolves each provider once per call and
 * passes the value to a static setter that assigns the field directly. The static setters can also
 * be called on their own with a value the caller supplies.
 */
package com.evtetec.datg.android.androidtv.endcard;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.endcard.service.EndCardService;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 3 injected fields EndCardPresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class EndCardPresenter_MembersInjector implements MembersInjector<EndCardPresenter> {
  private final Provider<EndCardService> endCardServiceProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  public EndCardPresenter_MembersInjector(Provider<EndCardService> endCardServiceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.endCardServiceProvider = endCardServiceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  public static MembersInjector<EndCardPresenter> create(Provider<EndCardService> endCardServiceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new EndCardPresenter_MembersInjector(endCardServiceProvider, analyticsTrackerProvider, earlyAuthCheckProvider);
  }

  @Override
  public void injectMembers(EndCardPresenter instance) {
    // Fields are set in this order: service, tracker, early auth check; a provider that throws
    // leaves the later fields unset.
    injectEndCardService(instance, endCardServiceProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
  }

  /**
   * The annotation records which field this setter writes.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.endcard.EndCardPresenter.endCardService")
  public static void injectEndCardService(EndCardPresenter instance, EndCardService endCardService) {
    // A direct assignment, so the field must not be private; the value is stored as given, with no
    // null check.
    instance.endCardService = endCardService;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.endcard.EndCardPresenter.analyticsTracker")
  public static void injectAnalyticsTracker(EndCardPresenter instance, AnalyticsTracker analyticsTracker) {
    // Same as above: no null check, and a second call overwrites the earlier value.
    instance.analyticsTracker = analyticsTracker;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.endcard.EndCardPresenter.earlyAuthCheck")
  public static void injectEarlyAuthCheck(EndCardPresenter instance, EarlyAuthCheck earlyAuthCheck) {
    // Assigned last by injectMembers; as with the other setters, a value passed here replaces
    // whatever the field held.
    instance.earlyAuthCheck = earlyAuthCheck;
  }
}
