/*
 * Supplies the HeroIndexRepository through the module's parameterless provideHeroIndexRepository.
 * get() calls it every time and returns the result after a null check, keeping nothing between
 * calls.
 */
package com.evtetec.datg.android.androidtv.di.module;

import com.evtetec.datg.android.androidtv.content.hero.HeroIndexRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ApplicationModule's provideHeroIndexRepository(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideHeroIndexRepositoryFactory implements Factory<HeroIndexRepository> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideHeroIndexRepositoryFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public HeroIndexRepository get() {
    return provideHeroIndexRepository(module);
  }

  public static ApplicationModule_ProvideHeroIndexRepositoryFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideHeroIndexRepositoryFactory(module);
  }

  /**
   * Throws NullPointerException with the quoted message when the module returns null. It is
   * static, so the component can call it with just the module.
   */
  public static HeroIndexRepository provideHeroIndexRepository(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideHeroIndexRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
