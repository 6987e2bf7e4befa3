/*
 * Android and string helpers used around UNID submission. One cached flag remembers a successful
 * Google Play services check for the life of the process; nothing else is kept between calls. Each
 * helper queries the system service or shared preferences it needs on every call. Several return a
 * fallback such as null, "(unknown)", "none" or false instead of throwing.
 */
package com.evtetec.dtss.unid;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

final class UnidUtils {

    /**
     * Set only on SUCCESS; once true, later checks skip the query.
     */
    private static AtomicBoolean googlePlayReady = new AtomicBoolean(false);

    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        } else {
            ApplicationInfo ai = null;
            PackageManager pm = context.getPackageManager();
            try {
                ai = pm.getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                new StringBuilder().append("Unable to get application name from package manager: ")

                        .append(e.getMessage());
            }
            // Returns "(unknown)" when the package lookup fails; otherwise the label is cast to
            // String.
            return (String)(ai == null ? "(unknown)" : pm.getApplicationLabel(ai));
        }
    }

    public static String getHttpDate() {
        Calendar cal = Calendar.getInstance();
        // Locale.US keeps day and month names in English whatever the device language. The zone is
        // forced to GMT.
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(cal.getTime());
    }

    public static String getLangCountry() {
        try {
            Locale locale = Locale.getDefault();
            // Uses three-letter codes, so English in the United States gives "eng-USA". A locale
            // without such a code throws MissingResourceException and yields null.
            return String.format("%s-%s", new Object[]{locale.getISO3Language(), locale.getISO3Country()});
        } catch (MissingResourceException e) {
            return null;
        }
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo info = connManager.getActiveNetworkInfo();
            if (info != null) {
                String type = info.getTypeName();
                // A connected Wi-Fi network gives "wifi", and a mobile network still connecting
                // gives "mobile (connecting)".
                String lcType = type == null?"unknown":type.toLowerCase();
                if(info.isConnected()) {
                    return lcType;
                }
                else if(info.isConnectedOrConnecting()) {
                    return lcType + " (connecting)";
                }
                else {
                    return lcType + " (disconnected)";
                }
            }
        }
        // Reached when there is no connectivity service or no active network.
        return "none";
    }

    static String getOneIdSdkVersion(Context context) {
        // Reads a separate preferences file from UNID_PREFS.
        SharedPreferences sharedPreferences = context.getSharedPreferences("oneid_unid", Context.MODE_PRIVATE);
        if(null!=sharedPreferences) {
            return sharedPreferences.getString("oneIdSdkVersion", null);
        }
        return null;
    }

    public static String getInstallId(Context context) {
        // A new UnidPrefs is built per call, but the id is persisted, so every call returns the
        // same one.
        UnidPrefs prefs = new UnidPrefs(context);
        return prefs.getInstallId(); }

    public static boolean hasPermission(Context context, String permission) {
        // 0 is PERMISSION_GRANTED. A null context or an empty permission name returns false
        // without asking the system.
        return !(context == null || TextUtils.isEmpty(permission)) && context.checkCallingOrSelfPermission(permission) == 0;
    }

    public static boolean checkGooglePlayServices(Context context) {
        if(googlePlayReady.get()) {
            return true;
        }
        Objects.requireNonNull(context, "Android context required to determine GooglePlay available");

        GoogleApiAvailability gapi = GoogleApiAvailability.getInstance();
        int response;
        // Only SUCCESS is cached. SERVICE_VERSION_UPDATE_REQUIRED returns true without caching, so
        // it is queried again next time. Missing, invalid, updating and unrecognized results
        // return false.
        switch ((response = gapi.isGooglePlayServicesAvailable(context))) {
            case ConnectionResult.SERVICE_MISSING:
                return false;
            case ConnectionResult.SERVICE_INVALID:
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return true;
            case ConnectionResult.SUCCESS:
                googlePlayReady.set(true);
                return true;
            case ConnectionResult.SERVICE_UPDATING:
                break;
            default:
                StringBuilder sb = new StringBuilder();
                sb.append("Unrecognized ConnectionResult code: ");
                sb.append(response);
        }

        return false;
    }

    static boolean isTelevision(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static String stripWhitespace(String string) {
        // Removes every whitespace run, so " a b\t" becomes "ab"; null and empty strings come back
        // unchanged.
        return string!=null && !TextUtils.isEmpty(string) ? string.replaceAll("\\s+", "") : string;
    }

    public static boolean equalsIgnoreCaseNullSafe(String s1, String s2) {
        // Two nulls are equal; a null and a non-null are not.
        return s1 == null?s2 == null:s1.equalsIgnoreCase(s2);
    }

    /**
     * Returns "4.8.0-4".
     */
    public static String getSdkVersion() { return "4.8.0-" + Integer.toString(4); }

    static boolean isFireTv(Context context){
        PackageManager packageManager = context.getPackageManager();
        // True when the package manager reports the named system feature.
        return packageManager.hasSystemFeature("amazon.hardware.fire_tv");
    }

}
