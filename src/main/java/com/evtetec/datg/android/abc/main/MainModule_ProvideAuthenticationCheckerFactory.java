/*
 * Supplies an AuthenticationChecker to Dagger by taking a Context and an AuthenticationManager
 * from providers and passing both to MainModule.provideAuthenticationChecker. The constructor and
 * create only store the providers, which are read each time get() runs.
 */
package com.evtetec.datg.android.abc.main;

import android.content.Context;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.startup.steps.AuthenticationChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideAuthenticationCheckerFactory implements Factory<AuthenticationChecker> {
  private final MainModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public MainModule_ProvideAuthenticationCheckerFactory(MainModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AuthenticationChecker get() {
    // The Context is resolved before the authentication manager, matching the parameter order of
    // the module method.
    return provideAuthenticationChecker(module, contextProvider.get(),
        authenticationManagerProvider.get());
  }

  public static MainModule_ProvideAuthenticationCheckerFactory create(MainModule module,
      Provider<Context> contextProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new MainModule_ProvideAuthenticationCheckerFactory(module, contextProvider, authenticationManagerProvider);
  }

  public static AuthenticationChecker provideAuthenticationChecker(MainModule module,
      Context context, AuthenticationManager authenticationManager) {
    // A null return from the module is turned into a NullPointerException with the fixed message
    // instead of being passed on.
    return Preconditions.checkNotNull(
        module.provideAuthenticationChecker(context, authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
