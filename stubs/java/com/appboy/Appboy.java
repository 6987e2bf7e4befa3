// Stand-in for the old Braze (appboy) Android SDK API, which braze android-sdk 30.0.0 no longer has: only the members this app calls.
package com.appboy;

import android.content.Context;

import com.appboy.models.outgoing.AppboyProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps what it is sent so a test can read it: the user it was changed to, the custom events
 * ({@link #loggedEvents}, as "name properties"), the push token. Nothing leaves the device.
 */
public class Appboy {

    private static Appboy instance;

    public final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<String>());
    private final AppboyUser currentUser = new AppboyUser();
    private String pushToken;

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) instance = new Appboy();
        return instance;
    }

    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public void changeUser(String userId) {
        if (userId != null && !userId.isEmpty()) currentUser.userId = userId;
    }

    public void logCustomEvent(String eventName) {
        logCustomEvent(eventName, null);
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        if (eventName == null || eventName.isEmpty()) return;
        loggedEvents.add(properties == null ? eventName : eventName + " " + properties);
    }

    public void registerAppboyPushMessages(String registrationId) {
        pushToken = registrationId;
    }

    public String getPushToken() {
        return pushToken;
    }
}
