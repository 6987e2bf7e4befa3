// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource extends MediaSource {
    private DashMediaSource(Uri uri) {
        super(uri);
    }

    private DashMediaSource(com.google.android.exoplayer2.MediaItem mediaItem) {
        super(mediaItem.playbackProperties == null ? null : mediaItem.playbackProperties.uri, mediaItem);
    }

    public static final class Factory {
        /**
         * Both factories are ignored in this stub, unlike ExoPlayer, which uses them to fetch the
         * DASH manifest and its media chunks.
         */
        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
        }

        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource(uri);
        }

        public DashMediaSource createMediaSource(com.google.android.exoplayer2.MediaItem mediaItem) {
            return new DashMediaSource(mediaItem);
        }
    }
}
