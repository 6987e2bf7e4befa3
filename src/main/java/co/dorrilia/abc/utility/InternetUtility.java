package co.dorrilia.abc.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import co.dorrilia.utility.Utility;

import java.io.IOException;

import io.reactivex.Single;

/**
 * Connection state of the device, read from the ConnectivityManager of the context kept by
 * Utility.initialize.
 */
public final class InternetUtility {
    public static final String WIFI = "wi-fi";
    public static final String CELLULAR = "cellular";
    public static final String NONE = "none";

    private InternetUtility() {
    }

    private static NetworkInfo activeNetwork() {
        Context context = Utility.getContext();
        if (context == null) return null;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected()
                && (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET);
    }

    public static boolean isMobileConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** "wi-fi", "cellular" or "none"; Wi-Fi is checked first. */
    public static String getNetworkType() {
        if (isWifiConnected()) return WIFI;
        if (isMobileConnected()) return CELLULAR;
        return NONE;
    }

    /**
     * Succeeds with true when the active network is connected, and
     * fails with an IOException otherwise. Runs on the scheduler it is subscribed on.
     */
    public static Single<Boolean> hasInternetAccess() {
        return Single.fromCallable(() -> {
            NetworkInfo info = activeNetwork();
            if (info == null || !info.isConnected()) {
                throw new IOException("No internet access");
            }
            return true;
        });
    }
}
