/*
 * Carries one video playback event: VideoEvent and VideoType values in public final fields, an
 * int, and a String-to-String map filled through the EventInfo methods.
 */
package co.dorrilia.abc.analytics.tracking;

import co.dorrilia.abc.analytics.event.VideoEvent;
import co.dorrilia.abc.analytics.event.VideoType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PlaybackInfo implements EventInfo {
    /**
     * Map key names, e.g. addData(PLAYHEAD_POSITION, 42) stores "42" under "playhead_position".
     */
    public static final String MESSAGE = "message";
    public static final String PLAYHEAD_POSITION = "playhead_position";
    public final VideoEvent eventType;
    public final VideoType videoType;
    public final int analyticsType;
    private final HashMap<String, String> _data;

    public PlaybackInfo(VideoEvent eventType, VideoType videoType, int analyticsType) {
        this.eventType = eventType;
        this.videoType = videoType;
        this.analyticsType = analyticsType;
        this._data = new HashMap<>();
    }

    public void addData(String key, int value) {
        addData(key, Integer.toString(value));
    }

    public void addData(String key, String value) {
        _data.put(key, value);
    }

    /**
     * Read-only view of the live map: later addData or removeData calls show through it, and
     * writing through it throws UnsupportedOperationException.
     */
    public Map<String, String> getData() {
        return Collections.unmodifiableMap(_data);
    }

    /**
     * Detached snapshot, unlike getData; changes made to this object afterwards do not reach it.
     */
    public Map<String, String> getCopy() { return new HashMap<>(_data); }

    public String removeData(String key) {
        return _data.remove(key);
    }

    public int getType() { return 0; }
    public int getEvent() { return 0; }

    public int getAnalyticsType() {
        return 3;
    }
}
