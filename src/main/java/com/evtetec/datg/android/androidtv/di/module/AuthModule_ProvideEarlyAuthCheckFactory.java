/*
 * Binds EarlyAuthCheck to the concrete check obtained from earlyAuthCheckProvider.
 * AuthModule.provideEarlyAuthCheck() returns its argument as is, so get() amounts to fetching that
 * instance, upcasting it and checking it for null. The module method is unscoped, so reuse of the
 * check object depends only on how the concrete class is bound.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.auth.AdobeEarlyAuthCheck;
import com.evtetec.datg.android.androidtv.auth.EarlyAuthCheck;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds the early auth check to AdobeEarlyAuthCheck.
 */
public final class AuthModule_ProvideEarlyAuthCheckFactory implements Factory<EarlyAuthCheck> {
  private final AuthModule module;

  private final Provider<AdobeEarlyAuthCheck> earlyAuthCheckProvider;

  public AuthModule_ProvideEarlyAuthCheckFactory(AuthModule module, Provider<AdobeEarlyAuthCheck> earlyAuthCheckProvider) {
    this.module = module;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  @Override
  public EarlyAuthCheck get() {
    return provideEarlyAuthCheck(module, earlyAuthCheckProvider.get());
  }

  public static AuthModule_ProvideEarlyAuthCheckFactory create(AuthModule module, Provider<AdobeEarlyAuthCheck> earlyAuthCheckProvider) {
    return new AuthModule_ProvideEarlyAuthCheckFactory(module, earlyAuthCheckProvider);
  }

  public static EarlyAuthCheck provideEarlyAuthCheck(AuthModule instance, AdobeEarlyAuthCheck earlyAuthCheck) {
    return Preconditions.checkNotNull(instance.provideEarlyAuthCheck(earlyAuthCheck), "Cannot return null from a non-@Nullable @Provides method");
  }
}
