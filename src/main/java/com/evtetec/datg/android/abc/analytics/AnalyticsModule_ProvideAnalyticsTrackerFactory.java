package com.evtetec.datg.android.abc.analytics;

import com.evtetec.datg.android.abc.analytics.braze.BrazeTracker;
import com.evtetec.datg.android.abc.analytics.comscore.ComScoreTracker;
import com.evtetec.datg.android.abc.analytics.kochava.KochavaTracker;
import com.evtetec.datg.android.abc.analytics.newrelic.NewRelicTracker;
import com.evtetec.datg.android.abc.analytics.nielsen.NielsenTracker;
import com.evtetec.datg.android.abc.analytics.omniture.OmnitureTracker;
import com.evtetec.datg.novacorps.player.ext.openmeasurement.OpenMeasurementTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Gathers seven vendor trackers into one AnalyticsTracker through the module's
 * provideAnalyticsTracker.
 */
public final class AnalyticsModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
    private final Provider<BrazeTracker> brazeTrackerProvider;
    private final Provider<ComScoreTracker> comScoreTrackerProvider;
    private final Provider<KochavaTracker> kochavaTrackerProvider;
    private final AnalyticsModule module;
    private final Provider<NewRelicTracker> newRelicTrackerProvider;
    private final Provider<NielsenTracker> nielsenTrackerProvider;
    private final Provider<OmnitureTracker> omnitureTrackerProvider;
    private final Provider<OpenMeasurementTracker> openMeasurementTrackerProvider;

    /**
     * Order is New Relic, Omniture, Kochava, Nielsen, comScore, Braze, Open Measurement. This
     * matches the module method, not the field declarations.
     */
    public AnalyticsModule_ProvideAnalyticsTrackerFactory(AnalyticsModule analyticsModule, Provider<NewRelicTracker> provider, Provider<OmnitureTracker> provider2, Provider<KochavaTracker> provider3, Provider<NielsenTracker> provider4, Provider<ComScoreTracker> provider5, Provider<BrazeTracker> provider6, Provider<OpenMeasurementTracker> provider7) {
        this.module = analyticsModule;
        this.newRelicTrackerProvider = provider;
        this.omnitureTrackerProvider = provider2;
        this.kochavaTrackerProvider = provider3;
        this.nielsenTrackerProvider = provider4;
        this.comScoreTrackerProvider = provider5;
        this.brazeTrackerProvider = provider6;
        this.openMeasurementTrackerProvider = provider7;
    }

    @Override // javax.inject.Provider
    public AnalyticsTracker get() {
        // All seven trackers are requested on every get(). Whether the same instances come back
        // depends on how each tracker is bound.
        return provideAnalyticsTracker(this.module, this.newRelicTrackerProvider.get(), this.omnitureTrackerProvider.get(), this.kochavaTrackerProvider.get(), this.nielsenTrackerProvider.get(), this.comScoreTrackerProvider.get(), this.brazeTrackerProvider.get(), this.openMeasurementTrackerProvider.get());
    }

    public static AnalyticsModule_ProvideAnalyticsTrackerFactory create(AnalyticsModule analyticsModule, Provider<NewRelicTracker> provider, Provider<OmnitureTracker> provider2, Provider<KochavaTracker> provider3, Provider<NielsenTracker> provider4, Provider<ComScoreTracker> provider5, Provider<BrazeTracker> provider6, Provider<OpenMeasurementTracker> provider7) {
        return new AnalyticsModule_ProvideAnalyticsTrackerFactory(analyticsModule, provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }

    public static AnalyticsTracker provideAnalyticsTracker(AnalyticsModule analyticsModule, NewRelicTracker newRelicTracker, OmnitureTracker omnitureTracker, KochavaTracker kochavaTracker, NielsenTracker nielsenTracker, ComScoreTracker comScoreTracker, BrazeTracker brazeTracker, OpenMeasurementTracker openMeasurementTracker) {
        AnalyticsTracker provideAnalyticsTracker = analyticsModule.provideAnalyticsTracker(newRelicTracker, omnitureTracker, kochavaTracker, nielsenTracker, comScoreTracker, brazeTracker, openMeasurementTracker);
        // A null tracker from the module throws NullPointerException here.
        Preconditions.checkNotNull(provideAnalyticsTracker, "Cannot return null from a non-@Nullable @Provides method");
        return provideAnalyticsTracker;
    }
}
