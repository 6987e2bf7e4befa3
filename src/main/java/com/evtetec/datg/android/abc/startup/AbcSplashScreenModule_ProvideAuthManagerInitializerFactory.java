/*
 * Produces an AuthManagerInitializer for Dagger by passing the AuthenticationManager from its
 * provider to AbcSplashScreenModule.provideAuthManagerInitializer. The provider is read inside
 * get(), so the authentication manager is not requested until an initializer is actually needed.
 * The static provideAuthManagerInitializer is the same call for a caller that already holds the
 * manager.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.authentication.AuthenticationManager;
import com.evtetec.datg.android.abc.startup.steps.AuthManagerInitializer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideAuthManagerInitializerFactory
    implements Factory<AuthManagerInitializer> {
  private final AbcSplashScreenModule module;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public AbcSplashScreenModule_ProvideAuthManagerInitializerFactory(
      AbcSplashScreenModule module,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.module = module;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public AuthManagerInitializer get() {
    // Each call builds through the module again; a null result fails with a NullPointerException
    // rather than being returned.
    return Preconditions.checkNotNull(
        module.provideAuthManagerInitializer(authenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores both arguments without checking them, so a null module surfaces only later, when get()
   * runs.
   */
  public static AbcSplashScreenModule_ProvideAuthManagerInitializerFactory create(
      AbcSplashScreenModule module,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new AbcSplashScreenModule_ProvideAuthManagerInitializerFactory(
        module, authenticationManagerProvider);
  }

  /** Proxies {@link AbcSplashScreenModule#provideAuthManagerInitializer(AuthenticationManager)}. */
  public static AuthManagerInitializer provideAuthManagerInitializer(
      AbcSplashScreenModule instance, AuthenticationManager authenticationManager) {
    return Preconditions.checkNotNull(
        instance.provideAuthManagerInitializer(authenticationManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
