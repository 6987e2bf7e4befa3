/*
 * Holds one private static String constant, visible only inside this class.
 */
package com.evtetec.datg.android.abc.playlists;

public final class PlaylistAdapterKt {
    private static final String TAG = "PlaylistAdapter";
}
