/*
 * Exposes a readable and replaceable analytics tracker for implementing classes.
 */
package com.evtetec.datg.android.abc.common;

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker;

public interface LifecycleTracker {

    AnalyticsTracker getAnalyticsTracker();
    void setAnalyticsTracker(AnalyticsTracker analyticsTracker);
}
