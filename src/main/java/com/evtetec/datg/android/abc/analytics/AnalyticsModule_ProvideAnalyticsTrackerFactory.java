/*
 * Produces the app's AnalyticsTracker for Dagger from seven vendor trackers: New Relic, Omniture,
 * Kochava, Nielsen, comScore, Braze and Open Measurement, the last coming from the player's
 * extension package. get() resolves each tracker from its provider and passes them, with the
 * AnalyticsModule, to the static provideAnalyticsTracker. That method calls the module and rejects
 * a null result.
 */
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

public final class AnalyticsModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
    /**
     * Fields are declared alphabetically; the constructor order is the one that matters.
     */
    private final Provider<BrazeTracker> brazeTrackerProvider;
    private final Provider<ComScoreTracker> comScoreTrackerProvider;
    private final Provider<KochavaTracker> kochavaTrackerProvider;
    /**
     * This module's provideAnalyticsTracker combines the seven trackers into one AnalyticsTracker.
     */
    private final AnalyticsModule module;
    private final Provider<NewRelicTracker> newRelicTrackerProvider;
    private final Provider<NielsenTracker> nielsenTrackerProvider;
    private final Provider<OmnitureTracker> omnitureTrackerProvider;
    private final Provider<OpenMeasurementTracker> openMeasurementTrackerProvider;

    /**
     * Unlike the configuration factory, there is no Heartbeat input here. All seven types differ,
     * so a misordered argument is a compile error.
     */
    public AnalyticsModule_ProvideAnalyticsTrackerFactory(AnalyticsModule analyticsModule, Provider<NewRelicTracker> newRelicTrackerProvider, Provider<OmnitureTracker> omnitureTrackerProvider, Provider<KochavaTracker> kochavaTrackerProvider, Provider<NielsenTracker> nielsenTrackerProvider, Provider<ComScoreTracker> comScoreTrackerProvider, Provider<BrazeTracker> brazeTrackerProvider, Provider<OpenMeasurementTracker> openMeasurementTrackerProvider) {
        this.module = analyticsModule;
        this.newRelicTrackerProvider = newRelicTrackerProvider;
        this.omnitureTrackerProvider = omnitureTrackerProvider;
        this.kochavaTrackerProvider = kochavaTrackerProvider;
        this.nielsenTrackerProvider = nielsenTrackerProvider;
        this.comScoreTrackerProvider = comScoreTrackerProvider;
        this.brazeTrackerProvider = brazeTrackerProvider;
        this.openMeasurementTrackerProvider = openMeasurementTrackerProvider;
    }

    @Override
    public AnalyticsTracker get() {
        // Trackers are fetched left to right in the module's parameter order. A throwing provider
        // stops the call before the module runs, and nothing here caches the result between get()
        // calls.
        return provideAnalyticsTracker(this.module, this.newRelicTrackerProvider.get(), this.omnitureTrackerProvider.get(), this.kochavaTrackerProvider.get(), this.nielsenTrackerProvider.get(), this.comScoreTrackerProvider.get(), this.brazeTrackerProvider.get(), this.openMeasurementTrackerProvider.get());
    }

    /**
     * Takes the same arguments, in the same order, as the constructor.
     */
    public static AnalyticsModule_ProvideAnalyticsTrackerFactory create(AnalyticsModule analyticsModule, Provider<NewRelicTracker> newRelicTrackerProvider, Provider<OmnitureTracker> omnitureTrackerProvider, Provider<KochavaTracker> kochavaTrackerProvider, Provider<NielsenTracker> nielsenTrackerProvider, Provider<ComScoreTracker> comScoreTrackerProvider, Provider<BrazeTracker> brazeTrackerProvider, Provider<OpenMeasurementTracker> openMeasurementTrackerProvider) {
        return new AnalyticsModule_ProvideAnalyticsTrackerFactory(analyticsModule, newRelicTrackerProvider, omnitureTrackerProvider, kochavaTrackerProvider, nielsenTrackerProvider, comScoreTrackerProvider, brazeTrackerProvider, openMeasurementTrackerProvider);
    }

    /**
     * A static path for callers that already hold the trackers; it does no work besides the module
     * call and the null check.
     */
    public static AnalyticsTracker provideAnalyticsTracker(AnalyticsModule analyticsModule, NewRelicTracker newRelicTracker, OmnitureTracker omnitureTracker, KochavaTracker kochavaTracker, NielsenTracker nielsenTracker, ComScoreTracker comScoreTracker, BrazeTracker brazeTracker, OpenMeasurementTracker openMeasurementTracker) {
        // A null tracker from the module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(analyticsModule.provideAnalyticsTracker(newRelicTracker, omnitureTracker, kochavaTracker, nielsenTracker, comScoreTracker, brazeTracker, openMeasurementTracker), "Cannot return null from a non-@Nullable @Provides method");
    }
}
