// Stand-in for the IAB Open Measurement (OMID) Android SDK (not served by any registry): only the members this app calls.
package com.iab.omid.library.disney.adsession.media;

import com.iab.omid.library.disney.adsession.AdSession;
import com.iab.omid.library.disney.utils.OmidChecks;


/** Playback events of a video ad of one session, recorded on the session's log. */
public final class MediaEvents {
    private final AdSession adSession;

    private MediaEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    /**
     * Allows a second MediaEvents for the same session, unlike the OM SDK, which throws when the
     * session already has one.
     */
    public static MediaEvents createMediaEvents(AdSession adSession) {
        OmidChecks.notNull(adSession, "AdSession is null");
        if (adSession.getConfiguration().getMediaEventsOwner() != com.iab.omid.library.disney.adsession.Owner.NATIVE) {
            throw new IllegalStateException("Cannot create MediaEvents for JavaScript AdSession");
        }
        if (adSession.isStarted()) throw new IllegalStateException("AdSession is started");
        return new MediaEvents(adSession);
    }

    private void record(String event) {
        adSession.log.add(event);
    }

    public void start(float duration, float mediaPlayerVolume) {
        if (duration <= 0) throw new IllegalArgumentException("Invalid Media duration");
        if (mediaPlayerVolume < 0 || mediaPlayerVolume > 1) throw new IllegalArgumentException("Invalid Media volume");
        record("start " + duration + " " + mediaPlayerVolume);
    }

    public void firstQuartile() { record("firstQuartile"); }
    public void midpoint() { record("midpoint"); }
    public void thirdQuartile() { record("thirdQuartile"); }
    public void complete() { record("complete"); }
    public void pause() { record("pause"); }
    public void resume() { record("resume"); }
    public void bufferStart() { record("bufferStart"); }
    public void bufferFinish() { record("bufferFinish"); }
    public void skipped() { record("skipped"); }

    public void volumeChange(float mediaPlayerVolume) {
        if (mediaPlayerVolume < 0 || mediaPlayerVolume > 1) throw new IllegalArgumentException("Invalid Media volume");
        record("volumeChange " + mediaPlayerVolume);
    }

    public void adUserInteraction(InteractionType interactionType) {
        OmidChecks.notNull(interactionType, "InteractionType is null");
        record("adUserInteraction " + interactionType);
    }
}
