/*
 * Supplies an app name String by passing the Context from its provider to the module's
 * provideAppName on each get(), with no caching.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppNameFactory implements Factory<String> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAppNameFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override 
  public String get() {
    return provideAppName(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAppNameFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAppNameFactory(module, contextProvider);
  }

  public static String provideAppName(ApplicationModule instance, Context context) {
    // A null name is rejected with a NullPointerException carrying this message. Only null is
    // checked here, so an empty string would pass through.
    return Preconditions.checkNotNull(instance.provideAppName(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
