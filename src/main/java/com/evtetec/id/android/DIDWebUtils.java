package com.evtetec.id.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtetec.id.android.log.DIDEventParams;

/** Network checks for the identity SDK's requests. */
public final class DIDWebUtils {

    public static final String NETWORK_ERROR = "NETWORK_ERROR";

    private DIDWebUtils() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Answers the request with a network error, as any failed request is answered. */
    public static void reportNetworkError(Context context, DIDRequest request) {
        DIDSessionDelegateManager.getInstance().sendResponse(context, new DIDResponse(request,
                DIDEventParams.LOGIN_EXCEPTION, new DIDException(NETWORK_ERROR, "No network connection available.")));
    }

    /** Requests answered without a screen. */
    public static boolean isSilentRequest(int requestCode) {
        return requestCode == DIDRequest.TOKEN_REFRESH;
    }
}
