/*
 * Builds attribute maps describing the device, network connection and cable provider for error
 * events, and logs them. trackErrorWithMap puts the caller's attributes over the values from
 * generateDeviceSpecificValues, hands the result to NewRelicInsightsHelper.trackErrorType and
 * returns its success flag. trackError builds a similar map from its optional arguments but only
 * logs it. Each call to generateDeviceSpecificValues makes a new HashMap, so callers may change
 * the map they get back.
 */
package co.dorrilia.abc.analytics;

import android.os.Build;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.utility.InternetUtility;

import com.evtetec.datg.nebula.presentation.model.Distributor;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.ui.authentication.MvpdAuthUtility;

import java.util.HashMap;
import java.util.Map;

public class NewRelicHelper {

    public static final String CABLE_PROVIDER_KEY = "cableProvider";

    public static final String VIDEO_ID_KEY = "videoId";

    public static final String PLAYHEAD_POSITION_KEY = "playheadPosition";

    public static final String SEEKER_DURATION_KEY = "seekerDuration";

    public static final String SEEKER_POSITION_KEY = "seekerPosition";

    public static final String VIDEO_DURATION_KEY = "videoDuration";

    public static final String ERROR_EXPLANATION_KEY = "errorExplanation";

    public static final String VIDEO_URL_KEY = "videoURL";

    public static final String AD_URL = "adURL";

    public static final String AD_SIZE = "adSize";

    public static final String AD_ID = "adId";

    public static final String AD_BREAK = "adBreakNumber";

    public static final String AD_INSTANCE = "adInstanceNumber";

    public static final String ERROR_CODE = "errorCode";

    public static final String OTHER_ERROR_CODE = "otherErrorCode";

    private static final String DEVICE_KEY = "device";

    private static final String OS_KEY = "os";

    private static final String MODEL_KEY = "model";

    private static final String DEVICE_ID_KEY = "deviceId";

    private static final String CONNECTION_TYPE_KEY = "connectionType";

    public static final String TIMEZONE_KEY = "timezone";

    public static final String LIVE_TV_ERROR_KEY = "liveTVError";

    public static final String VOD_ERROR_KEY = "vodError";

    public static final String AD_BUFFERING_KEY = "Ad Buffering";

    public static final String AD_ERROR_KEY = "Ad Error";

    public static final String AD_SIZE_KEY = "Ad too big";

    /**
     * Collects and logs the attributes of an error. The event itself is not sent to NewRelic.
     *
     * @param errorType the error type of the event.
     * @return always {@code false}, since no event is sent.
     */
    public static boolean trackError(String errorType,
            String videoId,
            String timezone,
            String playheadPosition,
            String errorDetails) {
        // Starting from the device map means the caller's fields sit alongside device, os, model,
        // deviceId, connectionType and, when known, cableProvider.
        Map<String, Object> attributes = generateDeviceSpecificValues();
        // Each argument is optional, and a null argument is left out of the map rather than stored
        // as null.
        if (videoId != null) {
            attributes.put(NewRelicHelper.VIDEO_ID_KEY, videoId);
        }
        if (timezone != null) {
            attributes.put(NewRelicHelper.TIMEZONE_KEY, timezone);
        }
        if (playheadPosition != null) {
            attributes.put(NewRelicHelper.PLAYHEAD_POSITION_KEY, playheadPosition);
        }
        if (errorDetails != null) {
            attributes.put(NewRelicHelper.ERROR_EXPLANATION_KEY, errorDetails);
        }
        ABCFamilyLog.d("VOD", "NewRelicHelper - " + attributes.toString());
        ABCFamilyLog.d("VOD", "NewRelic custom event was not sent.");
        return false;
    }

    /**
     * The caller's attributes are applied after the device values, so a caller key such as "os"
     * overwrites the generated one. A null map sends only the device values. The result is
     * whatever NewRelicInsightsHelper.trackErrorType reports.
     */
    public static boolean trackErrorWithMap(String errorType, Map<String, Object> attributes) {
        Map<String, Object> newAttributes = generateDeviceSpecificValues();
        if (attributes != null) {
            newAttributes.putAll(attributes);
        }
        ABCFamilyLog.d("VOD", "NewRelicHelper - " + newAttributes.toString());
        boolean result = NewRelicInsightsHelper.trackErrorType(errorType, newAttributes);
        if (result) {
            ABCFamilyLog.d("VOD", "NewRelic custom event sent successfully");
        } else {
            ABCFamilyLog.d("VOD", "NewRelic custom event was not sent.");
        }
        return result;
    }

    /**
     * Returns a new mutable map on each call. Model and deviceId come from android.os.Build, while
     * device and os come from the application's device details.
     */
    public static Map<String, Object> generateDeviceSpecificValues() {
        Map<String, Object> attributes = new HashMap<>();

        attributes.put(NewRelicHelper.DEVICE_KEY, ABCFamily.get().getDeviceDetails().deviceType);

        attributes.put(NewRelicHelper.OS_KEY, ABCFamily.get().getDeviceDetails().deviceOS);

        attributes.put(NewRelicHelper.MODEL_KEY, Build.MODEL);

        attributes.put(NewRelicHelper.DEVICE_ID_KEY, Build.DEVICE);

        // Wi-Fi is checked first, so a device that reports both Wi-Fi and mobile data gets
        // "wi-fi". With neither, the value stays "none".
        String connectionType = "none";
        if (InternetUtility.isWifiConnected()) {
            connectionType = "wi-fi";
        } else if (InternetUtility.isMobileConnected()) {
            connectionType = "cellular";
        }
        attributes.put(NewRelicHelper.CONNECTION_TYPE_KEY, connectionType);

        Distributor currentDistributor = MvpdAuthUtility.getCurrentDistributor();

        // When no current distributor is returned, the cableProvider key is absent rather than
        // mapped to null.
        if (currentDistributor != null) {
            attributes.put(NewRelicHelper.CABLE_PROVIDER_KEY, currentDistributor.getName());
        }
        return attributes;
    }
}
