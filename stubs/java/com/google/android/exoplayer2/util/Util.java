// Stand-in for ExoPlayer (com.google.android.exoplayer2), which no registry serves: only the members this project calls, written from its callers.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.exoplayer2.C;

public final class Util {
    private Util() {}

    /** The stream type a uri's path names: DASH (".mpd"), HLS (".m3u8") or OTHER. */
    public static int inferContentType(android.net.Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase(java.util.Locale.US);
        if (path.endsWith(".mpd")) return C.TYPE_DASH;
        if (path.endsWith(".m3u8")) return C.TYPE_HLS;
        return C.TYPE_OTHER;
    }

    /** "<applicationName>/<app version> (Android <release>)"; the version is "?" when unknown. */
    public static String getUserAgent(Context context, String applicationName) {
        String version = "?";
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (name != null) version = name;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return applicationName + "/" + version + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
