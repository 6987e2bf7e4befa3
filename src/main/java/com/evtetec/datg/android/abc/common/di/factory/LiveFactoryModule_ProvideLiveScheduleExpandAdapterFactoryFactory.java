/*
 * Wraps a module instance so the injection framework can get the schedule expand adapter factory
 * on demand. The create method builds the wrapper, get calls the module's provider method, and the
 * static helper rejects a null result.
 */
package com.evtetec.datg.android.abc.common.di.factory;

import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveFactoryModule_ProvideLiveScheduleExpandAdapterFactoryFactory implements Factory<LiveScheduleExpandAdapter.Factory> {
  private final LiveFactoryModule module;

  public LiveFactoryModule_ProvideLiveScheduleExpandAdapterFactoryFactory(LiveFactoryModule module) {
    this.module = module;
  }

  @Override
  public LiveScheduleExpandAdapter.Factory get() {
    // This wrapper does no caching: each call asks the module again, so reuse of one instance
    // depends on the component's scoping.
    return provideLiveScheduleExpandAdapterFactory(module);
  }

  public static LiveFactoryModule_ProvideLiveScheduleExpandAdapterFactoryFactory create(LiveFactoryModule module) {
    return new LiveFactoryModule_ProvideLiveScheduleExpandAdapterFactoryFactory(module);
  }

  public static LiveScheduleExpandAdapter.Factory provideLiveScheduleExpandAdapterFactory(LiveFactoryModule instance) {
    // checkNotNull throws NullPointerException with this message if the module ever returns null.
    return Preconditions.checkNotNull(instance.provideLiveScheduleExpandAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
