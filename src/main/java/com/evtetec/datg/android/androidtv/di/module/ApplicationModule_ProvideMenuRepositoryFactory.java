/*
 * Supplies MenuRepository by passing the Application from applicationProvider into
 * ApplicationModule.provideMenuRepository(). The provider is stored, not resolved, when the
 * factory is built, so the Application is fetched only when get() runs, and again on every call.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.app.Application;
import com.evtetec.datg.android.androidtv.main.MenuRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationModule's provideMenuRepository(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideMenuRepositoryFactory implements Factory<MenuRepository> {
  private final ApplicationModule module;

  private final Provider<Application> applicationProvider;

  public ApplicationModule_ProvideMenuRepositoryFactory(ApplicationModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MenuRepository get() {
    return provideMenuRepository(module, applicationProvider.get());
  }

  public static ApplicationModule_ProvideMenuRepositoryFactory create(ApplicationModule module, Provider<Application> applicationProvider) {
    return new ApplicationModule_ProvideMenuRepositoryFactory(module, applicationProvider);
  }

  public static MenuRepository provideMenuRepository(ApplicationModule instance, Application application) {
    // The static form takes an Application that is already resolved, so a caller outside get()
    // must supply it; a null result from the module raises NullPointerException here.
    return Preconditions.checkNotNull(instance.provideMenuRepository(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
