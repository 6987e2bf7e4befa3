/*
 * Supplies the injection graph with one factory object for each of the two schedule expand adapter
 * types. Neither provider method takes inputs; each builds its factory directly with a no-argument
 * constructor.
 */
package com.evtetec.datg.android.abc.common.di.factory;

import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapter;
import com.evtetec.datg.android.abc.live.guide.LiveScheduleExpandAdapterLegacy;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public final class LiveFactoryModule {

    /**
     * Singleton scope means a singleton-scoped component builds this Factory once and hands the
     * same object to every consumer.
     */
    @Provides
    @Singleton
    public final LiveScheduleExpandAdapter.Factory provideLiveScheduleExpandAdapterFactory() {
        return new LiveScheduleExpandAdapter.Factory();
    }

    @Provides
    @Singleton
    public final LiveScheduleExpandAdapterLegacy.Factory provideLiveScheduleExpandLegacyAdapterFactory() {
        return new LiveScheduleExpandAdapterLegacy.Factory();
    }
}
