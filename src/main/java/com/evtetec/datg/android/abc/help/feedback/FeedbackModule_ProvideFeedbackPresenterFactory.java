/*
 * Dagger factory that produces a Feedback.Presenter. get() resolves the content manager and
 * analytics tracker providers, then hands them to the static provideFeedbackPresenter. That method
 * calls FeedbackModule.provideFeedbackPresenter and refuses a null result, so the instance path
 * and the static path share one null check.
 */
package com.evtetec.datg.android.abc.help.feedback;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.content.Content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeedbackModule_ProvideFeedbackPresenterFactory
    implements Factory<Feedback.Presenter> {
  private final FeedbackModule module;

  private final Provider<Content.Manager> contentManagerProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public FeedbackModule_ProvideFeedbackPresenterFactory(
      FeedbackModule module,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.contentManagerProvider = contentManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public Feedback.Presenter get() {
    // Every get() resolves both providers and calls the module again, because this factory keeps
    // no instance.
    return provideFeedbackPresenter(
        module, contentManagerProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Static creator used in place of the constructor, taking the same arguments in the same order.
   */
  public static FeedbackModule_ProvideFeedbackPresenterFactory create(
      FeedbackModule module,
      Provider<Content.Manager> contentManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new FeedbackModule_ProvideFeedbackPresenterFactory(
        module, contentManagerProvider, analyticsTrackerProvider);
  }

  public static Feedback.Presenter provideFeedbackPresenter(
      FeedbackModule instance,
      Content.Manager contentManager,
      AnalyticsTracker analyticsTracker) {
    // A null from the module makes checkNotNull throw a NullPointerException carrying this
    // message, since the binding is not @Nullable.
    return Preconditions.checkNotNull(instance.provideFeedbackPresenter(contentManager, analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
