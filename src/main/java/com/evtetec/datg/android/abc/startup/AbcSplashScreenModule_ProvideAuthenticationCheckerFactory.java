/*
 * Produces an AuthenticationChecker for Dagger from a Context and an AuthenticationManager, via
 * AbcSplashScreenModule.provideAuthenticationChecker. The constructor and create only store the
 * module and two providers. get() reads the context first, then the authentication manager, and
 * hands both to the module. The static provideAuthenticationChecker skips the providers for
 * callers holding both values. Either way the result passes through Preconditions.checkNotNull, so
 * the module method may not return null.
 */
package com.evtetec.datg.android.abc.startup;

import android.content.Context;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.startup.steps.AuthenticationChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideAuthenticationCheckerFactory
    implements Factory<AuthenticationChecker> {
  private final AbcSplashScreenModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public AbcSplashScreenModule_ProvideAuthenticationCheckerFactory(
      AbcSplashScreenModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AuthenticationChecker get() {
    // Provider reads happen on every call, in argument order, so any provider failure surfaces
    // here rather than at factory construction.
    return Preconditions.checkNotNull(
        module.provideAuthenticationChecker(
            contextProvider.get(), authenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AbcSplashScreenModule_ProvideAuthenticationCheckerFactory create(
      AbcSplashScreenModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new AbcSplashScreenModule_ProvideAuthenticationCheckerFactory(
        module, contextProvider, authenticationManagerProvider);
  }

  /** Proxies {@link AbcSplashScreenModule#provideAuthenticationChecker(Context, AuthenticationManager)}. */
  public static AuthenticationChecker provideAuthenticationChecker(
      AbcSplashScreenModule instance,
      Context context,
      AuthenticationManager authenticationManager) {
    // Same null rule as get(): a null checker becomes a NullPointerException with the fixed
    // message.
    return Preconditions.checkNotNull(
        instance.provideAuthenticationChecker(context, authenticationManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
