/*
 * Sets the messageHandler field of ModuleErrorPresenter: injectMembers takes one handler from the
 * provider per call and passes it to injectMessageHandler, which writes the field.
 */
package com.evtetec.datg.android.androidtv.content.error;

import com.evtetec.datg.android.androidtv.config.MessageHandler;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Fills the 1 injected fields ModuleErrorPresenter declares; the fields of its base classes are set by their own
 * injectors.
 */
public final class ModuleErrorPresenter_MembersInjector implements MembersInjector<ModuleErrorPresenter> {
  private final Provider<MessageHandler> messageHandlerProvider;

  public ModuleErrorPresenter_MembersInjector(Provider<MessageHandler> messageHandlerProvider) {
    this.messageHandlerProvider = messageHandlerProvider;
  }

  public static MembersInjector<ModuleErrorPresenter> create(Provider<MessageHandler> messageHandlerProvider) {
    return new ModuleErrorPresenter_MembersInjector(messageHandlerProvider);
  }

  @Override
  public void injectMembers(ModuleErrorPresenter instance) {
    // The field is lateinit and is read when a row binds, so this must run before the first bind.
    injectMessageHandler(instance, messageHandlerProvider.get());
  }

  @InjectedFieldSignature("com.evtetec.datg.android.androidtv.content.error.ModuleErrorPresenter.messageHandler")
  public static void injectMessageHandler(ModuleErrorPresenter instance, MessageHandler messageHandler) {
    // A direct write, possible because the lateinit property exposes its field publicly.
    instance.messageHandler = messageHandler;
  }
}
