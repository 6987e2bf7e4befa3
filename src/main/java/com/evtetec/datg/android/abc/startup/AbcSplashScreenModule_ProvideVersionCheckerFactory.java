/*
 * Supplies a VersionChecker that AbcSplashScreenModule builds from an Android Context and the
 * startup service. Both providers are stored unresolved. get() queries the Context first and then
 * the service, and passes them with the module to the static provide method, which null-checks the
 * result.
 */
package com.evtetec.datg.android.abc.startup;

import android.content.Context;

import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.android.abc.startup.steps.VersionChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideVersionCheckerFactory implements Factory<VersionChecker> {
  private final AbcSplashScreenModule module;

  /**
   * The Context is taken through a provider, so whichever Context the graph binds is read when
   * get() runs, not when the factory is constructed.
   */
  private final Provider<Context> contextProvider;

  private final Provider<Startup.Service> startupServiceProvider;

  public AbcSplashScreenModule_ProvideVersionCheckerFactory(AbcSplashScreenModule module, Provider<Context> contextProvider, Provider<Startup.Service> startupServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.startupServiceProvider = startupServiceProvider;
  }

  @Override
  public VersionChecker get() {
    // No state is kept between calls; every get() resolves both providers again and calls the
    // module again.
    return provideVersionChecker(module, contextProvider.get(), startupServiceProvider.get());
  }

  public static AbcSplashScreenModule_ProvideVersionCheckerFactory create(AbcSplashScreenModule module, Provider<Context> contextProvider, Provider<Startup.Service> startupServiceProvider) {
    return new AbcSplashScreenModule_ProvideVersionCheckerFactory(module, contextProvider, startupServiceProvider);
  }

  /**
   * A null checker from the module throws NullPointerException.
   */
  public static VersionChecker provideVersionChecker(AbcSplashScreenModule instance, Context context, Startup.Service startupService) {
    return Preconditions.checkNotNull(instance.provideVersionChecker(context, startupService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
