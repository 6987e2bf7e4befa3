/*
 * Holds one private tag string naming the end card playlist view holder.
 */
package com.evtetec.datg.android.abc.player;

public final class EndCardPlaylistViewHolderKt {

    private static final String TAG = "EndCardPlaylistViewHolder";
}
