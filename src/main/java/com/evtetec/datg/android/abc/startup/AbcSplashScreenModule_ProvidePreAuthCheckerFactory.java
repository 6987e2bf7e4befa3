/*
 * Supplies a PreAuthorizedResourcesChecker that AbcSplashScreenModule builds from the
 * AuthenticationManager. The manager is fetched from its provider only when get() runs. It is then
 * passed with the stored module to the static provide method, which throws NullPointerException if
 * the module returns null.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.startup.steps.PreAuthorizedResourcesChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvidePreAuthCheckerFactory implements Factory<PreAuthorizedResourcesChecker> {
  private final AbcSplashScreenModule module;

  /**
   * Held as a Provider rather than an instance, so the AuthenticationManager is not resolved when
   * this factory is constructed.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public AbcSplashScreenModule_ProvidePreAuthCheckerFactory(AbcSplashScreenModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public PreAuthorizedResourcesChecker get() {
    return providePreAuthChecker(module, authenticationManagerProvider.get());
  }

  public static AbcSplashScreenModule_ProvidePreAuthCheckerFactory create(AbcSplashScreenModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new AbcSplashScreenModule_ProvidePreAuthCheckerFactory(module, authenticationManagerProvider);
  }

  public static PreAuthorizedResourcesChecker providePreAuthChecker(AbcSplashScreenModule instance, AuthenticationManager authenticationManager) {
    // The static form lets a caller that already holds the module and the manager build the
    // checker without going through providers, with the same null check.
    return Preconditions.checkNotNull(instance.providePreAuthChecker(authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
