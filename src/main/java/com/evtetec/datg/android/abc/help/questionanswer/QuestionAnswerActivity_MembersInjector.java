/*
 * Dagger members injector for QuestionAnswerActivity. It fills the messages manager and cast
 * manager that the activity inherits from the base activity, using BaseActivity_MembersInjector's
 * static methods, then sets the activity's own presenter. All three providers are resolved again
 * on every injectMembers call.
 */
package com.evtetec.datg.android.abc.help.questionanswer;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class QuestionAnswerActivity_MembersInjector
    implements MembersInjector<QuestionAnswerActivity> {
  /**
   * The two base-class providers come first here and in both constructor signatures, and
   * injectMembers uses the same order.
   */
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<QuestionAnswer.Presenter> presenterProvider;

  public QuestionAnswerActivity_MembersInjector(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<QuestionAnswer.Presenter> presenterProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static creator that mirrors the constructor, taking the providers in the same order.
   */
  public static MembersInjector<QuestionAnswerActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<QuestionAnswer.Presenter> presenterProvider) {
    return new QuestionAnswerActivity_MembersInjector(
        messagesManagerProvider, castManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(QuestionAnswerActivity instance) {
    // Inherited base-activity fields are filled before the subclass presenter, which is set last.
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature(
      "com.evtetec.datg.android.abc.help.questionanswer.QuestionAnswerActivity.presenter")
  public static void injectPresenter(
      QuestionAnswerActivity instance, QuestionAnswer.Presenter presenter) {
    // A direct field assignment, so presenter must be non-private and reachable from this package.
    instance.presenter = presenter;
  }
}
