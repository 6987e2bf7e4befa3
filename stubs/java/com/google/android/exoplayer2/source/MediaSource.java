// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * A stream to play. Nothing is decoded: every stream is taken as DEFAULT_DURATION_MS long, and
 * the listeners hear one completed load when the player has prepared it.
 */
public abstract class MediaSource {
    public static final long DEFAULT_DURATION_MS = 10 * 60 * 1000L;

    private final Uri uri;
    private final List<Object[]> listeners = new ArrayList<>();

    private final MediaItem mediaItem;

    protected MediaSource(Uri uri) {
        this(uri, uri == null ? null : MediaItem.fromUri(uri));
    }

    protected MediaSource(Uri uri, MediaItem mediaItem) {
        this.uri = uri;
        this.mediaItem = mediaItem;
    }

    /** The items of the windows this source plays, in order: here its own one. */
    public java.util.List<MediaItem> getWindowItems() {
        return mediaItem == null ? java.util.Collections.emptyList() : java.util.Collections.singletonList(mediaItem);
    }

    /** Names a period of the source. */
    public static final class MediaPeriodId {
        public final Object periodUid;
        public final long windowSequenceNumber;

        public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
            this.periodUid = periodUid;
            this.windowSequenceNumber = windowSequenceNumber;
        }
    }

    public Uri getUri() {
        return uri;
    }

    public long getDurationMs() {
        return DEFAULT_DURATION_MS;
    }

    /**
     * The path of an "asset:///" file this source reads that the app does not bundle, or null when
     * it reads none (or the context is unknown).
     */
    public String missingAsset(Context context) {
        if (context == null || uri == null || !"asset".equals(uri.getScheme())) return null;
        String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        try {
            context.getAssets().open(path).close();
            return null;
        } catch (java.io.IOException e) {
            return path;
        }
    }

    public void addEventListener(Handler handler, MediaSourceEventListener listener) {
        listeners.add(new Object[]{handler, listener});
    }

    public void removeEventListener(MediaSourceEventListener listener) {
        listeners.removeIf(entry -> entry[1] == listener);
    }

    /** Called by the player once the stream is "loaded". */
    public void onLoaded() {
        LoadEventInfo info = new LoadEventInfo(uri);
        MediaLoadData data = new MediaLoadData();
        for (Object[] entry : new ArrayList<>(listeners)) {
            MediaSourceEventListener listener = (MediaSourceEventListener) entry[1];
            ((Handler) entry[0]).post(() -> listener.onLoadCompleted(0, new MediaPeriodId(uri, 0), info, data));
        }
    }
}
