/*
 * Holds one private static String constant, a package-qualified key string.
 */
package com.evtetec.datg.android.abc.reboarding;

public final class ReboardingActivityKt {
    private static final String EXTRA_LAYOUT = "com.evtetec.datg.android.abc.reboarding.layout";
}
