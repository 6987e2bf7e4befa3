/*
 * Wraps AnalyticsModule.provideAdvertiserIdProvider as a Dagger factory: get() resolves a Context
 * and passes it, with the module, to the static provide method, which rejects a null result.
 */
package com.evtetec.datg.android.abc.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Observable;

import javax.inject.Provider;

/**
 * Supplies the Observable<String> that the module builds from a Context. Nothing is cached, so each get()
 * asks the module again.
 */
public final class AnalyticsModule_ProvideAdvertiserIdProviderFactory implements Factory<Observable<String>> {
    private final Provider<Context> contextProvider;
    /**
     * This module builds the Observable; this factory only resolves the Context it needs.
     */
    private final AnalyticsModule module;

    public AnalyticsModule_ProvideAdvertiserIdProviderFactory(AnalyticsModule analyticsModule, Provider<Context> contextProvider) {
        this.module = analyticsModule;
        this.contextProvider = contextProvider;
    }

    @Override
    public Observable<String> get() {
        return provideAdvertiserIdProvider(this.module, this.contextProvider.get());
    }

    /**
     * A static entry point that takes the module and the Context provider in constructor order.
     */
    public static AnalyticsModule_ProvideAdvertiserIdProviderFactory create(AnalyticsModule analyticsModule, Provider<Context> contextProvider) {
        return new AnalyticsModule_ProvideAdvertiserIdProviderFactory(analyticsModule, contextProvider);
    }

    public static Observable<String> provideAdvertiserIdProvider(AnalyticsModule analyticsModule, Context context) {
        // Throws a NullPointerException with this message if the module returns null instead of an
        // Observable.
        return Preconditions.checkNotNull(analyticsModule.provideAdvertiserIdProvider(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
