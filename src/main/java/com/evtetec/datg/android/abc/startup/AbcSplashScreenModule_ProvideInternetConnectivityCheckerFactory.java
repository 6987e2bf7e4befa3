/*
 * Supplies an InternetConnectivityChecker that AbcSplashScreenModule builds from an Android
 * Context. get() asks the context provider for a Context at call time and passes it, with the
 * stored module, to the static provide method, which rejects a null result.
 */
package com.evtetec.datg.android.abc.startup;

import android.content.Context;

import com.evtetec.datg.android.abc.startup.steps.InternetConnectivityChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideInternetConnectivityCheckerFactory implements Factory<InternetConnectivityChecker> {
  private final AbcSplashScreenModule module;

  private final Provider<Context> contextProvider;

  public AbcSplashScreenModule_ProvideInternetConnectivityCheckerFactory(AbcSplashScreenModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InternetConnectivityChecker get() {
    return provideInternetConnectivityChecker(module, contextProvider.get());
  }

  public static AbcSplashScreenModule_ProvideInternetConnectivityCheckerFactory create(AbcSplashScreenModule module, Provider<Context> contextProvider) {
    return new AbcSplashScreenModule_ProvideInternetConnectivityCheckerFactory(module, contextProvider);
  }

  public static InternetConnectivityChecker provideInternetConnectivityChecker(AbcSplashScreenModule instance, Context context) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // get() never hands out a null checker.
    return Preconditions.checkNotNull(instance.provideInternetConnectivityChecker(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
