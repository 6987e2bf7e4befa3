/*
 * Dagger factory that asks QuestionAnswerModule for a QuestionAnswer.Presenter, passing the
 * analytics tracker resolved from its one provider. get() delegates to the static
 * provideQuestionAnswerPresenter, so callers of either path get the same null check on the
 * module's result.
 */
package com.evtetec.datg.android.abc.help.questionanswer;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionAnswerModule_ProvideQuestionAnswerPresenterFactory
    implements Factory<QuestionAnswer.Presenter> {
  private final QuestionAnswerModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public QuestionAnswerModule_ProvideQuestionAnswerPresenterFactory(
      QuestionAnswerModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public QuestionAnswer.Presenter get() {
    // Each get() resolves the tracker and calls the module again, because this factory holds no
    // instance.
    return provideQuestionAnswerPresenter(module, analyticsTrackerProvider.get());
  }

  /**
   * Static creator equivalent to the constructor.
   */
  public static QuestionAnswerModule_ProvideQuestionAnswerPresenterFactory create(
      QuestionAnswerModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new QuestionAnswerModule_ProvideQuestionAnswerPresenterFactory(module, analyticsTrackerProvider);
  }

  public static QuestionAnswer.Presenter provideQuestionAnswerPresenter(
      QuestionAnswerModule instance,
      AnalyticsTracker analyticsTracker) {
    // A null module result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideQuestionAnswerPresenter(analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
