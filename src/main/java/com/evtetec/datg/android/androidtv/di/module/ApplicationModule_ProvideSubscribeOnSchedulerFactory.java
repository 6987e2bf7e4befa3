/*
 * Publishes the Scheduler from ApplicationModule.provideSubscribeOnScheduler() as a Dagger Factory
 * of Scheduler. It holds only the module because that method takes no arguments. get() and the
 * static helper call the module each time, and a null return throws NullPointerException with the
 * shown message.
 */
package com.evtetec.datg.android.androidtv.di.module;

import io.reactivex.Scheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * ApplicationModule's provideSubscribeOnScheduler(), as Dagger calls it.
 */
public final class ApplicationModule_ProvideSubscribeOnSchedulerFactory implements Factory<Scheduler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideSubscribeOnSchedulerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideSubscribeOnScheduler(module);
  }

  public static ApplicationModule_ProvideSubscribeOnSchedulerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideSubscribeOnSchedulerFactory(module);
  }

  public static Scheduler provideSubscribeOnScheduler(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideSubscribeOnScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
