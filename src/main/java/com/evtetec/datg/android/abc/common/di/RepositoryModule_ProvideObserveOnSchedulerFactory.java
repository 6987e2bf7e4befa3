/*
 * Supplies an RxJava Scheduler chosen by RepositoryModule.provideObserveOnScheduler, which needs
 * no inputs, so only the module is held. Each get() asks the module again, and a null Scheduler
 * throws NullPointerException with the given message.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class RepositoryModule_ProvideObserveOnSchedulerFactory implements Factory<Scheduler> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideObserveOnSchedulerFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideObserveOnScheduler(module);
  }

  public static RepositoryModule_ProvideObserveOnSchedulerFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideObserveOnSchedulerFactory(module);
  }

  public static Scheduler provideObserveOnScheduler(RepositoryModule instance) {
    return Preconditions.checkNotNull(instance.provideObserveOnScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
