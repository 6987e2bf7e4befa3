/*
 * Sets the navigator and analytics tracker of a MarketingModuleBasePresenter. Both providers are
 * kept at construction, and injectMembers reads each once and writes the value through its static
 * setter.
 */
package com.evtetec.datg.android.androidtv.content.marketing;

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker;
import com.evtetec.datg.android.androidtv.navigation.Navigator;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 2 injected fields MarketingModuleBasePresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class MarketingModuleBasePresenter_MembersInjector implements MembersInjector<MarketingModuleBasePresenter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Keeps the providers without calling them.
   */
  public MarketingModuleBasePresenter_MembersInjector(Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  public static MembersInjector<MarketingModuleBasePresenter> create(Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new MarketingModuleBasePresenter_MembersInjector(navigatorProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(MarketingModuleBasePresenter instance) {
    // The navigator is set before the tracker; if the navigator provider throws, the tracker field
    // is not touched.
    injectNavigator(instance, navigatorProvider.get());
    injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
  }

  /**
   * Writes the field directly with the value as given; the annotation names that field in full.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.marketing.MarketingModuleBasePresenter.navigator")
  public static void injectNavigator(MarketingModuleBasePresenter instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.marketing.MarketingModuleBasePresenter.analyticsTracker")
  public static void injectAnalyticsTracker(MarketingModuleBasePresenter instance, AnalyticsTracker analyticsTracker) {
    // Every call overwrites the previous tracker, so injecting the same presenter twice keeps the
    // later value.
    instance.analyticsTracker = analyticsTracker;
  }
}
