/*
 * Holds NO_AFFILIATE, one string constant shared across the live package.
 */
package com.evtetec.datg.android.abc.live;

public final class LiveKt {
    public static final String NO_AFFILIATE = "-1";
}
