/*
 * Dagger module that builds the analytics graph as singletons: per-vendor configuration factories,
 * per-vendor trackers, the advertiser id stream and a play-time stopwatch. The factories are wired
 * into one AnalyticsConfigurationService as loadConfiguration function references, while the
 * trackers are collected into one AnalyticsTracker. Kochava's tracker is itself assembled from
 * three sub-trackers bound by their interfaces. String inputs such as the version name, app name
 * and New Relic id come from @Named bindings outside this module. The Omniture and Open
 * Measurement factories ask for Application rather than Context, so the component must bind both
 * types. Dagger resolves provider order from parameters, so the order of methods here does not
 * matter.
 */
package com.evtetec.datg.android.abc.analytics

import android.app.Application
import android.content.Context

import com.evtetec.datg.android.abc.analytics.braze.BrazeConfigurationFactory
import com.evtetec.datg.android.abc.analytics.braze.BrazeTracker
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreConfigurationFactory
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreTracker
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatConfigurationFactory
import com.evtetec.datg.android.abc.analytics.kochava.Kochava
import com.evtetec.datg.android.abc.analytics.kochava.KochavaConfigurationFactory
import com.evtetec.datg.android.abc.analytics.kochava.KochavaTracker
import com.evtetec.datg.android.abc.analytics.kochava.tracker.KochavaAuthTracker
import com.evtetec.datg.android.abc.analytics.kochava.tracker.KochavaNavigationTracker
import com.evtetec.datg.android.abc.analytics.kochava.tracker.KochavaVideoTracker
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicConfigurationFactory
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicTracker
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenConfigurationFactory
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenTracker
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureConfigurationFactory
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureTracker
import com.evtetec.datg.android.abc.analytics.openmeasurement.OpenMeasurementConfigurationFactory
import com.evtetec.datg.android.abc.authentication.AuthenticationManager
import com.evtetec.datg.android.abc.authentication.EarlyAuthCheck
import com.evtetec.datg.android.abc.common.extensions.advertiserId
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.privacy.MarketingPrivacy
import com.evtetec.datg.groot.omniture.OmnitureConfiguration
import com.evtetec.datg.kyln.KylnInternalStorage
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementTracker
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager

import dagger.Module
import dagger.Provides

import io.reactivex.Observable

import javax.inject.Named
import javax.inject.Singleton

@Module
class AnalyticsModule {

    /**
     * Passes each factory's loadConfiguration as a function reference rather than the factory
     * itself, so the service only sees the loaders. The arguments are positional and must stay in
     * the order of the GrootAnalyticsConfigurationService constructor.
     */
    @Provides
    @Singleton
    fun provideAnalyticsConfigurationService(
        newRelicConfigurationFactory: NewRelicConfigurationFactory,
        omnitureConfigurationFactory: OmnitureConfigurationFactory,
        kochavaConfigurationFactory: KochavaConfigurationFactory,
        nielsenConfigurationFactory: NielsenConfigurationFactory,
        comScoreConfigurationFactory: ComScoreConfigurationFactory,
        brazeConfigurationFactory: BrazeConfigurationFactory,
        heartbeatConfigurationFactory: HeartbeatConfigurationFactory,
        openMeasurementConfigurationFactory: OpenMeasurementConfigurationFactory
    ): AnalyticsConfigurationService {
        return GrootAnalyticsConfigurationService(
            newRelicConfigurationFactory::loadConfiguration,
            omnitureConfigurationFactory::loadConfiguration,
            kochavaConfigurationFactory::loadConfiguration,
            nielsenConfigurationFactory::loadConfiguration,
            comScoreConfigurationFactory::loadConfiguration,
            brazeConfigurationFactory::loadConfiguration,
            heartbeatConfigurationFactory::loadConfiguration,
            openMeasurementConfigurationFactory::loadConfiguration
        )
    }

    /**
     * Guardians.getProfileId() is called only when this singleton is first built, and that result
     * is what the factory receives.
     */
    @Provides
    @Singleton
    fun provideNewRelicConfigurationFactory(
        context: Context,
        @Named("newRelicId") newRelicId: String
    ): NewRelicConfigurationFactory {
        return NewRelicConfigurationFactory(
            context, newRelicId, Guardians.getProfileId()
        )
    }

    /**
     * Bound as a bare Observable<String> with no qualifier, so any injection point in this
     * component asking for Observable<String> gets the advertiser id stream. Because it is a
     * singleton, consumers such as OmnitureTracker share the same Observable instance.
     */
    @Provides
    @Singleton
    fun provideAdvertiserIdProvider(
        context: Context
    ): Observable<String> {
        return context.advertiserId()
    }

    /**
     * Every tracker parameter is itself a singleton, so the trackers held by AnalyticsTracker are
     * the same objects injected anywhere else in the component.
     */
    @Provides
    @Singleton
    fun provideAnalyticsTracker(
        newRelicTracker: NewRelicTracker,
        omnitureTracker: OmnitureTracker,
        kochavaTracker: KochavaTracker,
        nielsenTracker: NielsenTracker,
        comScoreTracker: ComScoreTracker,
        brazeTracker: BrazeTracker,
        openMeasurementTracker: OpenMeasurementTracker
    ): AnalyticsTracker {
        return AnalyticsTracker(
            newRelicTracker,
            omnitureTracker,
            kochavaTracker,
            nielsenTracker,
            comScoreTracker,
            brazeTracker,
            openMeasurementTracker
        )
    }

