/*
 * Lets Dagger obtain AnalyticsModule's provideComscorePublisher String. get() reads the Context
 * provider and passes its value to the module.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AnalyticsModule's provideComscorePublisher(), as Dagger calls it.
 */
public final class AnalyticsModule_ProvideComscorePublisherFactory implements Factory<String> {
  private final AnalyticsModule module;

  /**
   * This provider is read on each get(), and the factory stores no Context of its own.
   */
  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideComscorePublisherFactory(AnalyticsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // No caching happens here, so the module method runs every time this String is injected.
    return provideComscorePublisher(module, contextProvider.get());
  }

  public static AnalyticsModule_ProvideComscorePublisherFactory create(AnalyticsModule module, Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideComscorePublisherFactory(module, contextProvider);
  }

  public static String provideComscorePublisher(AnalyticsModule instance, Context context) {
    // A null publisher throws NullPointerException with this message, so callers get a non-null
    // String.
    return Preconditions.checkNotNull(instance.provideComscorePublisher(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
