/*
 * Wraps ApplicationModule.provideResources() so the component can inject Android Resources. The
 * module method takes no injected arguments, so this factory holds only the module. Every get()
 * goes through the static provideResources, which calls the module and throws NullPointerException
 * with the shown message if it returns null.
 */
package com.evtetec.datg.android.androidtv.di.module;

import android.content.res.Resources;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ApplicationModule's provideResources(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideResourcesFactory implements Factory<Resources> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideResourcesFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Resources get() {
    return provideResources(module);
  }

  public static ApplicationModule_ProvideResourcesFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideResourcesFactory(module);
  }

  public static Resources provideResources(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideResources(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
