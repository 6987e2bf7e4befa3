/*
 * Contract for loading a configuration as a Maybe, which may complete without a value.
 */
package com.evtetec.datg.android.androidtv.analytics;

import com.evtetec.datg.groot.GrootConfiguration;

import io.reactivex.Maybe;

public interface GrootConfigFactory {
    Maybe<? extends GrootConfiguration> loadConfiguration();
}
