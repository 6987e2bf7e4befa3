// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.upstream;

/** Estimates the bandwidth the player has. */
public interface BandwidthMeter {
}
