/*
 * Dagger members injector for ReboardingActivity that sets three fields. The first two are the
 * messages manager and the cast manager, inherited from the base activity; the third is the
 * activity's own reboarding presenter. Each injectMembers call pulls one value per provider in
 * that order. injectReboardingPresenter is public and static, so other injection code can set that
 * one field alone.
 */
package com.evtetec.datg.android.abc.reboarding;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ReboardingActivity_MembersInjector implements MembersInjector<ReboardingActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<Reboarding.Presenter> reboardingPresenterProvider;

  public ReboardingActivity_MembersInjector(
      Provider<Messages.Manager> messagesManagerProvider, Provider<CastManager> castManagerProvider,
      Provider<Reboarding.Presenter> reboardingPresenterProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.reboardingPresenterProvider = reboardingPresenterProvider;
  }

  public static MembersInjector<ReboardingActivity> create(
      Provider<Messages.Manager> messagesManagerProvider, Provider<CastManager> castManagerProvider,
      Provider<Reboarding.Presenter> reboardingPresenterProvider) {
    return new ReboardingActivity_MembersInjector(messagesManagerProvider, castManagerProvider, reboardingPresenterProvider);
  }

  @Override
  public void injectMembers(ReboardingActivity instance) {
    // Inherited fields go through the base class injector's static setters, which is why this
    // injector holds providers for them too; without these calls they would not be set here.
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectReboardingPresenter(instance, reboardingPresenterProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.reboarding.ReboardingActivity.reboardingPresenter")
  public static void injectReboardingPresenter(ReboardingActivity instance,
      Reboarding.Presenter reboardingPresenter) {
    // Direct assignment needs the field to be visible to this package.
    instance.reboardingPresenter = reboardingPresenter;
  }
}
