/*
 * Provides the PlayerCreationErrorHandler by passing a Context and a Messages.Manager, each pulled
 * from its own provider, to ApplicationModule.providePlayerCreationErrorHandler. The constructor
 * only stores references, and no dependency is resolved until get() runs, so the factory can exist
 * before its providers are able to supply values. Preconditions.checkNotNull turns a null handler
 * from the module into a NullPointerException.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.common.ui.player.error.PlayerCreationErrorHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidePlayerCreationErrorHandlerFactory implements Factory<PlayerCreationErrorHandler> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Messages.Manager> messagesManagerProvider;

  public ApplicationModule_ProvidePlayerCreationErrorHandlerFactory(ApplicationModule module,
      Provider<Context> contextProvider, Provider<Messages.Manager> messagesManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.messagesManagerProvider = messagesManagerProvider;
  }

  @Override
  public PlayerCreationErrorHandler get() {
    return providePlayerCreationErrorHandler(module, contextProvider.get(), messagesManagerProvider.get());
  }

  public static ApplicationModule_ProvidePlayerCreationErrorHandlerFactory create(
      ApplicationModule module, Provider<Context> contextProvider,
      Provider<Messages.Manager> messagesManagerProvider) {
    return new ApplicationModule_ProvidePlayerCreationErrorHandlerFactory(module, contextProvider, messagesManagerProvider);
  }

  /**
   * Static entry point for callers that already hold a Context and a Messages.Manager and want the
   * handler without creating a factory; the same null check applies.
   */
  public static PlayerCreationErrorHandler providePlayerCreationErrorHandler(
      ApplicationModule instance, Context context, Messages.Manager messagesManager) {
    return Preconditions.checkNotNull(instance.providePlayerCreationErrorHandler(context, messagesManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
