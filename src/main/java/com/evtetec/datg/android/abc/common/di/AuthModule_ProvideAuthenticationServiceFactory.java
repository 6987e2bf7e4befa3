/*
 * Supplies the AuthenticationService from AuthModule.provideAuthenticationService, passing it a
 * Context obtained from the provider when get() runs.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.authentication.service.AuthenticationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
  private final AuthModule module;

  private final Provider<Context> contextProvider;

  /**
   * Both arguments are stored as given with no null checks, so a null module or provider surfaces
   * only when get() uses it.
   */
  public AuthModule_ProvideAuthenticationServiceFactory(AuthModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthenticationService get() {
    return provideAuthenticationService(module, contextProvider.get());
  }

  public static AuthModule_ProvideAuthenticationServiceFactory create(AuthModule module,
      Provider<Context> contextProvider) {
    return new AuthModule_ProvideAuthenticationServiceFactory(module, contextProvider);
  }

  public static AuthenticationService provideAuthenticationService(AuthModule instance,
      Context context) {
    // checkNotNull throws NullPointerException if the module returns null instead of a service.
    return Preconditions.checkNotNull(instance.provideAuthenticationService(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
