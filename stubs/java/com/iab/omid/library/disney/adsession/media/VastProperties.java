// Stand-in for the IAB Open Measurement (OMID) Android SDK (not served by any registry): only the members this app calls.
package com.iab.omid.library.disney.adsession.media;

import com.iab.omid.library.disney.utils.OmidChecks;

/** Whether a video ad can be skipped (and after how long), whether it autoplays, and where it plays. */
public final class VastProperties {
    private final boolean skippable;
    private final Float skipOffset;
    private final boolean autoPlay;
    private final Position position;

    private VastProperties(boolean skippable, Float skipOffset, boolean autoPlay, Position position) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static VastProperties createVastPropertiesForSkippableMedia(float skipOffset, boolean autoPlay, Position position) {
        OmidChecks.notNull(position, "Position is null");
        return new VastProperties(true, skipOffset, autoPlay, position);
    }

    public static VastProperties createVastPropertiesForNonSkippableMedia(boolean autoPlay, Position position) {
        OmidChecks.notNull(position, "Position is null");
        return new VastProperties(false, null, autoPlay, position);
    }

    public boolean isSkippable() { return skippable; }
    public Float getSkipOffset() { return skipOffset; }
    public boolean isAutoPlay() { return autoPlay; }
    public Position getPosition() { return position; }

    @Override
    public String toString() {
        return "VastProperties(skippable=" + skippable + ", autoPlay=" + autoPlay + ", position=" + position + ")";
    }
}
