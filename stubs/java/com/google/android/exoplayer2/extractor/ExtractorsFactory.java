// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.extractor;

/** Chooses how a progressive stream's container is read. */
public interface ExtractorsFactory {
}
