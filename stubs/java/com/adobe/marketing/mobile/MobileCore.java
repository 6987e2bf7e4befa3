// Stand-in for Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile; not served by any registry): only the members this app calls.
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps what it is sent so a test can read it: the registered extensions, the app id it was
 * configured with and each lifecycle start's data ({@link #lifecycleStarts}). Nothing leaves the
 * device.
 */
public final class MobileCore {

    static Application application;
    static final List<String> registeredExtensions = Collections.synchronizedList(new ArrayList<String>());
    public static final List<Map<String, String>> lifecycleStarts = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private static LoggingMode logLevel = LoggingMode.ERROR;
    private static String appId;
    private static boolean started;

    private MobileCore() {}

    public static void setApplication(Application app) {
        application = app;
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static LoggingMode getLogLevel() {
        return logLevel;
    }

    /** Starts the registered extensions and then calls back. */
    public static void start(AdobeCallback<?> completion) {
        started = application != null;
        if (completion != null) completion.call(null);
    }

    public static boolean isStarted() {
        return started;
    }

    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static String getAppId() {
        return appId;
    }

    public static List<String> getRegisteredExtensions() {
        return new ArrayList<>(registeredExtensions);
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
        lifecycleStarts.add(additionalContextData == null ? new HashMap<String, String>() : new HashMap<>(additionalContextData));
    }

    public static void lifecyclePause() {
    }

    static void register(String extension) throws InvalidInitException {
        if (application == null) throw new InvalidInitException();
        if (!registeredExtensions.contains(extension)) registeredExtensions.add(extension);
    }
}
