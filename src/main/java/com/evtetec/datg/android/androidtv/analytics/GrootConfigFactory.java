package com.evtetec.datg.android.androidtv.analytics;

import com.evtetec.datg.groot.GrootConfiguration;

import o8.i_2;

/**
 * Supplies the GrootConfiguration used to set up analytics.
 */
public interface GrootConfigFactory {
    i_2<? extends GrootConfiguration> loadConfiguration();
}
