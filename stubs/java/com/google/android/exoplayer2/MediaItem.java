// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2;

import android.net.Uri;

/** What a player plays: an id and where to play it from (with the tag the caller gave it). */
public final class MediaItem {
    public final String mediaId;
    public final PlaybackProperties playbackProperties;

    private MediaItem(String mediaId, PlaybackProperties playbackProperties) {
        this.mediaId = mediaId;
        this.playbackProperties = playbackProperties;
    }

    public static MediaItem fromUri(Uri uri) {
        return new Builder().setUri(uri).build();
    }

    public static final class PlaybackProperties {
        public final Uri uri;
        public final Object tag;

        PlaybackProperties(Uri uri, Object tag) {
            this.uri = uri;
            this.tag = tag;
        }
    }

    public static final class Builder {
        private String mediaId;
        private Uri uri;
        private Object tag;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setUri(String uri) {
            return setUri(uri == null ? null : Uri.parse(uri));
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /** The id defaults to the uri's text. */
        public MediaItem build() {
            String id = mediaId != null ? mediaId : (uri != null ? uri.toString() : "");
            return new MediaItem(id, uri == null ? null : new PlaybackProperties(uri, tag));
        }
    }
}
