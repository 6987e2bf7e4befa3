package com.evtetec.datg.android.androidtv.di.module.factory;

import com.evtetec.datg.android.androidtv.live.schedule.ScheduleViewExpandAdapter;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Declares Dependencies for live classes
 * which require a method of injection other than constructor injection.
 */
@dagger.Module
public final class LiveFactoryModule {

    /**
     * Singleton scope means every injection site in the component shares one Factory instance.
     */
    @Provides
    @Singleton
    public final ScheduleViewExpandAdapter.Factory providesScheduleViewExpandAdapterFactory() {
        return new ScheduleViewExpandAdapter.Factory();
    }

}
