package com.evtetec.datg.android.abc.analytics;

import io.reactivex.a;

public interface AnalyticsConfigurationService {
    /**
     * Single entry point that callers use to start analytics configuration.
     */
    a initialize();
}
