/*
 * Supplies a MessagesRetrieval step that AbcSplashScreenModule builds from a locale string, the
 * startup service and the messages repository. The three providers are stored unresolved and
 * queried only when get() runs. Their values are then passed with the module to the static provide
 * method, which requires a non-null result.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.startup.steps.MessagesRetrieval;
import com.evtetec.datg.android.abc.startup.steps.Startup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideMessagesRetrievalFactory implements Factory<MessagesRetrieval> {
  private final AbcSplashScreenModule module;

  /**
   * Provider of a plain String, passed through unchanged as the locale argument of the module
   * method.
   */
  private final Provider<String> localeProvider;

  private final Provider<Startup.Service> startupServiceProvider;

  private final Provider<Messages.Repository> messagesRepositoryProvider;

  public AbcSplashScreenModule_ProvideMessagesRetrievalFactory(AbcSplashScreenModule module,
      Provider<String> localeProvider, Provider<Startup.Service> startupServiceProvider,
      Provider<Messages.Repository> messagesRepositoryProvider) {
    this.module = module;
    this.localeProvider = localeProvider;
    this.startupServiceProvider = startupServiceProvider;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
  }

  @Override
  public MessagesRetrieval get() {
    // The order is locale, then startup service, then messages repository, matching the module
    // method's parameter list; the providers are queried in that order.
    return provideMessagesRetrieval(module, localeProvider.get(), startupServiceProvider.get(), messagesRepositoryProvider.get());
  }

  public static AbcSplashScreenModule_ProvideMessagesRetrievalFactory create(AbcSplashScreenModule module, Provider<String> localeProvider, Provider<Startup.Service> startupServiceProvider, Provider<Messages.Repository> messagesRepositoryProvider) {
    return new AbcSplashScreenModule_ProvideMessagesRetrievalFactory(module, localeProvider, startupServiceProvider, messagesRepositoryProvider);
  }

  public static MessagesRetrieval provideMessagesRetrieval(AbcSplashScreenModule instance,
      String locale, Startup.Service startupService, Messages.Repository messagesRepository) {
    return Preconditions.checkNotNull(instance.provideMessagesRetrieval(locale, startupService, messagesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
