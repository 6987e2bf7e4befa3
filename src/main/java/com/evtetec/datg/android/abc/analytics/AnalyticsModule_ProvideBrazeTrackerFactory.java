/*
 * Builds a BrazeTracker for Dagger from a Context, a version-name string and the
 * AuthenticationManager, passed with the AnalyticsModule to the module's provideBrazeTracker.
 * get() resolves the three providers in that order, and the static provide method rejects a null
 * tracker.
 */
package com.evtetec.datg.android.abc.analytics;

import android.content.Context;

import com.evtetec.datg.android.abc.analytics.braze.BrazeTracker;
import com.evtetec.datg.android.abc.authentication.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideBrazeTrackerFactory implements Factory<BrazeTracker> {
    private final Provider<AuthenticationManager> authenticationManagerProvider;
    private final Provider<Context> contextProvider;
    /**
     * This module constructs the tracker; this class only resolves its inputs.
     */
    private final AnalyticsModule module;
    private final Provider<String> versionNameProvider;

    /**
     * versionNameProvider is the only String input. Keep it between Context and AuthenticationManager so it
     * matches the module method.
     */
    public AnalyticsModule_ProvideBrazeTrackerFactory(AnalyticsModule analyticsModule, Provider<Context> contextProvider, Provider<String> versionNameProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
        this.module = analyticsModule;
        this.contextProvider = contextProvider;
        this.versionNameProvider = versionNameProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
    }

    @Override
    public BrazeTracker get() {
        // All three values are fetched on each call before the module runs; if one provider
        // throws, the later ones are not asked.
        return provideBrazeTracker(this.module, this.contextProvider.get(), this.versionNameProvider.get(), this.authenticationManagerProvider.get());
    }

    /**
     * Passes its arguments to the constructor in the same order.
     */
    public static AnalyticsModule_ProvideBrazeTrackerFactory create(AnalyticsModule analyticsModule, Provider<Context> contextProvider, Provider<String> versionNameProvider, Provider<AuthenticationManager> authenticationManagerProvider) {
        return new AnalyticsModule_ProvideBrazeTrackerFactory(analyticsModule, contextProvider, versionNameProvider, authenticationManagerProvider);
    }

    public static BrazeTracker provideBrazeTracker(AnalyticsModule analyticsModule, Context context, String versionName, AuthenticationManager authenticationManager) {
        // The module's result must be non-null; otherwise checkNotNull throws a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(analyticsModule.provideBrazeTracker(context, versionName, authenticationManager), "Cannot return null from a non-@Nullable @Provides method");
    }
}
