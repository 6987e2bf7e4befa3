// Stand-in for the Kochava tracker SDK (not served by any registry): only the members this app calls.
package com.kochava.tracker;

import android.content.Context;

import com.kochava.tracker.attribution.InstallAttributionApi;
import com.kochava.tracker.attribution.RetrievedInstallAttributionListener;
import com.kochava.tracker.log.LogLevel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps what it is sent so a test can read it: the app GUID it was started with, the log level and
 * every event ({@link #sentEvents}, as "type" or "type uri" text). Nothing leaves the device; the
 * install attribution it answers with is retrieved and not attributed.
 */
public final class Tracker implements TrackerApi {

    private static final Tracker INSTANCE = new Tracker();

    public final List<String> sentEvents = Collections.synchronizedList(new ArrayList<String>());

    private String appGuid;
    private LogLevel logLevel = LogLevel.INFO;
    private boolean attributionRetrieved;

    public static Tracker getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized void startWithAppGuid(Context context, String appGuid) {
        if (context == null || appGuid == null || appGuid.isEmpty()) return;
        this.appGuid = appGuid;
    }

    @Override
    public synchronized boolean isStarted() {
        return appGuid != null;
    }

    public synchronized String getAppGuid() {
        return appGuid;
    }

    @Override
    public synchronized void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public synchronized LogLevel getLogLevel() {
        return logLevel;
    }

    @Override
    public synchronized InstallAttributionApi getInstallAttribution() {
        final boolean retrieved = attributionRetrieved;
        return new InstallAttributionApi() {
            @Override public JSONObject getRaw() { return new JSONObject(); }
            @Override public boolean isAttributed() { return false; }
            @Override public boolean isRetrieved() { return retrieved; }
        };
    }

    @Override
    public void retrieveInstallAttribution(RetrievedInstallAttributionListener listener) {
        synchronized (this) {
            if (!isStarted()) return;
            attributionRetrieved = true;
        }
        listener.onRetrievedInstallAttribution(getInstallAttribution());
    }

    /** Drops everything, as after an app restart. */
    public synchronized void shutdown() {
        appGuid = null;
        attributionRetrieved = false;
        sentEvents.clear();
    }

}
