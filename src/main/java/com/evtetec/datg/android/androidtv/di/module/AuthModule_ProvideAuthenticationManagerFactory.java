/*
 * Serves Authentication.Manager with the AuthenticationManager from authenticationManagerProvider,
 * which AuthModule.provideAuthenticationManager() returns unchanged. The activation-manager
 * factory reads the same provider type, so one AuthenticationManager class backs both interfaces.
 * Whether the two share an instance follows from the scope of that class's binding, not from
 * either factory.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;
import com.evtetec.datg.milano.auth.Authentication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the app's AuthenticationManager as the authentication manager.
 */
public final class AuthModule_ProvideAuthenticationManagerFactory implements Factory<Authentication.Manager> {
  private final AuthModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public AuthModule_ProvideAuthenticationManagerFactory(AuthModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public Authentication.Manager get() {
    // No instance is stored: every get() consults the provider, and the unscoped module method
    // adds no caching of its own.
    return provideAuthenticationManager(module, authenticationManagerProvider.get());
  }

  public static AuthModule_ProvideAuthenticationManagerFactory create(AuthModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new AuthModule_ProvideAuthenticationManagerFactory(module, authenticationManagerProvider);
  }

  public static Authentication.Manager provideAuthenticationManager(AuthModule instance, AuthenticationManager authenticationManager) {
    return Preconditions.checkNotNull(instance.provideAuthenticationManager(authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
