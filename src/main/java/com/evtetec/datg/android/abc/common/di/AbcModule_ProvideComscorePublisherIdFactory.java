/*
 * Dagger factory that obtains the Comscore publisher id string from AbcModule, given the Context
 * from its provider, and rejects a null id.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideComscorePublisherIdFactory implements Factory<String> {
  private final AbcModule module;

  private final Provider<Context> contextProvider;

  public AbcModule_ProvideComscorePublisherIdFactory(AbcModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // Each call fetches the Context anew and returns whatever the module yields, with no caching
    // here.
    return provideComscorePublisherId(module, contextProvider.get());
  }

  public static AbcModule_ProvideComscorePublisherIdFactory create(AbcModule module,
      Provider<Context> contextProvider) {
    return new AbcModule_ProvideComscorePublisherIdFactory(module, contextProvider);
  }

  public static String provideComscorePublisherId(AbcModule instance, Context context) {
    // checkNotNull raises NullPointerException with this message if the module returns a null id.
    return Preconditions.checkNotNull(instance.provideComscorePublisherId(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
