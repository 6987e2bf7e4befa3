/*
 * Dagger factory that gets the Comscore publisher secret string from AbcModule, passing the
 * Context from its provider, and rejects a null result.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideComscorePublisherSecretFactory implements Factory<String> {
  private final AbcModule module;

  private final Provider<Context> contextProvider;

  public AbcModule_ProvideComscorePublisherSecretFactory(AbcModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Context is read from its provider on every call, and the module is asked again each time
    // rather than reusing an earlier value.
    return provideComscorePublisherSecret(module, contextProvider.get());
  }

  public static AbcModule_ProvideComscorePublisherSecretFactory create(AbcModule module,
      Provider<Context> contextProvider) {
    return new AbcModule_ProvideComscorePublisherSecretFactory(module, contextProvider);
  }

  public static String provideComscorePublisherSecret(AbcModule instance, Context context) {
    // If the module returns null, checkNotNull throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideComscorePublisherSecret(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
