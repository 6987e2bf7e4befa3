/*
 * Dagger factory that gets the Comscore app name string from AbcModule, using the Context from its
 * provider, and rejects a null result.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideComscoreAppNameFactory implements Factory<String> {
  private final AbcModule module;

  private final Provider<Context> contextProvider;

  public AbcModule_ProvideComscoreAppNameFactory(AbcModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The Context is fetched on every call, and the resulting string is not cached here.
    return provideComscoreAppName(module, contextProvider.get());
  }

  public static AbcModule_ProvideComscoreAppNameFactory create(AbcModule module,
      Provider<Context> contextProvider) {
    return new AbcModule_ProvideComscoreAppNameFactory(module, contextProvider);
  }

  public static String provideComscoreAppName(AbcModule instance, Context context) {
    // checkNotNull throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideComscoreAppName(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
