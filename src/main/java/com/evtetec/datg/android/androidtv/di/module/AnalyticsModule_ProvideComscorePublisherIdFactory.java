/*
 * Lets Dagger obtain AnalyticsModule's provideComscorePublisherId String. get() reads the Context
 * provider and passes its value to the module.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AnalyticsModule's provideComscorePublisherId(), as Dagger calls it.
 */
public final class AnalyticsModule_ProvideComscorePublisherIdFactory implements Factory<String> {
  private final AnalyticsModule module;

  /**
   * This provider is read on each get(), and the factory holds no Context between calls.
   */
  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideComscorePublisherIdFactory(AnalyticsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // Each get() runs the module method again, so the value is never cached in this factory.
    return provideComscorePublisherId(module, contextProvider.get());
  }

  public static AnalyticsModule_ProvideComscorePublisherIdFactory create(AnalyticsModule module, Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideComscorePublisherIdFactory(module, contextProvider);
  }

  public static String provideComscorePublisherId(AnalyticsModule instance, Context context) {
    // A null publisher id throws NullPointerException with this message, so injected code can
    // treat it as non-null.
    return Preconditions.checkNotNull(instance.provideComscorePublisherId(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
