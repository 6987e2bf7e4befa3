// Stand-in for the IAB Open Measurement (OMID) Android SDK (not served by any registry): only the members this app calls.
package com.iab.omid.library.disney.adsession;

import android.view.View;

import com.iab.omid.library.disney.Omid;
import com.iab.omid.library.disney.utils.OmidChecks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * One measured ad. Keeps what it is told ({@link #log}: start, finish, the ad view, obstructions,
 * errors, and the events of its AdEvents and MediaEvents) so a test can read it; nothing is sent.
 * After finish it ignores further calls.
 */
public final class AdSession {
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private final AdSessionConfiguration configuration;
    private final AdSessionContext context;
    private final String adSessionId = UUID.randomUUID().toString();
    private View adView;
    private boolean started;
    private boolean finished;
    boolean hasAdEvents;
    boolean hasMediaEvents;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!Omid.isActive()) throw new IllegalStateException("Method called before OM SDK activation");
        OmidChecks.notNull(configuration, "AdSessionConfiguration is null");
        OmidChecks.notNull(context, "AdSessionContext is null");
        return new AdSession(configuration, context);
    }

    public AdSessionConfiguration getConfiguration() { return configuration; }
    public AdSessionContext getContext() { return context; }
    public String getAdSessionId() { return adSessionId; }

    public View getAdView() { return adView; }

    public boolean isStarted() { return started; }
    public boolean isFinished() { return finished; }

    public void start() {
        if (started || finished) return;
        started = true;
        record("start");
    }

    public void finish() {
        if (finished) return;
        finished = true;
        record("finish");
        adView = null;
    }

    public void registerAdView(View view) {
        if (finished) return;
        adView = view;
        record("registerAdView");
    }

    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String detailedReason) {
        if (finished) return;
        OmidChecks.notNull(view, "FriendlyObstruction is null");
        record("addFriendlyObstruction " + purpose);
    }

    public void error(ErrorType errorType, String message) {
        if (finished) return;
        OmidChecks.notNull(errorType, "Error type is null");
        OmidChecks.notEmpty(message, "Message is null");
        record("error " + errorType + " " + message);
    }

    void record(String entry) {
        if (!finished || entry.equals("finish")) log.add(entry);
    }
}
