/*
 * Supplies a Startup.Service that the module builds from a Context, a config URL, a Brand, a
 * device id, a version name and a DistributorProvider. Each get() asks all six providers in that
 * order. It then forwards the values through the static provideStartupService, which refuses a
 * null result.
 */
package com.evtetec.datg.android.abc.common.di;

import android.content.Context;

import com.evtetec.datg.android.abc.startup.steps.DistributorProvider;
import com.evtetec.datg.android.abc.startup.steps.Startup;
import com.evtetec.datg.nebula.config.model.Brand;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApiModule_ProvideStartupServiceFactory implements Factory<Startup.Service> {
  private final ApiModule module;

  private final Provider<Context> contextProvider;

  /**
   * Three inputs share the type String: this provider, deviceIdProvider and versionNameProvider.
   * They are told apart only by position, so swapping them in create or the constructor would
   * still compile.
   */
  private final Provider<String> configUrlProvider;

  private final Provider<Brand> brandProvider;

  private final Provider<String> deviceIdProvider;

  private final Provider<String> versionNameProvider;

  private final Provider<DistributorProvider> distributorProvider;

  public ApiModule_ProvideStartupServiceFactory(ApiModule module,
      Provider<Context> contextProvider, Provider<String> configUrlProvider,
      Provider<Brand> brandProvider, Provider<String> deviceIdProvider,
      Provider<String> versionNameProvider, Provider<DistributorProvider> distributorProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configUrlProvider = configUrlProvider;
    this.brandProvider = brandProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.versionNameProvider = versionNameProvider;
    this.distributorProvider = distributorProvider;
  }

  @Override 
  public Startup.Service get() {
    // The three String values go in the order config URL, device id, version name, and that order
    // must match the module method's parameters.
    return provideStartupService(module, contextProvider.get(), configUrlProvider.get(), brandProvider.get(), deviceIdProvider.get(), versionNameProvider.get(), distributorProvider.get());
  }

  public static ApiModule_ProvideStartupServiceFactory create(ApiModule module,
      Provider<Context> contextProvider, Provider<String> configUrlProvider,
      Provider<Brand> brandProvider, Provider<String> deviceIdProvider,
      Provider<String> versionNameProvider, Provider<DistributorProvider> distributorProvider) {
    return new ApiModule_ProvideStartupServiceFactory(module, contextProvider, configUrlProvider, brandProvider, deviceIdProvider, versionNameProvider, distributorProvider);
  }

  public static Startup.Service provideStartupService(ApiModule instance, Context context,
      String configUrl, Brand brand, String deviceId, String versionName,
      DistributorProvider distributorProvider) {
    // A null from the module turns into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideStartupService(context, configUrl, brand, deviceId, versionName, distributorProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
