/*
 * Exposes an advertiser ID and whether the user has limited ad tracking.
 */
package com.evtetec.datg.android.abc.analytics;

public interface AdvertiserIdProvider {
    boolean isLimitAdTrackingEnabled();

    String provideAdvertiserId();
}
