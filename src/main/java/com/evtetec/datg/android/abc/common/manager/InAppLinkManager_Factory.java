/*
 * Builds an InAppLinkManager from an analytics tracker, a context and a router, each taken from
 * its own provider. The providers are held, not their values, so each get reads fresh values and
 * constructs a new manager.
 */
package com.evtetec.datg.android.abc.common.manager;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Router;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InAppLinkManager_Factory implements Factory<InAppLinkManager> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Router> routerProvider;

  public InAppLinkManager_Factory(Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Context> contextProvider, Provider<Router> routerProvider) {
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.contextProvider = contextProvider;
    this.routerProvider = routerProvider;
  }

  @Override
  public InAppLinkManager get() {
    // Providers are read in argument order: tracker, then context, then router. If any provider
    // throws, no manager is built.
    return newInstance(analyticsTrackerProvider.get(), contextProvider.get(), routerProvider.get());
  }

  /**
   * Keeps the three providers as given, with no null checks; a null provider fails only later,
   * when get dereferences it.
   */
  public static InAppLinkManager_Factory create(Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Context> contextProvider, Provider<Router> routerProvider) {
    return new InAppLinkManager_Factory(analyticsTrackerProvider, contextProvider, routerProvider);
  }

  /**
   * Bypasses the providers entirely, for callers that already hold all three dependencies.
   */
  public static InAppLinkManager newInstance(AnalyticsTracker analyticsTracker, Context context,
      Router router) {
    return new InAppLinkManager(analyticsTracker, context, router);
  }
}
