/*
 * Makes ApplicationModule.provideObserveOnScheduler() available as a Dagger Factory of Scheduler.
 * create() binds a module instance and get() delegates to the static provideObserveOnScheduler.
 * That method calls the module each time and throws NullPointerException with the shown message if
 * the module returns null.
 */
package com.evtetec.datg.android.androidtv.di.module;

import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ApplicationModule's provideObserveOnScheduler(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideObserveOnSchedulerFactory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideObserveOnSchedulerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideObserveOnScheduler(module);
  }

  public static ApplicationModule_ProvideObserveOnSchedulerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideObserveOnSchedulerFactory(module);
  }

  public static Scheduler provideObserveOnScheduler(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideObserveOnScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
