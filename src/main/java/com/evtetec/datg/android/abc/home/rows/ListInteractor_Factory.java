/*
 * Creates ListInteractor objects for a Dagger graph by calling its constructor with a
 * Content.Manager and an AnalyticsTracker taken from providers; each get() builds a fresh
 * instance.
 */
package com.evtetec.datg.android.abc.home.rows;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;
import com.evtetec.datg.android.abc.common.content.Content;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListInteractor_Factory implements Factory<ListInteractor> {
    private final Provider<Content.Manager> contentManagerProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public ListInteractor_Factory(Provider<Content.Manager> contentManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.contentManagerProvider = contentManagerProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public ListInteractor get() {
        // Both providers are resolved on each call, content manager first, so two calls give two
        // separate ListInteractor objects.
        return newInstance(contentManagerProvider.get(), analyticsTrackerProvider.get());
    }

    public static ListInteractor_Factory create(Provider<Content.Manager> contentManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new ListInteractor_Factory(contentManagerProvider, analyticsTrackerProvider);
    }

    /**
     * Direct construction without providers, usable when both dependencies are already at hand.
     */
    public static ListInteractor newInstance(Content.Manager contentManager, AnalyticsTracker analyticsTracker) {
        return new ListInteractor(contentManager, analyticsTracker);
    }
}
