// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;

public final class MediaLoadData {
    public final int trackType = C.TRACK_TYPE_DEFAULT;
    public final Format trackFormat = null;
}
