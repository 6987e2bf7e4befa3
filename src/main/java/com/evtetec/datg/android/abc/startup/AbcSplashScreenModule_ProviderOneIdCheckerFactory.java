/*
 * Supplies a OneIdChecker that AbcSplashScreenModule.providerOneIdChecker builds from a
 * OneIdSessionDelegate. The delegate is resolved from its provider on every get() and passed with
 * the stored module to the static method, which rejects a null checker with a
 * NullPointerException.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate;
import com.evtetec.datg.android.abc.startup.steps.OneIdChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProviderOneIdCheckerFactory implements Factory<OneIdChecker> {
  private final AbcSplashScreenModule module;

  private final Provider<OneIdSessionDelegate> sessionDelegateProvider;

  public AbcSplashScreenModule_ProviderOneIdCheckerFactory(AbcSplashScreenModule module,
      Provider<OneIdSessionDelegate> sessionDelegateProvider) {
    this.module = module;
    this.sessionDelegateProvider = sessionDelegateProvider;
  }

  @Override
  public OneIdChecker get() {
    return providerOneIdChecker(module, sessionDelegateProvider.get());
  }

  public static AbcSplashScreenModule_ProviderOneIdCheckerFactory create(AbcSplashScreenModule module,
      Provider<OneIdSessionDelegate> sessionDelegateProvider) {
    return new AbcSplashScreenModule_ProviderOneIdCheckerFactory(module, sessionDelegateProvider);
  }

  /**
   * The static method keeps the module's providerOneIdChecker name. A caller that already holds a
   * delegate can call it directly and still get the same null check.
   */
  public static OneIdChecker providerOneIdChecker(AbcSplashScreenModule instance, OneIdSessionDelegate sessionDelegate) {
    return Preconditions.checkNotNull(instance.providerOneIdChecker(sessionDelegate), "Cannot return null from a non-@Nullable @Provides method");
  }
}
