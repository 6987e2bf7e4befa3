// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

/** A single media file (mp4, webm...). */
public final class ProgressiveMediaSource extends MediaSource {
    private ProgressiveMediaSource(MediaItem mediaItem) {
        super(mediaItem.playbackProperties == null ? null : mediaItem.playbackProperties.uri, mediaItem);
    }

    public static final class Factory {
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(mediaItem);
        }
    }
}
