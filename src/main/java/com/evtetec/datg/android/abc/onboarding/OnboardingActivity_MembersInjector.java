/*
 * Fills an OnboardingActivity's injected fields from three providers. injectMembers first sets the
 * messages manager and the cast manager through BaseActivity_MembersInjector's static setters. It
 * then sets the activity's own presenter field through the static injectPresenter. Each provider
 * is asked exactly once per injectMembers call.
 */
package com.evtetec.datg.android.abc.onboarding;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<Onboarding.Presenter> presenterProvider;

  public OnboardingActivity_MembersInjector(Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<Onboarding.Presenter> presenterProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // The two fields set through BaseActivity_MembersInjector are filled before the presenter,
    // following the order in which these three calls run.
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<Onboarding.Presenter> presenterProvider) {
    return new OnboardingActivity_MembersInjector(messagesManagerProvider, castManagerProvider, presenterProvider);
  }

  /**
   * Writes the field directly, so the presenter field must be reachable from this package and
   * cannot be private. This static form also serves callers that already hold a presenter and need
   * no provider.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.onboarding.OnboardingActivity.presenter")
  public static void injectPresenter(OnboardingActivity instance,
      Onboarding.Presenter presenter) {
    // Calling this again overwrites any presenter already set.
    instance.presenter = presenter;
  }
}
