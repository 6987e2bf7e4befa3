// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.source.hls.playlist;

import java.util.List;

public final class HlsMediaPlaylist {
    public final List<Segment> segments;

    public HlsMediaPlaylist(List<Segment> segments) {
        this.segments = segments;
    }

    public static final class Segment {
        public final long relativeStartTimeUs;

        public Segment(long relativeStartTimeUs) {
            this.relativeStartTimeUs = relativeStartTimeUs;
        }
    }
}
