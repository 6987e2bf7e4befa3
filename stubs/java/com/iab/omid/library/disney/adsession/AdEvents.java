// Stand-in for the IAB Open Measurement (OMID) Android SDK (not served by any registry): only the members this app calls.
package com.iab.omid.library.disney.adsession;

import com.iab.omid.library.disney.adsession.media.VastProperties;
import com.iab.omid.library.disney.utils.OmidChecks;

/** Ad-level events (loaded, impression) of one session; at most one per session. */
public final class AdEvents {
    private final AdSession adSession;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        OmidChecks.notNull(adSession, "AdSession is null");
        if (adSession.hasAdEvents) throw new IllegalStateException("AdEvents already exists for AdSession");
        adSession.hasAdEvents = true;
        return new AdEvents(adSession);
    }

    public void impressionOccurred() {
        if (!adSession.isStarted()) throw new IllegalStateException("AdSession is not started");
        adSession.record("impressionOccurred");
    }

    public void loaded() {
        adSession.record("loaded");
    }

    public void loaded(VastProperties vastProperties) {
        OmidChecks.notNull(vastProperties, "VastProperties is null");
        adSession.record("loaded " + vastProperties);
    }
}
