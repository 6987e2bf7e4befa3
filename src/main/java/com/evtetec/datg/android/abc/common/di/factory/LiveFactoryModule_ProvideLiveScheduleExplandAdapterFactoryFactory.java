/*
 * Supplies the LiveScheduleExpandAdapter.Factory to Dagger by calling
 * provideLiveScheduleExpandAdapterFactory on the stored LiveFactoryModule; no other dependencies
 * are involved.
 */
package com.evtetec.datg.android.abc.common.di.factory;

import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveFactoryModule_ProvideLiveScheduleExplandAdapterFactoryFactory implements Factory<LiveScheduleExpandAdapter.Factory> {
  private final LiveFactoryModule module;

  public LiveFactoryModule_ProvideLiveScheduleExplandAdapterFactoryFactory(LiveFactoryModule module) {
    this.module = module;
  }

  @Override
  public LiveScheduleExpandAdapter.Factory get() {
    return provideLiveScheduleExplandAdapterFactory(module);
  }

  public static LiveFactoryModule_ProvideLiveScheduleExplandAdapterFactoryFactory create(
      LiveFactoryModule module) {
    return new LiveFactoryModule_ProvideLiveScheduleExplandAdapterFactoryFactory(module);
  }

  public static LiveScheduleExpandAdapter.Factory provideLiveScheduleExplandAdapterFactory(LiveFactoryModule instance) {
    // The module's method takes no arguments, so the only work here is the null check: a null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLiveScheduleExpandAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
