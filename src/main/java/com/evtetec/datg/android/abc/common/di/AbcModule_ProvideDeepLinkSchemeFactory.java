/*
 * Dagger factory that gets the deep link scheme string from AbcModule, using the Context from its
 * provider, and rejects a null scheme.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcModule_ProvideDeepLinkSchemeFactory implements Factory<String> {
  private final AbcModule module;

  private final Provider<Context> contextProvider;

  public AbcModule_ProvideDeepLinkSchemeFactory(AbcModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // Each call reads the Context and asks the module again; no earlier scheme is kept.
    return provideDeepLinkScheme(module, contextProvider.get());
  }

  public static AbcModule_ProvideDeepLinkSchemeFactory create(AbcModule module,
      Provider<Context> contextProvider) {
    return new AbcModule_ProvideDeepLinkSchemeFactory(module, contextProvider);
  }

  public static String provideDeepLinkScheme(AbcModule instance, Context context) {
    // A null scheme from the module fails here with NullPointerException and this message.
    return Preconditions.checkNotNull(instance.provideDeepLinkScheme(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
