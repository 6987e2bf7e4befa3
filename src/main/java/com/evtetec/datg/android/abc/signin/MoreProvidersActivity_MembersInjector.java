/*
 * Fills the injectable fields of a MoreProvidersActivity that already exists. The constructor and
 * create only keep three providers, so nothing is fetched until injectMembers runs. injectMembers
 * then takes one value from each provider. It passes the messages manager and the cast manager to
 * BaseActivity_MembersInjector for the base class fields, and sets the presenter through
 * injectPresenter.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MoreProvidersActivity_MembersInjector implements MembersInjector<MoreProvidersActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<MoreProviders.Presenter> presenterProvider;

  public MoreProvidersActivity_MembersInjector(Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<MoreProviders.Presenter> presenterProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MoreProvidersActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<MoreProviders.Presenter> presenterProvider) {
    return new MoreProvidersActivity_MembersInjector(messagesManagerProvider, castManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MoreProvidersActivity instance) {
    // The base class fields are set before the presenter. Each provider is asked once per call, so
    // injecting the same activity again fetches fresh values.
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation names the field this method writes. The method assigns that field directly, so
   * the field must stay non-private and stay in this package.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.signin.MoreProvidersActivity.presenter")
  public static void injectPresenter(MoreProvidersActivity instance, MoreProviders.Presenter presenter) {
    instance.presenter = presenter;
  }
}
