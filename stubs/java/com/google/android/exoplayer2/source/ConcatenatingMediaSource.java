// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.source;

/** The given streams played one after the other: one stream as long as all of them. */
public final class ConcatenatingMediaSource extends MediaSource {
    private final MediaSource[] sources;

    public ConcatenatingMediaSource(MediaSource... sources) {
        super(sources.length == 0 ? null : sources[0].getUri());
        this.sources = sources.clone();
    }

    @Override
    public String missingAsset(android.content.Context context) {
        for (MediaSource source : sources) {
            String missing = source.missingAsset(context);
            if (missing != null) return missing;
        }
        return null;
    }

    @Override
    public long getDurationMs() {
        long duration = 0;
        for (MediaSource source : sources) {
            duration += source.getDurationMs();
        }
        return duration;
    }
}
