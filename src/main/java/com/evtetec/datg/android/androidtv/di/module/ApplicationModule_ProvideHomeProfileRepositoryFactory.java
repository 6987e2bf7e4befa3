/*
 * Supplies the HomeProfileRepository through the module's parameterless
 * provideHomeProfileRepository. Each get() asks the module again, so a single shared repository
 * depends on the module or on component scoping.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.home.HomeProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ApplicationModule's provideHomeProfileRepository(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideHomeProfileRepositoryFactory implements Factory<HomeProfileRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHomeProfileRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HomeProfileRepository get() {
    return provideHomeProfileRepository(module);
  }

  public static ApplicationModule_ProvideHomeProfileRepositoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideHomeProfileRepositoryFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with the quoted message rather than being
   * injected.
   */
  public static HomeProfileRepository provideHomeProfileRepository(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideHomeProfileRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
