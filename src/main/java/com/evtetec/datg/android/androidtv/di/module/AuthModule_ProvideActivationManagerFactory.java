/*
 * Serves Activation.Manager by returning the AuthenticationManager from
 * authenticationManagerProvider. AuthModule.provideActivationManager() hands back its argument
 * unchanged, so the only work is the upcast and the null check. The same provider type feeds the
 * Authentication.Manager factory; whether both bindings see one object depends on how
 * AuthenticationManager is scoped, which neither factory decides.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.auth.AuthenticationManager;
import com.evtetec.datg.android.androidtv.auth.util.Activation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the app's AuthenticationManager as the activation manager.
 */
public final class AuthModule_ProvideActivationManagerFactory implements Factory<Activation.Manager> {
  private final AuthModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public AuthModule_ProvideActivationManagerFactory(AuthModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public Activation.Manager get() {
    // The AuthenticationManager is requested anew on each get(); this factory keeps no reference
    // to it.
    return provideActivationManager(module, authenticationManagerProvider.get());
  }

  public static AuthModule_ProvideActivationManagerFactory create(AuthModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new AuthModule_ProvideActivationManagerFactory(module, authenticationManagerProvider);
  }

  public static Activation.Manager provideActivationManager(AuthModule instance, AuthenticationManager authenticationManager) {
    return Preconditions.checkNotNull(instance.provideActivationManager(authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
