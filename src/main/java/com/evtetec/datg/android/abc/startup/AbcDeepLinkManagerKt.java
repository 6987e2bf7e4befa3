/*
 * Holds one private String constant in an otherwise empty final class.
 */
package com.evtetec.datg.android.abc.startup;

public final class AbcDeepLinkManagerKt {
    private static final String TAG = "AbcDeepLinkManager";
}
