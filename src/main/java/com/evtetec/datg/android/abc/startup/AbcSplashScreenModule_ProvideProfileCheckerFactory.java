/*
 * Supplies a ProfileChecker that AbcSplashScreenModule makes from the startup service. get()
 * resolves Startup.Service from its provider at call time and forwards it with the module to the
 * static provide method, which refuses a null result.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.startup.steps.ProfileChecker;
import com.evtetec.datg.android.abc.startup.steps.Startup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideProfileCheckerFactory implements Factory<ProfileChecker> {
  private final AbcSplashScreenModule module;

  private final Provider<Startup.Service> startupServiceProvider;

  public AbcSplashScreenModule_ProvideProfileCheckerFactory(AbcSplashScreenModule module, Provider<Startup.Service> startupServiceProvider) {
    this.module = module;
    this.startupServiceProvider = startupServiceProvider;
  }

  @Override
  public ProfileChecker get() {
    return provideProfileChecker(module, startupServiceProvider.get());
  }

  public static AbcSplashScreenModule_ProvideProfileCheckerFactory create(AbcSplashScreenModule module, Provider<Startup.Service> startupServiceProvider) {
    return new AbcSplashScreenModule_ProvideProfileCheckerFactory(module, startupServiceProvider);
  }

  public static ProfileChecker provideProfileChecker(AbcSplashScreenModule instance, Startup.Service startupService) {
    // A null from provideProfileChecker raises a NullPointerException carrying this message, so no
    // null reaches whoever requested the checker.
    return Preconditions.checkNotNull(instance.provideProfileChecker(startupService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
