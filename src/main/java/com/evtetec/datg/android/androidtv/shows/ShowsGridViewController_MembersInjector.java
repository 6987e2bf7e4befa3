/*
 * Sets the showService, analyticsTracker, authenticationManager and earlyAuthCheck fields of a
 * ShowsGridViewController from four providers. Each injectMembers call asks the providers in that
 * order, once each, and passes each value to its public static setter. The setters can also be
 * called alone, so one field can be set without the others. The controller is built in
 * ShowsGridFragment.onCreate with the fragment as its view, and these fields give it the show
 * service, tracking and the authentication checks.
 */
package com.evtetec.datg.android.androidtv.shows;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;
import com.evtetec.datg.android.androidtv.home.service.ShowService;
import com.evtetec.datg.milano.auth.Authentication;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 4 injected fields ShowsGridViewController declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ShowsGridViewController_MembersInjector implements MembersInjector<ShowsGridViewController> {
  /**
   * Only providers are kept; nothing is fetched until injectMembers runs.
   */
  private final Provider<ShowService> showServiceProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Authentication.Manager is a nested type of Authentication, held like the others.
   */
  private final Provider<Authentication.Manager> authenticationManagerProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  /**
   * The parameter order matches create and the order of the setters in injectMembers.
   */
  public ShowsGridViewController_MembersInjector(Provider<ShowService> showServiceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    this.showServiceProvider = showServiceProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  /**
   * Static alternative to the constructor, taking the same four providers in the same order.
   */
  public static MembersInjector<ShowsGridViewController> create(Provider<ShowService> showServiceProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Authentication.Manager> authenticationManagerProvider, Provider<EarlyAuthCheck> earlyAuthCheckProvider) {
    return new ShowsGridViewController_MembersInjector(showServiceProvider, analyticsTrackerProvider, authenticationManagerProvider, earlyAuthCheckProvider);
  }

  @Override
  public void injectMembers(ShowsGridViewController instance) {
    // Fields are set one after another; if a provider throws, the fields before it are already set
    // and the ones after it are not.
    injectShowService(instance, showServiceProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    injectAuthenticationManager(instance, authenticationManagerProvider.get());
    injectEarlyAuthCheck(instance, earlyAuthCheckProvider.get());
  }

  /**
   * Names the controller field this setter writes.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.shows.ShowsGridViewController.showService")
  public static void injectShowService(ShowsGridViewController instance, ShowService showService) {
    instance.showService = showService;
  }

  /**
   * Names the controller field this setter writes.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.shows.ShowsGridViewController.analyticsTracker")
  public static void injectAnalyticsTracker(ShowsGridViewController instance, AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Names the controller field this setter writes, typed as the nested Authentication.Manager.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.shows.ShowsGridViewController.authenticationManager")
  public static void injectAuthenticationManager(ShowsGridViewController instance, Authentication.Manager authenticationManager) {
    instance.authenticationManager = authenticationManager;
  }

  /**
   * Names the controller field this setter writes.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.shows.ShowsGridViewController.earlyAuthCheck")
  public static void injectEarlyAuthCheck(ShowsGridViewController instance, EarlyAuthCheck earlyAuthCheck) {
    instance.earlyAuthCheck = earlyAuthCheck;
  }
}
