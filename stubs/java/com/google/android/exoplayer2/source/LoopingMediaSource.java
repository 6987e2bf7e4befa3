// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.source;

/** [child] played [loopCount] times in a row: one stream as long as all the loops. */
public final class LoopingMediaSource extends MediaSource {
    private final MediaSource child;
    private final int loopCount;

    public LoopingMediaSource(MediaSource child, int loopCount) {
        super(child.getUri());
        this.child = child;
        this.loopCount = loopCount;
    }

    @Override
    public String missingAsset(android.content.Context context) {
        return child.missingAsset(context);
    }

    @Override
    public long getDurationMs() {
        return child.getDurationMs() * loopCount;
    }
}
