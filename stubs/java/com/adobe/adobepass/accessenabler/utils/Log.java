// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass), which no registry serves: only the members this project calls, written from its callers.
package com.adobe.adobepass.accessenabler.utils;

/** The SDK's logger; writes to android.util.Log. */
public final class Log {
    private Log() {}

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message == null ? "" : message);
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message == null ? "" : message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message == null ? "" : message);
    }
}
