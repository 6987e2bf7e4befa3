/*
 * Produces the AnalyticsConfigurationService for Dagger by gathering eight per-vendor
 * configuration factories: New Relic, Omniture, Kochava, Nielsen, comScore, Braze, Heartbeat and
 * Open Measurement. It passes them, with the AnalyticsModule, to the module's
 * provideAnalyticsConfigurationService. The constructor, create, get and the static provide method
 * all use that same vendor order, while the fields are declared alphabetically. The static provide
 * method is the only place the module is called, and it rejects a null service.
 */
package com.evtetec.datg.android.abc.analytics;

import com.evtetec.datg.android.abc.analytics.braze.BrazeConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.heartbeat.HeartbeatConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureConfigurationFactory;
import com.evtetec.datg.android.abc.analytics.openmeasurement.OpenMeasurementConfigurationFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Factory, so Dagger uses get() to obtain the service.
 */
public final class AnalyticsModule_ProvideAnalyticsConfigurationServiceFactory implements Factory<AnalyticsConfigurationService> {
    /**
     * Provider fields are listed alphabetically, unlike the parameter order, so match them by type
     * and not by position.
     */
    private final Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider;
    private final Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider;
    private final Provider<HeartbeatConfigurationFactory> heartbeatConfigurationFactoryProvider;
    private final Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider;
    private final Provider<NewRelicConfigurationFactory> newRelicConfigurationFactoryProvider;
    private final Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider;
    private final Provider<OmnitureConfigurationFactory> omnitureConfigurationFactoryProvider;
    private final Provider<OpenMeasurementConfigurationFactory> openMeasurementConfigurationFactoryProvider;
    /**
     * This module's provideAnalyticsConfigurationService combines the eight configuration
     * factories into one service; this class only supplies its arguments.
     */
    private final AnalyticsModule module;

    /**
     * Every parameter has a distinct type, so passing providers in the wrong order fails to
     * compile rather than silently swapping vendors. The order here runs from New Relic first to
     * Open Measurement last.
     */
    public AnalyticsModule_ProvideAnalyticsConfigurationServiceFactory(AnalyticsModule analyticsModule, Provider<NewRelicConfigurationFactory> newRelicConfigurationFactoryProvider, Provider<OmnitureConfigurationFactory> omnitureConfigurationFactoryProvider, Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider, Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider, Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider, Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider, Provider<HeartbeatConfigurationFactory> heartbeatConfigurationFactoryProvider, Provider<OpenMeasurementConfigurationFactory> openMeasurementConfigurationFactoryProvider) {
        this.module = analyticsModule;
        this.newRelicConfigurationFactoryProvider = newRelicConfigurationFactoryProvider;
        this.omnitureConfigurationFactoryProvider = omnitureConfigurationFactoryProvider;
        this.kochavaConfigurationFactoryProvider = kochavaConfigurationFactoryProvider;
        this.nielsenConfigurationFactoryProvider = nielsenConfigurationFactoryProvider;
        this.comScoreConfigurationFactoryProvider = comScoreConfigurationFactoryProvider;
        this.brazeConfigurationFactoryProvider = brazeConfigurationFactoryProvider;
        this.heartbeatConfigurationFactoryProvider = heartbeatConfigurationFactoryProvider;
        this.openMeasurementConfigurationFactoryProvider = openMeasurementConfigurationFactoryProvider;
    }

    @Override
    public AnalyticsConfigurationService get() {
        // Each get() resolves all eight factories left to right before calling the module, so a
        // provider that throws stops the call and no service is built. Whether the factories are
        // new or shared objects depends on their bindings, not on this class.
        return provideAnalyticsConfigurationService(this.module, this.newRelicConfigurationFactoryProvider.get(), this.omnitureConfigurationFactoryProvider.get(), this.kochavaConfigurationFactoryProvider.get(), this.nielsenConfigurationFactoryProvider.get(), this.comScoreConfigurationFactoryProvider.get(), this.brazeConfigurationFactoryProvider.get(), this.heartbeatConfigurationFactoryProvider.get(), this.openMeasurementConfigurationFactoryProvider.get());
    }

    /**
     * Has the same parameter list as the constructor and does nothing beyond calling new.
     */
    public static AnalyticsModule_ProvideAnalyticsConfigurationServiceFactory create(AnalyticsModule analyticsModule, Provider<NewRelicConfigurationFactory> newRelicConfigurationFactoryProvider, Provider<OmnitureConfigurationFactory> omnitureConfigurationFactoryProvider, Provider<KochavaConfigurationFactory> kochavaConfigurationFactoryProvider, Provider<NielsenConfigurationFactory> nielsenConfigurationFactoryProvider, Provider<ComScoreConfigurationFactory> comScoreConfigurationFactoryProvider, Provider<BrazeConfigurationFactory> brazeConfigurationFactoryProvider, Provider<HeartbeatConfigurationFactory> heartbeatConfigurationFactoryProvider, Provider<OpenMeasurementConfigurationFactory> openMeasurementConfigurationFactoryProvider) {
        return new AnalyticsModule_ProvideAnalyticsConfigurationServiceFactory(analyticsModule, newRelicConfigurationFactoryProvider, omnitureConfigurationFactoryProvider, kochavaConfigurationFactoryProvider, nielsenConfigurationFactoryProvider, comScoreConfigurationFactoryProvider, brazeConfigurationFactoryProvider, heartbeatConfigurationFactoryProvider, openMeasurementConfigurationFactoryProvider);
    }

    /**
     * Can be called with already-resolved factories, skipping the providers entirely; the
     * arguments go to the module in the same vendor order.
     */
    public static AnalyticsConfigurationService provideAnalyticsConfigurationService(AnalyticsModule analyticsModule, NewRelicConfigurationFactory newRelicConfigurationFactory, OmnitureConfigurationFactory omnitureConfigurationFactory, KochavaConfigurationFactory kochavaConfigurationFactory, NielsenConfigurationFactory nielsenConfigurationFactory, ComScoreConfigurationFactory comScoreConfigurationFactory, BrazeConfigurationFactory brazeConfigurationFactory, HeartbeatConfigurationFactory heartbeatConfigurationFactory, OpenMeasurementConfigurationFactory openMeasurementConfigurationFactory) {
        // A null from the module is turned into a NullPointerException with this message, because
        // the provide method is not declared nullable.
        return Preconditions.checkNotNull(analyticsModule.provideAnalyticsConfigurationService(newRelicConfigurationFactory, omnitureConfigurationFactory, kochavaConfigurationFactory, nielsenConfigurationFactory, comScoreConfigurationFactory, brazeConfigurationFactory, heartbeatConfigurationFactory, openMeasurementConfigurationFactory), "Cannot return null from a non-@Nullable @Provides method");
    }
}
