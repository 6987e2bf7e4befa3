// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

/** The track a renderer plays. */
public class TrackSelection {
    private final Format selectedFormat;

    public TrackSelection(Format selectedFormat) {
        this.selectedFormat = selectedFormat;
    }

    public Format getSelectedFormat() {
        return selectedFormat;
    }
}