    /**
     * One stopwatch per component, so every class injecting AnalyticsWatch reads and changes the
     * same elapsed time and position.
     */
    @Provides
    @Singleton
    fun provideAnalyticsWatch(): AnalyticsWatch {
        return AnalyticsWatch()
    }

    @Provides
    @Singleton
    fun provideBrazeTracker(
        context: Context,
        @Named("versionName") versionName: String,
        authenticationManager: AuthenticationManager
    ): BrazeTracker {
        return BrazeTracker(
            context,
            versionName,
            authenticationManager
        )
    }

    @Provides
    @Singleton
    fun provideComScoreTracker(
        userConfigRepository: UserConfigRepository,
        brand: Brand,
        @Named("appName") appName: String,
        marketingPrivacy: MarketingPrivacy
    ): ComScoreTracker {
        return ComScoreTracker(
            userConfigRepository,
            brand,
            appName,
            marketingPrivacy
        )
    }

    /**
     * The Kochava sub-trackers are bound by their Kochava interface types, which is what
     * provideKochavaTracker depends on. Swapping an implementation only means changing what these
     * providers return.
     */
    @Provides
    @Singleton
    fun provideKochavaAuthTracker(): Kochava.AuthTracker {
        return KochavaAuthTracker()
    }

    @Provides
    @Singleton
    fun provideKochavaNavigationTracker(): Kochava.NavigationTracker {
        return KochavaNavigationTracker()
    }

    /**
     * Composes the three interface bindings into the single KochavaTracker that
     * provideAnalyticsTracker receives.
     */
    @Provides
    @Singleton
    fun provideKochavaTracker(
        kochavaAuthTracker: Kochava.AuthTracker,
        kochavaNavigationTracker: Kochava.NavigationTracker,
        kochavaVideoTracker: Kochava.VideoTracker
    ): KochavaTracker {
        return KochavaTracker(
            kochavaAuthTracker,
            kochavaNavigationTracker,
            kochavaVideoTracker
        )
    }

    @Provides
    @Singleton
    fun provideKochavaVideoTracker(): Kochava.VideoTracker {
        return KochavaVideoTracker()
    }

    @Provides
    @Singleton
    fun provideNewRelicTracker(): NewRelicTracker {
        return NewRelicTracker()
    }

    @Provides
    @Singleton
    fun provideNielsenTracker(): NielsenTracker {
        return NielsenTracker()
    }

    /**
     * The qualifier keeps this storage apart from any other KylnInternalStorage binding, so
     * consumers must request it with the same "OmnitureConfigKyln" name. The string
     * "omniture_config_pref" is passed as the storage's name.
     */
    @Provides
    @Named("OmnitureConfigKyln")
    @Singleton
    fun provideOmnitureConfigKyln(
        context: Context
    ): KylnInternalStorage {
        return KylnInternalStorage(
            "omniture_config_pref",
            context
        )
    }

    /**
     * Requests Application rather than Context, so the component must bind Application itself.
     */
    @Provides
    @Singleton
    fun provideOmnitureConfigurationFactory(
        context: Application,
        environmentData: OmnitureConfiguration.EnvironmentData,
        @Named("versionName") versionName: String,
        brand: Brand
    ): OmnitureConfigurationFactory {
        return OmnitureConfigurationFactory(
            context,
            environmentData,
            versionName,
            brand
        )
    }

    /**
     * The parameters are declared in a different order from the constructor call below, which
     * passes earlyAuthCheck before brand. Any reordering must follow OmnitureTracker's positional
     * parameters, not this list.
     */
    @Provides
    @Singleton
    fun provideOmnitureTracker(
        context: Context,
        videoProgressManager: VideoProgressManager,
        userConfigRepository: UserConfigRepository,
        brand: Brand,
        advertiserIdProvider: Observable<String>,
        earlyAuthCheck: EarlyAuthCheck
    ): OmnitureTracker {
        return OmnitureTracker(
            context,
            videoProgressManager,
            userConfigRepository,
            earlyAuthCheck,
            brand,
            advertiserIdProvider
        )
    }

    /**
     * Reuses the versionName binding as the build number given to Open Measurement.
     */
    @Provides
    @Singleton
    fun provideOpenMeasurementConfigurationFactory(
        @Named("versionName") appBuildNumber: String,
        context: Application
    ): OpenMeasurementConfigurationFactory {
        return OpenMeasurementConfigurationFactory(appBuildNumber, context)
    }

    /**
     * Built with no arguments, and unlike the other trackers its type comes from the player
     * library.
     */
    @Provides
    @Singleton
    fun provideOpenMeasurementTracker(
    ): OpenMeasurementTracker {
        return OpenMeasurementTracker()
    }
}
