/*
 * Supplies the publisher secret String to Dagger: get() fetches a Context from its provider and
 * passes it, with the module, to the module's provideComscorePublisherSecret. The factory keeps no
 * result, so each get() asks the module again.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AnalyticsModule's provideComscorePublisherSecret(), as Dagger calls it.
 */
public final class AnalyticsModule_ProvideComscorePublisherSecretFactory implements Factory<String> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideComscorePublisherSecretFactory(AnalyticsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideComscorePublisherSecret(module, contextProvider.get());
  }

  public static AnalyticsModule_ProvideComscorePublisherSecretFactory create(AnalyticsModule module, Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideComscorePublisherSecretFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException with the quoted message if the module returns null, so nothing
   * injected with this String ever sees null.
   */
  public static String provideComscorePublisherSecret(AnalyticsModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideComscorePublisherSecret(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
