/*
 * Builds MarketingModulePresenter instances for Dagger injection. The five providers are stored
 * once. Each get call then pulls one value from every provider and passes the values, in
 * constructor order, to newInstance. Whether those values are new objects or shared ones is
 * decided by the providers, not here, so this factory keeps no state beyond the five references.
 */
package com.evtetec.datg.android.abc.common.rows.marketing;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.startup.DeepLinkManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MarketingModulePresenter_Factory implements Factory<MarketingModulePresenter> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<DeepLinkManager> deepLinkManagerProvider;

  private final Provider<EarlyAuthCheck> earlyAuthCheckProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Only stores the providers; nothing is resolved until get runs, so building the factory never
   * triggers dependency creation.
   */
  public MarketingModulePresenter_Factory(Provider<Navigator> navigatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.deepLinkManagerProvider = deepLinkManagerProvider;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public MarketingModulePresenter get() {
    // Providers are asked in argument order, left to right; if any of them throws, no presenter is
    // created and later providers are not called.
    return newInstance(navigatorProvider.get(), analyticsTrackerProvider.get(), deepLinkManagerProvider.get(), earlyAuthCheckProvider.get(), authenticationManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a factory that holds the same five providers.
   */
  public static MarketingModulePresenter_Factory create(Provider<Navigator> navigatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeepLinkManager> deepLinkManagerProvider,
      Provider<EarlyAuthCheck> earlyAuthCheckProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new MarketingModulePresenter_Factory(navigatorProvider, analyticsTrackerProvider, deepLinkManagerProvider, earlyAuthCheckProvider, authenticationManagerProvider);
  }

  /**
   * Bypasses the providers entirely, so a caller that already holds the five dependencies can
   * build a presenter directly with the same constructor call that get uses.
   */
  public static MarketingModulePresenter newInstance(Navigator navigator,
      AnalyticsTracker analyticsTracker, DeepLinkManager deepLinkManager,
      EarlyAuthCheck earlyAuthCheck, AuthenticationManager authenticationManager) {
    return new MarketingModulePresenter(navigator, analyticsTracker, deepLinkManager, earlyAuthCheck, authenticationManager);
  }
}
