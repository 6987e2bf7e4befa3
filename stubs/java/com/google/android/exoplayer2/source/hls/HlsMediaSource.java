// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends MediaSource {
    private HlsMediaSource(Uri uri) {
        super(uri);
    }

    private HlsMediaSource(com.google.android.exoplayer2.MediaItem mediaItem) {
        super(mediaItem.playbackProperties == null ? null : mediaItem.playbackProperties.uri, mediaItem);
    }

    public static final class Factory {
        /**
         * Ignores the data source factory, which ExoPlayer uses to load playlists and segments.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }

        public HlsMediaSource createMediaSource(com.google.android.exoplayer2.MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem);
        }
    }
}
