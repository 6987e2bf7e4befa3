/*
 * Dagger members injector for FeedbackActivity. It fills the two fields inherited from the base
 * activity, a messages manager and a cast manager, through BaseActivity_MembersInjector, then sets
 * the activity's own presenter. Each injectMembers call resolves all three providers afresh, so
 * whether instances are shared depends on the providers' scoping.
 */
package com.evtetec.datg.android.abc.help.feedback;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<Feedback.Presenter> presenterProvider;

  public FeedbackActivity_MembersInjector(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<Feedback.Presenter> presenterProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static creator that mirrors the constructor and takes the providers in the same order.
   */
  public static MembersInjector<FeedbackActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<Feedback.Presenter> presenterProvider) {
    return new FeedbackActivity_MembersInjector(
        messagesManagerProvider, castManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {
    // Base-class fields are set first, in the constructor's provider order, and only then is the
    // subclass presenter set.
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.help.feedback.FeedbackActivity.presenter")
  public static void injectPresenter(FeedbackActivity instance, Feedback.Presenter presenter) {
    // Writes the field directly, so presenter must be non-private and visible from this package.
    instance.presenter = presenter;
  }
}
