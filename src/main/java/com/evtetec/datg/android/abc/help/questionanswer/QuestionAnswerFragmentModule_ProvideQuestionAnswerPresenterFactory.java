/*
 * Dagger factory that asks QuestionAnswerFragmentModule for a QuestionAnswer.Presenter, passing in
 * the analytics tracker resolved from its only provider. get() routes through the static
 * provideQuestionAnswerPresenter, so both the instance path and direct static calls reject a null
 * module result.
 */
package com.evtetec.datg.android.abc.help.questionanswer;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuestionAnswerFragmentModule_ProvideQuestionAnswerPresenterFactory
    implements Factory<QuestionAnswer.Presenter> {
  private final QuestionAnswerFragmentModule module;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public QuestionAnswerFragmentModule_ProvideQuestionAnswerPresenterFactory(
      QuestionAnswerFragmentModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public QuestionAnswer.Presenter get() {
    // The tracker is resolved and the module is called again on every get(); nothing is cached
    // here.
    return provideQuestionAnswerPresenter(module, analyticsTrackerProvider.get());
  }

  /**
   * Static creator equivalent to the constructor.
   */
  public static QuestionAnswerFragmentModule_ProvideQuestionAnswerPresenterFactory create(
      QuestionAnswerFragmentModule module,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new QuestionAnswerFragmentModule_ProvideQuestionAnswerPresenterFactory(module, analyticsTrackerProvider);
  }

  public static QuestionAnswer.Presenter provideQuestionAnswerPresenter(
      QuestionAnswerFragmentModule instance,
      AnalyticsTracker analyticsTracker) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideQuestionAnswerPresenter(analyticsTracker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
