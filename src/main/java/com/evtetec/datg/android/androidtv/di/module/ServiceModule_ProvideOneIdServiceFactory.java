/*
 * Lets Dagger obtain a OneIdService: get() resolves Resources from the provider and passes them,
 * with the module, to the static provideOneIdService, which calls the module and refuses a null
 * result.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.content.res.Resources;
import com.evtetec.datg.milano.auth.oneid.OneIdService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the OneID client named by the app's OneID source.
 */
public final class ServiceModule_ProvideOneIdServiceFactory implements Factory<OneIdService> {
  private final ServiceModule module;

  private final Provider<Resources> resourcesProvider;

  public ServiceModule_ProvideOneIdServiceFactory(ServiceModule module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public OneIdService get() {
    // Nothing is cached here; every get() resolves Resources again and calls the module method
    // again.
    return provideOneIdService(module, resourcesProvider.get());
  }

  public static ServiceModule_ProvideOneIdServiceFactory create(ServiceModule module, Provider<Resources> resourcesProvider) {
    return new ServiceModule_ProvideOneIdServiceFactory(module, resourcesProvider);
  }

  public static OneIdService provideOneIdService(ServiceModule instance, Resources resources) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideOneIdService(resources), "Cannot return null from a non-@Nullable @Provides method");
  }
}
