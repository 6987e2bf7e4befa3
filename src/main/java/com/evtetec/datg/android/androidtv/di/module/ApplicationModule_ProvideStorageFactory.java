/*
 * Produces KylnInternalStorage by passing the Application from applicationProvider to
 * ApplicationModule.provideStorage(). get() resolves the Application on each call, then the static
 * provideStorage calls the module and rejects a null result with NullPointerException.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.app.Application;
import com.evtetec.datg.kyln.KylnInternalStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideStorage(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideStorageFactory implements Factory<KylnInternalStorage> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideStorageFactory(ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public KylnInternalStorage get() {
    return provideStorage(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideStorageFactory create(ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideStorageFactory(module, applicationProvider);
  }

  public static KylnInternalStorage provideStorage(ApplicationModule instance, Application application) {
    // This factory keeps no instance, so if the module builds a new storage object per call, each
    // injection gets its own unless the module method is scoped.
    return Preconditions.checkNotNull(instance.provideStorage(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
