package com.evtetec.dtss.unid;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Small helpers of the UNID client: its version name, the HTTP date header and the kind of device
 * (phone, Android TV, Fire TV), which picks the service path.
 */
final class Util {
    /** Same version string the stored UNID data is checked against (see Unid). */
    private static final String LIB_VERSION_NAME = "1.9";

    private Util() {
    }

    static String getLibVersionName() {
        return LIB_VERSION_NAME;
    }

    /** Now, as an HTTP date: "Tue, 15 Nov 1994 08:12:31 GMT". */
    static String getDateRFC1123() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    /** Amazon's Fire TV devices declare this system feature. */
    static boolean isFireTV(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv");
    }

    /** A TV: the UI runs in television mode or the device declares the leanback feature. */
    static boolean isTV(Context context) {
        if (context == null) {
            return false;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }
}
