/*
 * Holds only a private tag string, reachable from nothing outside this class.
 */
package com.evtetec.datg.android.abc.common.rows.video;

public final class VideoRowAdapterKt {
    private static final String TAG = "VideoRowAdapter";
}
