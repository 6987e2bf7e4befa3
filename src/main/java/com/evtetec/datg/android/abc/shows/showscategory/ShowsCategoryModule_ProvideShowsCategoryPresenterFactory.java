/*
 * Dagger factory for ShowsCategory.Presenter that calls
 * ShowsCategoryModule.provideShowsCategoryPresenter with a Navigator, an AnalyticsTracker and a
 * Content.Manager taken from providers. ShowsCategoryFragment_MembersInjector and
 * ShowsCategoryModule_ProvideShowTileFactoryFactory both take a Provider<ShowsCategory.Presenter>,
 * and this get() can back either of them. A null from the module is refused with an exception.
 */
package com.evtetec.datg.android.abc.shows.showscategory;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ShowsCategoryModule_ProvideShowsCategoryPresenterFactory implements Factory<ShowsCategory.Presenter> {
  private final ShowsCategoryModule module;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  public ShowsCategoryModule_ProvideShowsCategoryPresenterFactory(ShowsCategoryModule module, Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Content.Manager> contentManagerProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.contentManagerProvider = contentManagerProvider;
  }

  @Override
  public ShowsCategory.Presenter get() {
    // Each call reads all three providers again and reruns the module method. Without scoping
    // outside this class, the fragment and its tile factory could each receive a different
    // presenter.
    return provideShowsCategoryPresenter(module, navigatorProvider.get(), analyticsTrackerProvider.get(), contentManagerProvider.get());
  }

  public static ShowsCategoryModule_ProvideShowsCategoryPresenterFactory create(ShowsCategoryModule module, Provider<Navigator> navigatorProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<Content.Manager> contentManagerProvider) {
    return new ShowsCategoryModule_ProvideShowsCategoryPresenterFactory(module, navigatorProvider, analyticsTrackerProvider, contentManagerProvider);
  }

  /**
   * Wraps the module call in a non-null check that throws NullPointerException with the fixed
   * message.
   */
  public static ShowsCategory.Presenter provideShowsCategoryPresenter(ShowsCategoryModule instance, Navigator navigator, AnalyticsTracker analyticsTracker, Content.Manager contentManager) {
    return Preconditions.checkNotNull(
        instance.provideShowsCategoryPresenter(navigator, analyticsTracker, contentManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
