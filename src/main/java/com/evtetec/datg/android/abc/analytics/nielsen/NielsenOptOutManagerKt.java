/*
 * Holds one private static string constant, LIMIT_AD_TRACKING, and nothing else.
 */
package com.evtetec.datg.android.abc.analytics.nielsen;

public final class NielsenOptOutManagerKt {
    private static final String LIMIT_AD_TRACKING = "limit_ad_tracking";
}
