/*
 * Holds two private URL string constants, one for opt-in and one for opt-out.
 */
package com.evtetec.datg.android.abc.analytics.nielsen;

public final class NielsenWebViewActivityKt {
    private static final String NIELSEN_URL_OPT_IN = "nielsenappsdk://0";
    private static final String NIELSEN_URL_OPT_OUT = "nielsenappsdk://1";
}
