/*
 * Supplies an AnalyticsWatch from AnalyticsModule.provideAnalyticsWatch, which takes no inputs;
 * get() and the static provide method both go straight to the module.
 */
package com.evtetec.datg.android.abc.analytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideAnalyticsWatchFactory implements Factory<AnalyticsWatch> {
    private final AnalyticsModule module;

    public AnalyticsModule_ProvideAnalyticsWatchFactory(AnalyticsModule analyticsModule) {
        this.module = analyticsModule;
    }

    @Override
    public AnalyticsWatch get() {
        // Every get() calls the module again, and nothing is held here.
        return provideAnalyticsWatch(this.module);
    }

    public static AnalyticsModule_ProvideAnalyticsWatchFactory create(AnalyticsModule analyticsModule) {
        return new AnalyticsModule_ProvideAnalyticsWatchFactory(analyticsModule);
    }

    public static AnalyticsWatch provideAnalyticsWatch(AnalyticsModule analyticsModule) {
        // Throws a NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(analyticsModule.provideAnalyticsWatch(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
