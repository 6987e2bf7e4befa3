/*
 * Supplies the DefaultRocketClient from ApplicationModule.provideRocketClient, giving it a cache
 * File taken from the injected provider.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.rocket.DefaultRocketClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

public final class ApplicationModule_ProvideRocketClientFactory implements Factory<DefaultRocketClient> {
  private final ApplicationModule module;

  private final Provider<File> cacheFileProvider;

  public ApplicationModule_ProvideRocketClientFactory(ApplicationModule module,
      Provider<File> cacheFileProvider) {
    this.module = module;
    this.cacheFileProvider = cacheFileProvider;
  }

  @Override
  public DefaultRocketClient get() {
    // The cache File is fetched on each get() and the module is called again each time, so whether
    // one client is shared depends on scoping outside this class.
    return provideRocketClient(module, cacheFileProvider.get());
  }

  public static ApplicationModule_ProvideRocketClientFactory create(ApplicationModule module,
      Provider<File> cacheFileProvider) {
    return new ApplicationModule_ProvideRocketClientFactory(module, cacheFileProvider);
  }

  public static DefaultRocketClient provideRocketClient(ApplicationModule instance,
      File cacheFile) {
    // If the module returns null, NullPointerException is thrown with the message shown.
    return Preconditions.checkNotNull(instance.provideRocketClient(cacheFile), "Cannot return null from a non-@Nullable @Provides method");
  }
}
