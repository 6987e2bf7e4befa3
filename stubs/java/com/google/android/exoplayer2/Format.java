// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2;

/** What a track carries. Unknown numbers are -1 (NO_VALUE). */
public final class Format {
    public static final int NO_VALUE = -1;
    public static final int SELECTION_FLAG_DEFAULT = 1;
    public static final int SELECTION_FLAG_FORCED = 2;
    public static final int SELECTION_FLAG_AUTOSELECT = 4;

    public final String id;
    public final String sampleMimeType;
    public final int bitrate;
    public final int width;
    public final int height;
    public final int selectionFlags;
    public final String language;

    public Format(String id, String sampleMimeType, int bitrate, int width, int height, int selectionFlags, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.selectionFlags = selectionFlags;
        this.language = language;
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + sampleMimeType + ", " + bitrate + ", " + width + "x" + height + ", " + language + ")";
    }
}
