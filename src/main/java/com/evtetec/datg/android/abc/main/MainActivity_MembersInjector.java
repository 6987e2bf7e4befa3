/*
 * Fills the injected fields of a MainActivity from three Dagger providers. injectMembers asks each
 * provider for a value and writes it in. The messages manager and cast manager go in first through
 * BaseActivity_MembersInjector, then the presenter through injectPresenter. create is a static
 * wrapper around the constructor.
 */
package com.evtetec.datg.android.abc.main;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  private final Provider<Main.Presenter> presenterProvider;

  public MainActivity_MembersInjector(Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider, Provider<Main.Presenter> presenterProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    BaseActivity_MembersInjector.injectMessagesManager(instance, messagesManagerProvider.get());
    BaseActivity_MembersInjector.injectCastManager(instance, castManagerProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider, Provider<Main.Presenter> presenterProvider) {
    return new MainActivity_MembersInjector(messagesManagerProvider, castManagerProvider,
        presenterProvider);
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.main.MainActivity.presenter")
  public static void injectPresenter(MainActivity instance, Main.Presenter presenter) {
    instance.presenter = presenter;
  }
}
