/*
 * Sets the injectable fields on a ProviderSelectionActivity after it is created. The three
 * providers are stored at construction or by create and are read only inside injectMembers. That
 * method first fills the messages manager and cast manager through BaseActivity_MembersInjector,
 * then writes the presenter through injectPresenter. A repeat call on the same activity fetches
 * and assigns new values each time.
 */
package com.evtetec.datg.android.abc.signin;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ProviderSelectionActivity_MembersInjector implements MembersInjector<ProviderSelectionActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<ProviderSelection.Presenter> presenterProvider;

  public ProviderSelectionActivity_MembersInjector(Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<ProviderSelection.Presenter> presenterProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProviderSelectionActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider,
      Provider<ProviderSelection.Presenter> presenterProvider) {
    return new ProviderSelectionActivity_MembersInjector(messagesManagerProvider, castManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ProviderSelectionActivity instance) {
    // Order matters only in that the base class fields are written first and the presenter last,
    // all within one call.
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The annotation records which field is written. The assignment is direct, so the presenter
   * field has to be reachable from this package.
   */
  @InjectedFieldSignature("com.evtetec.datg.android.abc.signin.ProviderSelectionActivity.presenter")
  public static void injectPresenter(ProviderSelectionActivity instance,
      ProviderSelection.Presenter presenter) {
    instance.presenter = presenter;
  }
}
