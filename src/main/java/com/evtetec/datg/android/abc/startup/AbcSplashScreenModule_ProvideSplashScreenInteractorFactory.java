/*
 * Binds the SplashScreen.Interactor interface by passing a concrete SplashScreenInteractor,
 * obtained from its own provider, through AbcSplashScreenModule.provideSplashScreenInteractor. The
 * module decides what is returned for the interface. This class only resolves the concrete
 * instance on each get() and null-checks the result.
 */
package com.evtetec.datg.android.abc.startup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideSplashScreenInteractorFactory implements Factory<SplashScreen.Interactor> {
  private final AbcSplashScreenModule module;

  /**
   * Provider of the concrete type. The presenter factory depends on the interface, which this
   * factory supplies.
   */
  private final Provider<SplashScreenInteractor> interactorProvider;

  public AbcSplashScreenModule_ProvideSplashScreenInteractorFactory(AbcSplashScreenModule module, Provider<SplashScreenInteractor> interactorProvider) {
    this.module = module;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public SplashScreen.Interactor get() {
    return provideSplashScreenInteractor(module, interactorProvider.get());
  }

  public static AbcSplashScreenModule_ProvideSplashScreenInteractorFactory create(AbcSplashScreenModule module, Provider<SplashScreenInteractor> interactorProvider) {
    return new AbcSplashScreenModule_ProvideSplashScreenInteractorFactory(module, interactorProvider);
  }

  public static SplashScreen.Interactor provideSplashScreenInteractor(AbcSplashScreenModule instance, SplashScreenInteractor interactor) {
    // A null interactor from the module becomes a NullPointerException with this message instead
    // of being returned from get().
    return Preconditions.checkNotNull(instance.provideSplashScreenInteractor(interactor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
