package com.evtetec.datg.android.abc.common.di;

import com.evtetec.datg.android.abc.analytics.AnalyticsModule;
import com.evtetec.datg.android.abc.common.di.factory.LiveFactoryModule;
import com.evtetec.datg.android.geo.GeoModule;
import com.evtetec.dtci.android.debugsettings.DebugSettingsParentModule;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Application component
 */
@Singleton // Constrains this component to one-per-application
@Component(modules = {BuildConfigModule.class,
        AbcModule.class,
        AnalyticsModule.class,
        ApplicationModule.class,
        ApiModule.class,
        ManagerModule.class,
        RepositoryModule.class,
        CastModule.class,
        OneIdModule.class,
        AuthModule.class,
        NavigationModule.class,
        LiveFactoryModule.class,
        DistributorModule.class,
        GeoModule.class,
        ConcurrencyMonitoringModule.class,
        DebugSettingsParentModule.class,
        MarketingPrivacyModule.class
})
public interface FreeformApplicationComponent extends BaseApplicationComponent {
}
