/*
 * Hands Dagger an RxJava Scheduler by asking RepositoryModule.provideSubscribeOnScheduler for one.
 * The instance get() and the static helper both go through the same path, so both apply the same
 * null check. Nothing is cached here, so every get() call asks the module again.
 */
package com.evtetec.datg.android.abc.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class RepositoryModule_ProvideSubscribeOnSchedulerFactory implements Factory<Scheduler> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideSubscribeOnSchedulerFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideSubscribeOnScheduler(module);
  }

  public static RepositoryModule_ProvideSubscribeOnSchedulerFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideSubscribeOnSchedulerFactory(module);
  }

  public static Scheduler provideSubscribeOnScheduler(RepositoryModule module) {
    return Preconditions.checkNotNull(module.provideSubscribeOnScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
