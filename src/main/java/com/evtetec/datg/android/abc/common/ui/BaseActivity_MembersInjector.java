/*
 * Fills the injected fields of a BaseActivity after the object exists, because Android creates
 * activities itself and constructor injection cannot be used. injectMembers pulls one value from
 * each provider and writes it straight into the matching field. The static inject methods are
 * public so subclass injectors can reuse them for the inherited fields.
 */
package com.evtetec.datg.android.abc.common.ui;

import com.evtetec.datg.android.abc.chromecast.CastManager;
import com.evtetec.datg.android.abc.common.messages.Messages;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<Messages.Manager> messagesManagerProvider;

  private final Provider<CastManager> castManagerProvider;

  /**
   * Stores providers only; no dependency is resolved until injectMembers runs.
   */
  public BaseActivity_MembersInjector(Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider) {
    this.messagesManagerProvider = messagesManagerProvider;
    this.castManagerProvider = castManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<Messages.Manager> messagesManagerProvider,
      Provider<CastManager> castManagerProvider) {
    return new BaseActivity_MembersInjector(messagesManagerProvider, castManagerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Values are taken from the providers at injection time, messages manager first and then cast
    // manager.
    injectMessagesManager(instance, messagesManagerProvider.get());
    injectCastManager(instance, castManagerProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.common.ui.BaseActivity.messagesManager")
  public static void injectMessagesManager(BaseActivity instance, Messages.Manager messagesManager) {
    // Writes the field directly, so the field must not be private and must be visible from this
    // package.
    instance.messagesManager = messagesManager;
  }

  @InjectedFieldSignature("com.evtetec.datg.android.abc.common.ui.BaseActivity.castManager")
  public static void injectCastManager(BaseActivity instance, CastManager castManager) {
    // Same direct write as above; this method and injectMessagesManager are both called by
    // WebViewActivity's injector.
    instance.castManager = castManager;
  }
}
