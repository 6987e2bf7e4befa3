// Stand-in for the Nielsen App SDK (not served by any registry): only the members this app calls.
package com.nielsen.app.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps every call it is sent, in order, as "method" or "method argument" text in {@link #calls}
 * (also across instances in {@link #allCalls}) so a test can read it. Nothing leaves the device.
 * Opting out or in works through the "nielsenappsdk://1" and "nielsenappsdk://0" URIs.
 */
public class AppSdk {

    public static final List<String> allCalls = Collections.synchronizedList(new ArrayList<String>());

    public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public final JSONObject appInfo;
    private final IAppNotifier notifier;
    private boolean optOut;

    public AppSdk(Context context, JSONObject appInfo, IAppNotifier notifier) {
        this.appInfo = appInfo;
        this.notifier = notifier;
        record("init", appInfo == null ? null : appInfo.toString());
    }

    private void record(String method, String argument) {
        String call = argument == null ? method : method + " " + argument;
        calls.add(call);
        allCalls.add(call);
    }

    public boolean isValid() {
        return appInfo != null && appInfo.has("appid") || appInfo != null && appInfo.has("appId");
    }

    public void play(JSONObject channelInfo) {
        record("play", channelInfo == null ? null : channelInfo.toString());
    }

    public void loadMetadata(JSONObject metadata) {
        record("loadMetadata", metadata == null ? null : metadata.toString());
    }

    public void setPlayheadPosition(long position) {
        record("setPlayheadPosition", String.valueOf(position));
    }

    public void sendID3(String id3) {
        record("sendID3", id3);
    }

    public void stop() {
        record("stop", null);
    }

    public void end() {
        record("end", null);
    }

    public void updateOTT(JSONObject ottInfo) {
        record("updateOTT", ottInfo == null ? null : ottInfo.toString());
    }

    public boolean getOptOutStatus() {
        return optOut;
    }

    public boolean userOptOut(String uri) {
        if ("nielsenappsdk://1".equals(uri)) {
            optOut = true;
        } else if ("nielsenappsdk://0".equals(uri)) {
            optOut = false;
        } else {
            return false;
        }
        record("userOptOut", uri);
        if (notifier != null) notifier.onAppSdkEvent(System.currentTimeMillis(), 0, "opt out " + optOut);
        return true;
    }

    public String userOptOutURLString() {
        return "about:blank#nielsen-opt-out";
    }
}
