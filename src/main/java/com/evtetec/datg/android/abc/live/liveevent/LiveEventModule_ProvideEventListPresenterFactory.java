/*
 * Supplies an EventList.Presenter for Dagger by resolving an analytics tracker, a navigator and a
 * list interactor from their providers and passing them to
 * LiveEventModule.provideEventListPresenter. The factory caches nothing, so each get call resolves
 * all three providers and runs the module method again. Any reuse of one presenter has to come
 * from outside this class.
 */
package com.evtetec.datg.android.abc.live.liveevent;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.home.rows.ListInteractor;
import com.evtetec.datg.android.abc.home.rows.eventlist.EventList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveEventModule_ProvideEventListPresenterFactory implements Factory<EventList.Presenter> {
  private final LiveEventModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<ListInteractor> interactorProvider;

  public LiveEventModule_ProvideEventListPresenterFactory(
      LiveEventModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ListInteractor> interactorProvider) {
    this.module = module;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.navigatorProvider = navigatorProvider;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public EventList.Presenter get() {
    // Arguments are evaluated left to right, so if the tracker provider throws, the navigator and
    // interactor are never resolved and the module is not called.
    return provideEventListPresenter(module, analyticsTrackerProvider.get(), navigatorProvider.get(), interactorProvider.get());
  }

  /**
   * Same as the constructor; it stores the providers and resolves none of them.
   */
  public static LiveEventModule_ProvideEventListPresenterFactory create(
      LiveEventModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<ListInteractor> interactorProvider) {
    return new LiveEventModule_ProvideEventListPresenterFactory(module, analyticsTrackerProvider, navigatorProvider, interactorProvider);
  }

  /**
   * Callable without a factory instance; a null result from the module throws a
   * NullPointerException with the fixed message below instead of being returned.
   */
  public static EventList.Presenter provideEventListPresenter(LiveEventModule instance,
      AnalyticsTracker analyticsTracker, Navigator navigator, ListInteractor interactor) {
    return Preconditions.checkNotNull(instance.provideEventListPresenter(analyticsTracker, navigator, interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
