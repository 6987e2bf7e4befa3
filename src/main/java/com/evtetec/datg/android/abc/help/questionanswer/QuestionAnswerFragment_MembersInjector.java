/*
 * Dagger members injector that sets a QuestionAnswerFragment's presenter field. injectMembers
 * takes one presenter from the provider per call and passes it to the static injectPresenter,
 * which can also be called directly with an existing presenter.
 */
package com.evtetec.datg.android.abc.help.questionanswer;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class QuestionAnswerFragment_MembersInjector
    implements MembersInjector<QuestionAnswerFragment> {
  private final Provider<QuestionAnswer.Presenter> presenterProvider;

  public QuestionAnswerFragment_MembersInjector(
      Provider<QuestionAnswer.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QuestionAnswerFragment> create(
      Provider<QuestionAnswer.Presenter> presenterProvider) {
    return new QuestionAnswerFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QuestionAnswerFragment instance) {
    // Each call gets a presenter from the provider; whether fragments share it depends on the
    // provider's scoping.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature(
      "com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerFragment.presenter")
  public static void injectPresenter(
      QuestionAnswerFragment instance, QuestionAnswer.Presenter presenter) {
    // Plain field write, so presenter must not be private.
    instance.presenter = presenter;
  }
}
