/*
 * Holds only a private tag string, reachable from nothing outside this class.
 */
package com.evtetec.datg.android.abc.common.rows.link;

public final class LinkRowAdapterKt {
    private static final String TAG = "LinkRowAdapter";
}
