/*
 * Supplies a cast menu presenter to Dagger by calling the module's provider method with four
 * dependencies taken from their providers. The module and providers are fixed at construction.
 * Each get() call reads every provider again and then calls the module, so whether one presenter
 * is shared depends on what those providers and the module return. A null result from the module
 * raises a NullPointerException instead of being returned.
 */
package com.evtetec.datg.android.abc.chromecast;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CastMenuModule_ProvideCastMenuPresenterFactory implements Factory<CastMenu.Presenter> {
  private final CastMenuModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<CastListeningSubject> castListeningSubjectProvider;

  private final Provider<Navigator> navigatorProvider;

  public CastMenuModule_ProvideCastMenuPresenterFactory(
      CastMenuModule module,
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

  @Override public CastMenu.Presenter get() {
    // The providers are read in the module method's parameter order (tracker, cast manager,
    // listening subject, navigator) before the module is called.
    return Preconditions.checkNotNull(
        module.provideCastMenuPresenter(
            analyticsTrackerProvider.get(),
            castManagerProvider.get(),
            castListeningSubjectProvider.get(),
            navigatorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CastMenuModule_ProvideCastMenuPresenterFactory create(
      CastMenuModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<CastListeningSubject> castListeningSubjectProvider,
      Provider<Navigator> navigatorProvider) {
    // Only wraps the given module and providers without calling any of them; the work happens at
    // get().
    return new CastMenuModule_ProvideCastMenuPresenterFactory(module, analyticsTrackerProvider, castManagerProvider, castListeningSubjectProvider, navigatorProvider);
  }

  public static CastMenu.Presenter provideCastMenuPresenter(
      CastMenuModule instance,
      AnalyticsTracker analyticsTracker,
      CastManager castManager,
      CastListeningSubject castListeningSubject,
      Navigator navigator) {
    // Builds a presenter from already resolved dependencies, skipping the providers, with the same
    // null check as get().
    return Preconditions.checkNotNull(
        instance.provideCastMenuPresenter(analyticsTracker, castManager, castListeningSubject, navigator), "Cannot return null from a non-@Nullable @Provides method");
  }
}
