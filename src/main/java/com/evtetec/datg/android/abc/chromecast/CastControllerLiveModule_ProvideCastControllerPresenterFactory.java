/*
 * Dagger factory that obtains a CastController.Presenter from CastControllerLiveModule. It holds
 * the module instance plus providers for the analytics tracker, cast manager, cast listening
 * subject and navigator. get() resolves each provider and passes the results, with the module, to
 * the static provideCastControllerPresenter, which delegates to the module and refuses a null
 * result.
 */
package com.evtetec.datg.android.abc.chromecast;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.chromecast.controller.CastController;
import com.evtetec.datg.android.abc.common.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CastControllerLiveModule_ProvideCastControllerPresenterFactory implements Factory<CastController.Presenter> {
  /**
   * Held as a plain instance rather than a Provider, because the presenter method is called on it
   * directly.
   */
  private final CastControllerLiveModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<CastListeningSubject> castListeningSubjectProvider;

  private final Provider<Navigator> navigatorProvider;

  public CastControllerLiveModule_ProvideCastControllerPresenterFactory(
      CastControllerLiveModule module, Provider<AnalyticsTracker> analyticsTrackerProvider,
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
  public CastController.Presenter get() {
    // Providers are resolved afresh on every call and this class caches nothing, so sharing of the
    // presenter depends only on the module method and the providers.
    return provideCastControllerPresenter(module, analyticsTrackerProvider.get(), castManagerProvider.get(), castListeningSubjectProvider.get(), navigatorProvider.get());
  }

  /**
   * Stores the arguments only; no provider is touched until get().
   */
  public static CastControllerLiveModule_ProvideCastControllerPresenterFactory create(
      CastControllerLiveModule module, Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<CastListeningSubject> castListeningSubjectProvider,
      Provider<Navigator> navigatorProvider) {
    return new CastControllerLiveModule_ProvideCastControllerPresenterFactory(module, analyticsTrackerProvider, castManagerProvider, castListeningSubjectProvider, navigatorProvider);
  }

  public static CastController.Presenter provideCastControllerPresenter(
      CastControllerLiveModule instance, AnalyticsTracker analyticsTracker,
      CastManager castManager, CastListeningSubject castListeningSubject, Navigator navigator) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideCastControllerPresenter(analyticsTracker, castManager, castListeningSubject, navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
