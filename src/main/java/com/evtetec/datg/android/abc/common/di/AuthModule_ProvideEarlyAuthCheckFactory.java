/*
 * Takes an AdobeEarlyAuthCheck from its provider and passes it through
 * AuthModule.provideEarlyAuthCheck. The module's non-null result is what callers asking for the
 * EarlyAuthCheck type receive, so that type and its Adobe-named implementation are linked only
 * through the module method.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.authentication.AdobeEarlyAuthCheck;
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideEarlyAuthCheckFactory implements Factory<EarlyAuthCheck> {
  private final AuthModule module;

  private final Provider<AdobeEarlyAuthCheck> earlyAuthCheckProvider;

  public AuthModule_ProvideEarlyAuthCheckFactory(AuthModule module,
      Provider<AdobeEarlyAuthCheck> earlyAuthCheckProvider) {
    this.module = module;
    this.earlyAuthCheckProvider = earlyAuthCheckProvider;
  }

  @Override
  public EarlyAuthCheck get() {
    // Each call gets the AdobeEarlyAuthCheck again from its provider before calling the module, so
    // a provider that yields new instances gives a new one each time.
    return provideEarlyAuthCheck(module, earlyAuthCheckProvider.get());
  }

  public static AuthModule_ProvideEarlyAuthCheckFactory create(AuthModule module,
      Provider<AdobeEarlyAuthCheck> earlyAuthCheckProvider) {
    return new AuthModule_ProvideEarlyAuthCheckFactory(module, earlyAuthCheckProvider);
  }

  public static EarlyAuthCheck provideEarlyAuthCheck(AuthModule instance,
      AdobeEarlyAuthCheck earlyAuthCheck) {
    return Preconditions.checkNotNull(instance.provideEarlyAuthCheck(earlyAuthCheck), "Cannot return null from a non-@Nullable @Provides method");
  }
}
