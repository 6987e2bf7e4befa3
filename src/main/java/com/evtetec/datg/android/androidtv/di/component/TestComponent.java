/*
 * Declares a second singleton-scoped graph with the same TvApplicationComponent entry points. It
 * is assembled from fifteen modules: the FreeformTvApplicationComponent list without
 * DebugSettingsParentModule.
 */
package com.evtetec.datg.android.androidtv.di.component;

import com.evtetec.datg.android.androidtv.di.module.AnalyticsModule;
import com.evtetec.datg.android.androidtv.di.module.ApiProxyModule;
import com.evtetec.datg.android.androidtv.di.module.ApplicationModule;
import com.evtetec.datg.android.androidtv.di.module.AuthModule;
import com.evtetec.datg.android.androidtv.di.module.BuildConfigModule;
import com.evtetec.datg.android.androidtv.di.module.ConcurrencyMonitoringModule;
import com.evtetec.datg.android.androidtv.di.module.InteractiveAdsModule;
import com.evtetec.datg.android.androidtv.di.module.OmnitureClientModule;
import com.evtetec.datg.android.androidtv.di.module.OneIdModule;
import com.evtetec.datg.android.androidtv.di.module.ProductDataModule;
import com.evtetec.datg.android.androidtv.di.module.ServiceModule;
import com.evtetec.datg.android.androidtv.di.module.StartupModule;
import com.evtetec.datg.android.androidtv.di.module.factory.LiveFactoryModule;
import com.evtetec.datg.android.geo.GeoModule;

import dagger.Component;

import javax.inject.Singleton;

import com.evtetec.datg.android.androidtv.channels.PlutoChannelsModule;

/**
 * Because DebugSettingsParentModule is absent, any binding that only it supplies must come from
 * another source, or this graph fails to build. Changes to the shared modules in
 * FreeformTvApplicationComponent need matching edits here if both graphs are to offer the same
 * bindings.
 */
@Component(modules = {
        ApplicationModule.class,
        ApiProxyModule.class,
        ServiceModule.class,
        StartupModule.class,
        AuthModule.class,
        AnalyticsModule.class,
        OneIdModule.class,
        LiveFactoryModule.class,
        BuildConfigModule.class,
        GeoModule.class,
        ConcurrencyMonitoringModule.class,
        ProductDataModule.class,
        PlutoChannelsModule.class,
        OmnitureClientModule.class,
        InteractiveAdsModule.class
})
@Singleton
public interface TestComponent extends TvApplicationComponent {

}
