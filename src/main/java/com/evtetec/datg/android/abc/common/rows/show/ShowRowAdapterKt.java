/*
 * Holds only a private tag string, reachable from nothing outside this class.
 */
package com.evtetec.datg.android.abc.common.rows.show;

public final class ShowRowAdapterKt {
    private static final String TAG = "ShowRowAdapter";
}
