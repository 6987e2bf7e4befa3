// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2;

/** How much a player buffers; the stand-in buffers nothing. */
public class DefaultLoadControl {
    public DefaultLoadControl() {
    }
}
