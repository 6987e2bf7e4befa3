/*
 * Produces a ConfigLoader for Dagger by handing the Startup.Service from its provider to
 * AbcSplashScreenModule.provideConfigLoader. get() reads the provider and calls the module on each
 * invocation, while the static provideConfigLoader takes a service directly. Both stop a null
 * module result with Preconditions.checkNotNull.
 */
package com.evtetec.datg.android.abc.startup;

import com.evtetec.datg.android.abc.startup.steps.ConfigLoader;
import com.evtetec.datg.android.abc.startup.steps.Startup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbcSplashScreenModule_ProvideConfigLoaderFactory
    implements Factory<ConfigLoader> {
  private final AbcSplashScreenModule module;

  private final Provider<Startup.Service> startupServiceProvider;

  public AbcSplashScreenModule_ProvideConfigLoaderFactory(
      AbcSplashScreenModule module, Provider<Startup.Service> startupServiceProvider) {
    this.module = module;
    this.startupServiceProvider = startupServiceProvider;
  }

  @Override
  public ConfigLoader get() {
    // No result is cached in this class, so two get() calls mean two module calls.
    return Preconditions.checkNotNull(
        module.provideConfigLoader(startupServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AbcSplashScreenModule_ProvideConfigLoaderFactory create(
      AbcSplashScreenModule module, Provider<Startup.Service> startupServiceProvider) {
    // Returns a new factory each time; nothing is shared between factories made this way.
    return new AbcSplashScreenModule_ProvideConfigLoaderFactory(module, startupServiceProvider);
  }

  /** Proxies {@link AbcSplashScreenModule#provideConfigLoader(Startup.Service)}. */
  public static ConfigLoader provideConfigLoader(
      AbcSplashScreenModule instance, Startup.Service startupService) {
    return Preconditions.checkNotNull(
        instance.provideConfigLoader(startupService),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
