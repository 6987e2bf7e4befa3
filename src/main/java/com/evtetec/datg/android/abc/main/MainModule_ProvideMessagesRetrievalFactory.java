/*
 * Supplies a MessagesRetrieval step to Dagger from a locale string, a Startup.Service and a
 * Messages.Repository. get() reads the three providers and passes their values to
 * MainModule.provideMessagesRetrieval. The static method then checks the result for null.
 */
package com.evtetec.datg.android.abc.main;

import com.evtetec.datg.android.abc.common.messages.Messages;
import com.evtetec.datg.android.abc.startup.steps.MessagesRetrieval;
import com.evtetec.datg.android.abc.startup.steps.Startup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideMessagesRetrievalFactory implements Factory<MessagesRetrieval> {
  private final MainModule module;

  /**
   * Resolves to whatever String the component binds, which this factory passes on unchanged as the
   * locale.
   */
  private final Provider<String> localeProvider;

  private final Provider<Startup.Service> startupServiceProvider;

  private final Provider<Messages.Repository> messagesRepositoryProvider;

  public MainModule_ProvideMessagesRetrievalFactory(MainModule module,
      Provider<String> localeProvider, Provider<Startup.Service> startupServiceProvider,
      Provider<Messages.Repository> messagesRepositoryProvider) {
    this.module = module;
    this.localeProvider = localeProvider;
    this.startupServiceProvider = startupServiceProvider;
    this.messagesRepositoryProvider = messagesRepositoryProvider;
  }

  @Override
  public MessagesRetrieval get() {
    return provideMessagesRetrieval(module, localeProvider.get(), startupServiceProvider.get(),
        messagesRepositoryProvider.get());
  }

  public static MainModule_ProvideMessagesRetrievalFactory create(MainModule module,
      Provider<String> localeProvider, Provider<Startup.Service> startupServiceProvider,
      Provider<Messages.Repository> messagesRepositoryProvider) {
    // Equivalent to the constructor; nothing is resolved here.
    return new MainModule_ProvideMessagesRetrievalFactory(module, localeProvider, startupServiceProvider, messagesRepositoryProvider);
  }

  public static MessagesRetrieval provideMessagesRetrieval(MainModule module, String locale,
      Startup.Service startupService, Messages.Repository messagesRepository) {
    // A null from the module becomes a NullPointerException with the fixed message. A null locale
    // from the provider is not checked by this class.
    return Preconditions.checkNotNull(
        module.provideMessagesRetrieval(locale, startupService, messagesRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
