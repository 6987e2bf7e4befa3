/*
 * Dagger factory that obtains a CastControllerVod.Presenter from CastControllerVodModule. It has
 * the same shape as the live factory, and its module method has the same name, but it returns
 * CastControllerVod.Presenter instead of CastController.Presenter. get() resolves the tracker,
 * cast manager, listening subject and navigator providers and hands them, with the module, to the
 * static provideCastControllerPresenter.
 */
package com.evtetec.datg.android.abc.chromecast;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.chromecast.controller.CastControllerVod;
import com.evtetec.datg.android.abc.common.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CastControllerVodModule_ProvideCastControllerPresenterFactory implements Factory<CastControllerVod.Presenter> {
  /**
   * Kept as a direct instance so that provideCastControllerPresenter can be called on it.
   */
  private final CastControllerVodModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<CastListeningSubject> castListeningSubjectProvider;

  private final Provider<Navigator> navigatorProvider;

  public CastControllerVodModule_ProvideCastControllerPresenterFactory(
      CastControllerVodModule module, Provider<AnalyticsTracker> analyticsTrackerProvider,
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
  public CastControllerVod.Presenter get() {
    // Every call pulls new values from all four providers, and this factory holds no cached
    // presenter.
    return provideCastControllerPresenter(module, analyticsTrackerProvider.get(), castManagerProvider.get(), castListeningSubjectProvider.get(), navigatorProvider.get());
  }

  /**
   * Wraps the module and providers without resolving anything.
   */
  public static CastControllerVodModule_ProvideCastControllerPresenterFactory create(
      CastControllerVodModule module, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<CastListeningSubject> castListeningSubjectProvider,
      Provider<Navigator> navigatorProvider) {
    return new CastControllerVodModule_ProvideCastControllerPresenterFactory(module, analyticsTrackerProvider, castManagerProvider, castListeningSubjectProvider, navigatorProvider);
  }

  public static CastControllerVod.Presenter provideCastControllerPresenter(
      CastControllerVodModule instance, AnalyticsTracker analyticsTracker, CastManager castManager,
      CastListeningSubject castListeningSubject, Navigator navigator) {
    // A null from the module method makes checkNotNull throw NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideCastControllerPresenter(analyticsTracker, castManager, castListeningSubject, navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
