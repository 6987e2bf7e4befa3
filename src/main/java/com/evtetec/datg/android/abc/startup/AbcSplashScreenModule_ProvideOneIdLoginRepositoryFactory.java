/*
 * Supplies an OnboardingRepositoryKyln through AbcSplashScreenModule.provideOneIdLoginRepository,
 * which builds it from a Context. get() resolves the Context on each call and delegates to the
 * static method, where a null repository from the module is turned into a NullPointerException.
 */
package com.evtetec.datg.android.abc.startup;

import android.content.Context;

import com.evtetec.datg.android.abc.onboarding.OnboardingRepositoryKyln;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideOneIdLoginRepositoryFactory implements Factory<OnboardingRepositoryKyln> {
  private final AbcSplashScreenModule module;

  private final Provider<Context> contextProvider;

  public AbcSplashScreenModule_ProvideOneIdLoginRepositoryFactory(AbcSplashScreenModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OnboardingRepositoryKyln get() {
    // The bound type is OnboardingRepositoryKyln even though the module method is named for a
    // login repository; the presenter factory asks for a Provider of OnboardingRepositoryKyln.
    return provideOneIdLoginRepository(module, contextProvider.get());
  }

  public static AbcSplashScreenModule_ProvideOneIdLoginRepositoryFactory create(AbcSplashScreenModule module, Provider<Context> contextProvider) {
    return new AbcSplashScreenModule_ProvideOneIdLoginRepositoryFactory(module, contextProvider);
  }

  public static OnboardingRepositoryKyln provideOneIdLoginRepository(AbcSplashScreenModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideOneIdLoginRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
