// Stand-in for the Apptentive Android SDK (not served by any registry): only the members this app calls.
package com.apptentive.android.sdk;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the events it is sent ({@link #engagedEvents}) so a test can read them. It shows no
 * interactions (surveys, prompts): engage always answers false. Events before register are dropped.
 */
public final class Apptentive {

    public static final List<String> engagedEvents = Collections.synchronizedList(new ArrayList<String>());
    private static volatile boolean registered;

    private Apptentive() {}

    public static void register(Application application, String apptentiveKey, String apptentiveSignature) {
        registered = application != null && apptentiveKey != null && !apptentiveKey.isEmpty()
                && apptentiveSignature != null && !apptentiveSignature.isEmpty();
    }

    public static boolean isRegistered() {
        return registered;
    }

    /** Records the event; no interaction is shown, so the answer is always false. */
    public static boolean engage(Context context, String event) {
        if (registered && context != null && event != null) engagedEvents.add(event);
        return false;
    }
}
