/*
 * Holds only a private constant string naming the show tile adapter item.
 */
package com.evtetec.datg.android.abc.common.adapter;

public final class ShowTileAdapterItemKt {
    private static final String TAG = "ShowTileAdapterItem";
}
