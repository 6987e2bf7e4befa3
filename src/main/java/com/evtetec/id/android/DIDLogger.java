/*
 * Filters logcat output by the level set in DIDSessionConfig: each static method checks its own
 * level through enabled before calling android.util.Log. The configured level is read again on
 * every call, so changing it applies from the next message on. A null message is logged as the
 * text "null".
 */
package com.evtetec.id.android;

import android.util.Log;

/**
 * The identity SDK's log: writes to logcat the messages whose level the configured
 * {@link DIDSessionConfig#getLogLevel()} lets through.
 */
public final class DIDLogger {

    /**
     * No instances; every member is static.
     */
    private DIDLogger() {
    }

    /**
     * A message passes when its level's value is at most the configured one: with WARN (2)
     * configured, e and w (1, 2) are written while i (3) and d (4) are dropped. A null configured
     * level drops everything.
     */
    private static boolean enabled(DIDLogLevel level) {
        DIDLogLevel configured = DIDSessionConfig.getLogLevel();
        return configured != null && level.getValue() <= configured.getValue();
    }

    public static void d(String tag, String message) {
        if (enabled(DIDLogLevel.DID_LOG_LEVEL_DEBUG)) Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        if (enabled(DIDLogLevel.DID_LOG_LEVEL_INFO)) Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        if (enabled(DIDLogLevel.DID_LOG_LEVEL_WARN)) Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        if (enabled(DIDLogLevel.DID_LOG_LEVEL_ERROR)) Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        if (enabled(DIDLogLevel.DID_LOG_LEVEL_ERROR)) Log.e(tag, String.valueOf(message), throwable);
    }

    /** Something that should never happen; written whatever the level, except NONE. */
    public static void wtf(String tag, String message) {
        if (enabled(DIDLogLevel.DID_LOG_LEVEL_ERROR)) Log.e(tag, "WTF: " + message);
    }

    public static void logException(String tag, Throwable throwable) {
        if (enabled(DIDLogLevel.DID_LOG_LEVEL_ERROR)) Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
