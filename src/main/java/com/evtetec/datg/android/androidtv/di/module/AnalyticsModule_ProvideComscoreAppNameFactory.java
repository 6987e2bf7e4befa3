/*
 * Lets Dagger obtain AnalyticsModule's provideComscoreAppName String. get() reads the Context
 * provider and passes its value to the module.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * AnalyticsModule's provideComscoreAppName(), as Dagger calls it.
 */
public final class AnalyticsModule_ProvideComscoreAppNameFactory implements Factory<String> {
  private final AnalyticsModule module;

  /**
   * The Context is read again on every get(), because the name is not cached here.
   */
  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideComscoreAppNameFactory(AnalyticsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // Each call runs the module method, so the String is derived again every time it is injected.
    return provideComscoreAppName(module, contextProvider.get());
  }

  public static AnalyticsModule_ProvideComscoreAppNameFactory create(AnalyticsModule module, Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideComscoreAppNameFactory(module, contextProvider);
  }

  public static String provideComscoreAppName(AnalyticsModule instance, Context context) {
    // A null name throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideComscoreAppName(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
