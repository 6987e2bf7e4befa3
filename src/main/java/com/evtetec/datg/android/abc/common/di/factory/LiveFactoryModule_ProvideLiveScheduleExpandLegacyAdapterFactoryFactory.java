/*
 * Lets the injection framework reach the module's legacy adapter factory provider. Requests flow
 * from get or the static helper into the module, and a null result is rejected before it reaches
 * callers.
 */
package com.evtetec.datg.android.abc.common.di.factory;

import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapterLegacy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LiveFactoryModule_ProvideLiveScheduleExpandLegacyAdapterFactoryFactory implements Factory<LiveScheduleExpandAdapterLegacy.Factory> {
  private final LiveFactoryModule module;

  public LiveFactoryModule_ProvideLiveScheduleExpandLegacyAdapterFactoryFactory(
      LiveFactoryModule module) {
    this.module = module;
  }

  @Override
  public LiveScheduleExpandAdapterLegacy.Factory get() {
    // Delegates to the static helper, so the instance path and the static path share the same null
    // check.
    return provideLiveScheduleExpandLegacyAdapterFactory(module);
  }

  public static LiveFactoryModule_ProvideLiveScheduleExpandLegacyAdapterFactoryFactory create(
      LiveFactoryModule module) {
    return new LiveFactoryModule_ProvideLiveScheduleExpandLegacyAdapterFactoryFactory(module);
  }

  public static LiveScheduleExpandAdapterLegacy.Factory provideLiveScheduleExpandLegacyAdapterFactory(
      LiveFactoryModule instance) {
    // A null from the module throws NullPointerException here rather than passing null on to an
    // injected field.
    return Preconditions.checkNotNull(instance.provideLiveScheduleExpandLegacyAdapterFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
