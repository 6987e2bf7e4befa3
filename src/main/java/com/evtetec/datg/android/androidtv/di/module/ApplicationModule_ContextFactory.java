/*
 * Exposes the module's Context to Dagger: get() calls the module's context() each time and returns
 * the result after a null check.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ApplicationModule's context(), as Dagger calls it.
 */
public final class ApplicationModule_ContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return context(module);
  }

  public static ApplicationModule_ContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ContextFactory(module);
  }

  /**
   * A null Context throws NullPointerException with the quoted message, so nothing injected with
   * this binding receives null.
   */
  public static Context context(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.context(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
