// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.profile.internal;

import com.kochava.core.storage.prefs.internal.StoragePrefsApi;
import com.kochava.tracker.init.internal.InitResponse;
import com.kochava.tracker.init.internal.InitResponseApi;

/** The state of the tracker's init exchange: its last response, attempts, failures and expiry. */
final class InitProfileStore extends Store implements InitProfile {
    private final long startTime;
    private long initTime;
    private InitResponseApi initResponse;
    private boolean initComplete;
    private boolean initSkipped;
    private int attempts;
    private int failures;
    private long expiry;

    InitProfileStore(StoragePrefsApi prefs, long startTime) {
        super(prefs, "init");
        this.startTime = startTime;
    }

    @Override
    public synchronized void load() {
        initTime = prefs.getLong(key("time"), 0L);
        initResponse = InitResponse.buildWithJson(prefs.getJsonObject(key("response")));
        initComplete = prefs.getBoolean(key("complete"), false);
        initSkipped = prefs.getBoolean(key("skipped"), false);
        attempts = prefs.getInt(key("attempts"), 0);
        failures = prefs.getInt(key("failures"), 0);
        expiry = prefs.getLong(key("expiry"), 0L);
    }

    @Override public synchronized void setInitTime(long time) { initTime = time; prefs.setLong(key("time"), time); }
    @Override public synchronized InitResponseApi getInitResponse() { return initResponse; }
    @Override public synchronized void setInitResponse(InitResponseApi response) { initResponse = response; prefs.setJsonObject(key("response"), response == null ? null : response.toJson()); }
    @Override public synchronized boolean isInitComplete() { return initComplete; }
    @Override public synchronized void setInitComplete(boolean complete) { initComplete = complete; prefs.setBoolean(key("complete"), complete); }
    @Override public synchronized void setInitSkipped(boolean skipped) { initSkipped = skipped; prefs.setBoolean(key("skipped"), skipped); }
    @Override public synchronized int getInitAttempts() { return attempts; }
    @Override public synchronized void setInitAttempts(int value) { attempts = value; prefs.setInt(key("attempts"), value); }
    @Override public synchronized int getInitFailures() { return failures; }
    @Override public synchronized void setInitFailures(int value) { failures = value; prefs.setInt(key("failures"), value); }
    @Override public synchronized long getInitExpiry() { return expiry; }
    @Override public synchronized void setInitExpiry(long time) { expiry = time; prefs.setLong(key("expiry"), time); }

    /** Init is needed when it never completed or its answer has expired. */
    @Override
    public synchronized boolean isInitRequired() {
        return !initComplete || (expiry > 0 && System.currentTimeMillis() >= expiry);
    }

    /** Ready once init completed or was skipped. */
    @Override
    public synchronized boolean isReady() {
        return initComplete || initSkipped;
    }
}
