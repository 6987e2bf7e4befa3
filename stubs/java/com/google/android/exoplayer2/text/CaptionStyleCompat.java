// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.text;

import android.graphics.Color;
import android.graphics.Typeface;

/** How captions are drawn. */
public final class CaptionStyleCompat {
    public static final int EDGE_TYPE_NONE = 0;
    public static final int EDGE_TYPE_OUTLINE = 1;
    public static final int EDGE_TYPE_DROP_SHADOW = 2;
    public static final int EDGE_TYPE_RAISED = 3;
    public static final int EDGE_TYPE_DEPRESSED = 4;

    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE, Color.BLACK, Color.TRANSPARENT, Color.WHITE, EDGE_TYPE_NONE, null);

    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeColor;
    public final int edgeType;
    public final Typeface typeface;

    /**
     * Takes edgeColor before edgeType, unlike ExoPlayer, whose constructor takes edgeType then
     * edgeColor; both are ints, so a call in ExoPlayer's order still compiles.
     */
    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeColor, int edgeType, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeColor = edgeColor;
        this.edgeType = edgeType;
        this.typeface = typeface;
    }
}
