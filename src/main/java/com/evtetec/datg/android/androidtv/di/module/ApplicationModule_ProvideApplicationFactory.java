/*
 * Hands Dagger the Application the module returns. Each get() calls the module's
 * provideApplication afresh and checks the result for null.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ApplicationModule's provideApplication(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideApplication(module);
  }

  public static ApplicationModule_ProvideApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }

  /**
   * Throws NullPointerException with the quoted message if the module returns null, so the problem
   * surfaces at injection time rather than later.
   */
  public static Application provideApplication(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
