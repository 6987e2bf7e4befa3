/*
 * Lets Dagger obtain a ScheduleViewExpandAdapter.Factory: it has no dependencies, so get() just
 * calls the module through the static providesScheduleViewExpandAdapterFactory, which rejects a
 * null result.
 */
package com.evtetec.datg.android.androidtv.di.module.factory;

import com.evtetec.datg.android.androidtv.live.schedule.ScheduleViewExpandAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * LiveFactoryModule's providesScheduleViewExpandAdapterFactory(), as Dagger calls it.
 */
public final class LiveFactoryModule_ProvidesScheduleViewExpandAdapterFactoryFactory implements Factory<ScheduleViewExpandAdapter.Factory> {
  private final LiveFactoryModule module;

  public LiveFactoryModule_ProvidesScheduleViewExpandAdapterFactoryFactory(LiveFactoryModule module) {
    this.module = module;
  }

  @Override
  public ScheduleViewExpandAdapter.Factory get() {
    // Nothing is cached here, so each call asks the module again.
    return providesScheduleViewExpandAdapterFactory(module);
  }

  public static LiveFactoryModule_ProvidesScheduleViewExpandAdapterFactoryFactory create(LiveFactoryModule module) {
    // Only wraps the module; the module method is first called from get().
    return new LiveFactoryModule_ProvidesScheduleViewExpandAdapterFactoryFactory(module);
  }

  public static ScheduleViewExpandAdapter.Factory providesScheduleViewExpandAdapterFactory(LiveFactoryModule instance) {
    // A null from the module makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesScheduleViewExpandAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
