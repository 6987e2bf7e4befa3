/*
 * Builds a Search.Presenter by taking a navigator, an analytics tracker, a content manager and a
 * messages manager from their providers. It passes them to SearchModule.provideSearchPresenter.
 * get() fetches all four on every call, so this class caches nothing. Any sharing of the presenter
 * comes from how this factory is wrapped. A null result from the module becomes a
 * NullPointerException with the non-@Nullable @Provides message.
 */
package com.evtetec.datg.android.abc.search;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.Navigator;
import com.evtetec.datg.android.abc.common.content.Content;
import com.evtetec.datg.android.abc.common.messages.Messages;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchPresenterFactory implements Factory<Search.Presenter> {
  /**
   * Module instance that does the actual construction; it is held directly rather than behind a
   * provider.
   */
  private final SearchModule module;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<Messages.Manager> messagesManagerProvider;

  public SearchModule_ProvideSearchPresenterFactory(
      SearchModule module,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<Messages.Manager> messagesManagerProvider) {
    this.module = module;
    this.navigatorProvider = navigatorProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.contentManagerProvider = contentManagerProvider;
    this.messagesManagerProvider = messagesManagerProvider;
  }

  /**
   * Arguments are evaluated left to right, so the navigator is fetched first. If an earlier
   * provider throws, the later ones are never asked.
   */
  @Override
  public Search.Presenter get() {
    return provideSearchPresenter(
        module,
        navigatorProvider.get(),
        analyticsTrackerProvider.get(),
        contentManagerProvider.get(),
        messagesManagerProvider.get());
  }

  /**
   * Same as the constructor; nothing is resolved until get() runs.
   */
  public static SearchModule_ProvideSearchPresenterFactory create(
      SearchModule module,
      Provider<Navigator> navigatorProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<Content.Manager> contentManagerProvider,
      Provider<Messages.Manager> messagesManagerProvider) {
    return new SearchModule_ProvideSearchPresenterFactory(
        module,
        navigatorProvider,
        analyticsTrackerProvider,
        contentManagerProvider,
        messagesManagerProvider);
  }

  /**
   * Lets a caller that already holds all four dependencies build a presenter without a factory
   * instance. It keeps the same null check as get().
   */
  public static Search.Presenter provideSearchPresenter(
      SearchModule module,
      Navigator navigator,
      AnalyticsTracker analyticsTracker,
      Content.Manager contentManager,
      Messages.Manager messagesManager) {
    return Preconditions.checkNotNull(
        module.provideSearchPresenter(navigator, analyticsTracker, contentManager, messagesManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
