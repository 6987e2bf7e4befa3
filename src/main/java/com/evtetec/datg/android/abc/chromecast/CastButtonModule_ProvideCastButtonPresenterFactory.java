/*
 * Dagger factory that asks CastButtonModule for a CastButton.Presenter. It keeps the module
 * instance and four providers. get() resolves all four providers and hands them, with the module,
 * to the static provideCastButtonPresenter, which calls the module method and rejects a null
 * result.
 */
package com.evtetec.datg.android.abc.chromecast;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CastButtonModule_ProvideCastButtonPresenterFactory implements Factory<CastButton.Presenter> {
  /**
   * Module instance whose provideCastButtonPresenter method does the actual construction. It is
   * held directly, not through a Provider.
   */
  private final CastButtonModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<CastListeningSubject> castListeningSubjectProvider;

  private final Provider<Navigator> navigatorProvider;

  public CastButtonModule_ProvideCastButtonPresenterFactory(CastButtonModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<CastListeningSubject> castListeningSubjectProvider,
      Provider<Navigator> navigatorProvider) {
    this.module = module;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.castManagerProvider = castManagerProvider;
    this.castListeningSubjectProvider = castListeningSubjectProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public CastButton.Presenter get() {
    // The providers are resolved again on each call and nothing is cached here, so whether the
    // presenter is shared depends only on the module method and those providers.
    return provideCastButtonPresenter(module, analyticsTrackerProvider.get(), castManagerProvider.get(), castListeningSubjectProvider.get(), navigatorProvider.get());
  }

  /**
   * Only stores the module and providers; nothing is resolved until get().
   */
  public static CastButtonModule_ProvideCastButtonPresenterFactory create(CastButtonModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<CastListeningSubject> castListeningSubjectProvider,
      Provider<Navigator> navigatorProvider) {
    return new CastButtonModule_ProvideCastButtonPresenterFactory(module, analyticsTrackerProvider, castManagerProvider, castListeningSubjectProvider, navigatorProvider);
  }

  public static CastButton.Presenter provideCastButtonPresenter(CastButtonModule instance,
      AnalyticsTracker analyticsTracker, CastManager castManager,
      CastListeningSubject castListeningSubject, Navigator navigator) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(instance.provideCastButtonPresenter(analyticsTracker, castManager, castListeningSubject, navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
