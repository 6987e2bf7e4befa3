/*
 * Starts analytics setup as an RxJava Completable that signals either completion or an error.
 */
package com.evtetec.datg.android.abc.analytics;

import io.reactivex.Completable;

public interface AnalyticsConfigurationService {
    Completable initialize();
}
