/*
 * Dagger factory that delegates to OneIdUpsellModule.provideOneIdUpsellPresenter, taking the
 * message handler from a provider on each get. get and outside callers share the static provide
 * method, which turns a null result into an exception.
 */
package com.evtetec.datg.android.androidtv.oneid;

import com.evtetec.datg.android.androidtv.config.MessageHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the OneID upsell presenter from the module and the message handler.
 */
public final class OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory implements Factory<OneIdUpsell.Presenter> {
  /**
   * The module instance itself carries the view and layout, so it is held directly rather than
   * through a provider.
   */
  private final OneIdUpsellModule module;

  private final Provider<MessageHandler> messageHandlerProvider;

  public OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory(OneIdUpsellModule module, Provider<MessageHandler> messageHandlerProvider) {
    this.module = module;
    this.messageHandlerProvider = messageHandlerProvider;
  }

  @Override
  public OneIdUpsell.Presenter get() {
    return provideOneIdUpsellPresenter(module, messageHandlerProvider.get());
  }

  public static OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory create(OneIdUpsellModule module, Provider<MessageHandler> messageHandlerProvider) {
    return new OneIdUpsellModule_ProvideOneIdUpsellPresenterFactory(module, messageHandlerProvider);
  }

  public static OneIdUpsell.Presenter provideOneIdUpsellPresenter(OneIdUpsellModule instance, MessageHandler messageHandler) {
    // The Kotlin method's return type is non-null, so this check fails only if that contract is
    // broken; it then throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideOneIdUpsellPresenter(messageHandler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
