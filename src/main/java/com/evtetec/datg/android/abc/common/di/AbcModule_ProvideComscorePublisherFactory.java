/*
 * Dagger factory that asks AbcModule for the Comscore publisher string, built from the Context its
 * provider supplies, and refuses a null answer.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideComscorePublisherFactory implements Factory<String> {
  private final AbcModule module;

  private final Provider<Context> contextProvider;

  public AbcModule_ProvideComscorePublisherFactory(AbcModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // Nothing is stored between calls; each get() reads the Context and calls the module again.
    return provideComscorePublisher(module, contextProvider.get());
  }

  public static AbcModule_ProvideComscorePublisherFactory create(AbcModule module,
      Provider<Context> contextProvider) {
    return new AbcModule_ProvideComscorePublisherFactory(module, contextProvider);
  }

  public static String provideComscorePublisher(AbcModule instance, Context context) {
    // A null publisher string from the module ends in a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideComscorePublisher(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
