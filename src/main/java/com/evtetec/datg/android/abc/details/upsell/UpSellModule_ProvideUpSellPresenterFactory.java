/*
 * Supplies UpSellPresenter instances by calling UpSellModule.provideUpSellPresenter with a
 * OneIdSessionDelegate, a Profile.Manager, an AnalyticsTracker and a Navigator. The module and
 * four providers are stored at construction. Each get() takes one value from every provider and
 * passes them to the static helper, which rejects null. No instance is kept, so each get() builds
 * a presenter anew.
 */
package com.evtetec.datg.android.abc.details.upsell;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.profile.Profile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpSellModule_ProvideUpSellPresenterFactory implements Factory<UpSellPresenter> {
  private final UpSellModule module;
  private final Provider<OneIdSessionDelegate> sessionDelegateProvider;
  private final Provider<Profile.Manager> profileManagerProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<Navigator> navigatorProvider;

  public UpSellModule_ProvideUpSellPresenterFactory(UpSellModule module,
      Provider<OneIdSessionDelegate> sessionDelegateProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Navigator> navigatorProvider) {
    this.module = module;
    this.sessionDelegateProvider = sessionDelegateProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public UpSellPresenter get() {
    // Provider values are taken left to right: session delegate, profile manager, analytics
    // tracker, navigator. This order must match the parameters of the module method.
    return provideUpSellPresenter(module, sessionDelegateProvider.get(), profileManagerProvider.get(), analyticsTrackerProvider.get(), navigatorProvider.get());
  }

  /**
   * Static construction path equal to the constructor; no provider is queried here.
   */
  public static UpSellModule_ProvideUpSellPresenterFactory create(UpSellModule module,
      Provider<OneIdSessionDelegate> sessionDelegateProvider,
      Provider<Profile.Manager> profileManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Navigator> navigatorProvider) {
    return new UpSellModule_ProvideUpSellPresenterFactory(module, sessionDelegateProvider, profileManagerProvider, analyticsTrackerProvider, navigatorProvider);
  }

  public static UpSellPresenter provideUpSellPresenter(UpSellModule instance,
      OneIdSessionDelegate sessionDelegate, Profile.Manager profileManager,
      AnalyticsTracker analyticsTracker, Navigator navigator) {
    // checkNotNull throws a NullPointerException with the quoted message when the module returns
    // null, so get() never returns null.
    return Preconditions.checkNotNull(instance.provideUpSellPresenter(sessionDelegate, profileManager, analyticsTracker, navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
