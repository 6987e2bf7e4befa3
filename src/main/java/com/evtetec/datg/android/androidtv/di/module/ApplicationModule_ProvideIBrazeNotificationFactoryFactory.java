/*
 * Supplies the Braze IBrazeNotificationFactory by passing a Context to the module's
 * provideIBrazeNotificationFactory. The Context is fetched from its provider on every get(). The
 * class holds only the module and the Context provider, so this code never reuses a result between
 * calls.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.content.Context;
import com.braze.IBrazeNotificationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideIBrazeNotificationFactory(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideIBrazeNotificationFactoryFactory implements Factory<IBrazeNotificationFactory> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideIBrazeNotificationFactoryFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IBrazeNotificationFactory get() {
    return provideIBrazeNotificationFactory(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideIBrazeNotificationFactoryFactory create(ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideIBrazeNotificationFactoryFactory(module, contextProvider);
  }

  /**
   * Static entry for callers that already hold a Context. A null result throws
   * NullPointerException with the quoted message.
   */
  public static IBrazeNotificationFactory provideIBrazeNotificationFactory(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideIBrazeNotificationFactory(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
