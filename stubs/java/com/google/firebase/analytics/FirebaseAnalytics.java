// Stand-in for Firebase Analytics (firebase-analytics is not among the served libraries): only the members this app calls.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the events it is sent ({@link #loggedEvents}, as "name bundle") so a test can read them.
 * Nothing leaves the device.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<String>());

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        if (name == null || name.isEmpty()) return;
        loggedEvents.add(params == null ? name : name + " " + params);
    }
}
