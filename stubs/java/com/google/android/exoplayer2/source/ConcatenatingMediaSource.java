// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sources played one after another, one window each, as one stream as long as all of them;
 * sources may be added and removed later.
 */
public class ConcatenatingMediaSource extends MediaSource {
    private final List<MediaSource> sources = new ArrayList<>();

    public ConcatenatingMediaSource(MediaSource... sources) {
        super(sources.length == 0 ? null : sources[0].getUri(), null);
        this.sources.addAll(Arrays.asList(sources));
    }

    public synchronized void addMediaSource(MediaSource source) {
        sources.add(source);
    }

    public synchronized void removeMediaSource(int index) {
        sources.remove(index);
    }

    public synchronized int getSize() {
        return sources.size();
    }

    @Override
    public synchronized List<MediaItem> getWindowItems() {
        List<MediaItem> items = new ArrayList<>();
        for (MediaSource source : sources) {
            items.addAll(source.getWindowItems());
        }
        return items;
    }

    @Override
    public synchronized String missingAsset(android.content.Context context) {
        for (MediaSource source : sources) {
            String missing = source.missingAsset(context);
            if (missing != null) return missing;
        }
        return null;
    }

    @Override
    public synchronized long getDurationMs() {
        long duration = 0;
        for (MediaSource source : sources) {
            duration += source.getDurationMs();
        }
        return duration;
    }
}
