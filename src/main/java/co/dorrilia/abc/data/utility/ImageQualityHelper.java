/*
 * Picks an output-quality level from the current connection and renders it as a query parameter
 * that VisualAssetProcessor appends to image URLs. Wi-Fi gets the high level; on mobile the
 * TelephonyManager network type decides, and when no telephony lookup can be made the low level is
 * used.
 */
package co.dorrilia.abc.data.utility;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.utility.InternetUtility;

public class ImageQualityHelper {
    /**
     * Resolves quality of images, based on network connectivity.
     *
     * @return A query parameter string for image URLs
     */
    public static String resolveImageQualityParams() {
        // Checks run in this order: Wi-Fi gives 90; otherwise, when ABCFamily.get() is non-null,
        // its telephony service is consulted; with no such object the result is 50.
        int quality = InternetUtility.isWifiConnected() ? VisualAssetProcessor.IMAGE_COMPRESSION_HQ :
                (ABCFamily.get() != null ? getMobileNetworkQuality((TelephonyManager) ABCFamily.get().getSystemService(Context.TELEPHONY_SERVICE)) : VisualAssetProcessor.IMAGE_COMPRESSION_LQ);

        // Locale.US keeps the digits ASCII, e.g. "output-quality=70" on LTE.
        return String.format(Locale.US, "output-quality=%d", quality);
    }

    public static int getMobileNetworkQuality(TelephonyManager telephonyManager) {
        if (telephonyManager == null) {
            return VisualAssetProcessor.IMAGE_COMPRESSION_LQ;
        }

        // Only HSPAP and LTE reach the medium level 70; every other type, including unknown ones,
        // yields 50.
        switch (telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return VisualAssetProcessor.IMAGE_COMPRESSION_LQ;

            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return VisualAssetProcessor.IMAGE_COMPRESSION_MQ;

            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return VisualAssetProcessor.IMAGE_COMPRESSION_LQ;

            default:
                return VisualAssetProcessor.IMAGE_COMPRESSION_LQ;
        }
    }
}
