/*
 * Defines a concrete, singleton-scoped application graph. The @Component annotation lists the
 * sixteen modules whose bindings it combines, and all of its entry points come from
 * TvApplicationComponent because its own body adds none.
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

import com.evtetec.dtci.android.debugsettings.DebugSettingsParentModule;

import javax.inject.Singleton;

import com.evtetec.datg.android.androidtv.channels.PlutoChannelsModule;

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
        DebugSettingsParentModule.class,
        OmnitureClientModule.class,
        InteractiveAdsModule.class
})
@Singleton
public interface FreeformTvApplicationComponent extends TvApplicationComponent {


}
