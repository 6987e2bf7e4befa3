// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.extractor;

/** The containers a progressive stream may come in (MP4 and the other usual ones). */
public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
