/*
 * Supplies a DistributorProvider by taking an AccessEnablerDistributorProvider from its Provider
 * and passing it to DistributorModule.provideDistributorProvider. A null result is rejected. The
 * instance get method is the normal path. The static create and provideDistributorProvider methods
 * let callers build the factory, or run the module method directly without one.
 */
package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.startup.steps.AccessEnablerDistributorProvider;
import com.evtetec.datg.android.abc.startup.steps.DistributorProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DistributorModule_ProvideDistributorProviderFactory implements Factory<DistributorProvider> {
  private final DistributorModule module;

  private final Provider<AccessEnablerDistributorProvider> adobeDistributorProvider;

  public DistributorModule_ProvideDistributorProviderFactory(DistributorModule module,
      Provider<AccessEnablerDistributorProvider> adobeDistributorProvider) {
    this.module = module;
    this.adobeDistributorProvider = adobeDistributorProvider;
  }

  @Override
  public DistributorProvider get() {
    // The dependency is requested again on every call and nothing is cached here, so any reuse of
    // instances depends on the Provider passed in.
    return provideDistributorProvider(module, adobeDistributorProvider.get());
  }

  public static DistributorModule_ProvideDistributorProviderFactory create(DistributorModule module,
      Provider<AccessEnablerDistributorProvider> adobeDistributorProvider) {
    return new DistributorModule_ProvideDistributorProviderFactory(module, adobeDistributorProvider);
  }

  public static DistributorProvider provideDistributorProvider(DistributorModule instance,
      AccessEnablerDistributorProvider adobeDistributorProvider) {
    // Only the module's return value is null-checked. A null result throws NullPointerException
    // with this message, while a null argument is passed through unchecked.
    return Preconditions.checkNotNull(instance.provideDistributorProvider(adobeDistributorProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
