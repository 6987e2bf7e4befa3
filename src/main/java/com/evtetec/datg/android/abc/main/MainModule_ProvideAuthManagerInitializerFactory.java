/*
 * Supplies an AuthManagerInitializer to Dagger by taking an AuthenticationManager from its
 * provider and passing it to MainModule.provideAuthManagerInitializer. get() resolves the provider
 * on each call, and create only wraps the constructor.
 */
package com.evtetec.datg.android.abc.main;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.startup.steps.AuthManagerInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainModule_ProvideAuthManagerInitializerFactory implements Factory<AuthManagerInitializer> {
  private final MainModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public MainModule_ProvideAuthManagerInitializerFactory(MainModule module,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AuthManagerInitializer get() {
    // The provider is read here, not at construction, so it resolves separately for each request.
    return provideAuthManagerInitializer(module, authenticationManagerProvider.get());
  }

  public static MainModule_ProvideAuthManagerInitializerFactory create(MainModule module,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new MainModule_ProvideAuthManagerInitializerFactory(module, authenticationManagerProvider);
  }

  /**
   * Turns a null result from the module into a NullPointerException carrying the fixed message, so
   * this binding is never null.
   */
  public static AuthManagerInitializer provideAuthManagerInitializer(MainModule module,
      AuthenticationManager authenticationManager) {
    return Preconditions.checkNotNull(
        module.provideAuthManagerInitializer(authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
