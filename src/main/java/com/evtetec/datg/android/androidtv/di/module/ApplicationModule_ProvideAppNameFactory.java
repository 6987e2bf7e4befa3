/*
 * Supplies a String app name derived from the Application. get() fetches the Application from its
 * provider and hands it to the module's provideAppName, which decides how the name is read.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideAppName(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideAppNameFactory implements Factory<String> {
  private final ApplicationModule module;

  /**
   * The Application is fetched on each get() and is never stored here.
   */
  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideAppNameFactory(ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public String get() {
    return provideAppName(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideAppNameFactory create(ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideAppNameFactory(module, applicationProvider);
  }

  /**
   * Static, so the component can pass an Application it already holds. A null name throws
   * NullPointerException with the quoted message.
   */
  public static String provideAppName(ApplicationModule instance, Application application) {
    return Preconditions.checkNotNull(instance.provideAppName(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
