/*
 * Reports categorized user-facing errors to New Relic as custom events. Each track method builds a
 * new map keyed by the ERROR_PARAM constants, and each one puts the current user id from the
 * global ShowMS session into that map. Most string arguments are replaced by "" when null. The map
 * then goes to trackErrorType with one ERROR_TYPE value, and trackErrorType records it under
 * EVENT_NAME. The AUTH_STEP, PLAYBACK and ENDPOINT constants are fixed values meant to be passed
 * in as the matching string arguments.
 */
package com.go.freeform.analytics;

import android.util.Log;

import com.evtetec.datg.nebula.ads.model.AdBreak;
import com.evtetec.datg.novacorps.player.ad.model.AdInfo;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;
import com.newrelic.agent.android.NewRelic;

import java.util.HashMap;
import java.util.Map;

public class NewRelicInsightsHelper {

    //Event Parameter Keys
    public static final String ERROR_PARAM_SHOWMS_API_VERSION = "ShowMS Api Version";

    /**
     * These key strings become the attribute names on the recorded event, so changing one changes
     * the name under which every call's value is stored.
     */
    public static final String ERROR_PARAM_ENDPOINT = "Endpoint Name";

    public static final String ERROR_PARAM_FREEFORM_USERID = "Freeform User Id";

    public static final String ERROR_PARAM_ANONYMOUS_FLAG = "Anonymous Flag";

    public static final String ERROR_PARAM_CODE = "Error Code";

    public static final String ERROR_PARAM_REQUEST_URL = "Request Url";

    public static final String ERROR_PARAM_MESSAGE = "Error Message";

    public static final String ERROR_PARAM_DISPLAY_MSG = "Displayed Error Message";

    public static final String ERROR_PARAM_REGION = "Region";

    public static final String ERROR_PARAM_VIDEO_ID = "Video Id";

    /**
     * Stored as a float, so it reaches the event as a number, unlike the flags, which are stored
     * as the strings "true" and "false".
     */
    public static final String ERROR_PARAM_VIDEO_POSITION = "Video Position";

    public static final String ERROR_PARAM_GATED_FLAG = "Gated Flag";

    public static final String ERROR_PARAM_SSO_FLAG = "SSO Flag";

    public static final String ERROR_PARAM_SHOW_ID = "Show Id";

    public static final String ERROR_PARAM_AUTH_STEP = "Auth Step";

    public static final String ERROR_PARAM_MVPD_NAME = "Mvpd Name";

    public static final String ERROR_PARAM_PAGE_NAME = "Page Name";

    public static final String ERROR_PARAM_AD_ID = "Ad Id";

    public static final String ERROR_PARAM_AD_URL = "Ad Url";

    public static final String ERROR_PARAM_AD_FORMAT = "Ad Format";

    public static final String ERROR_PARAM_AD_BREAK = "Ad Break";

    public static final String ERROR_PARAM_AD_INDEX = "Ad Index";

    public static final String ERROR_PARAM_PLAYBACK_STEP = "Playback Step";

    public static final String ERROR_PARAM_SOURCE = "Source";

    //Auth Step Values
    public static final String AUTH_STEP_SET_REQUESTOR = "Set Requestor";
    public static final String AUTH_STEP_STATUS_CHECK = "Status Check";
    public static final String AUTH_STEP_MVPD_LOGIN_PAGE = "MVPD Login Page";
    public static final String AUTH_STEP_SET_AUTHENTICATION_ERROR = "Set Authentication Error";

    //Playback Step Values
    public static final String PLAYBACK_STARTING_PLAYER = "Starting Player";
    public static final String PLAYBACK_AUTHORIZATION_ERROR = "Authorization Error";
    public static final String PLAYBACK_PLAYING_VIDEO = "Playing Video";

    //Event Titles
    public static final String EVENT_NAME = "User Error";
    /**
     * EVENT_NAME is passed to recordCustomEvent as the event type, and one of these values as the
     * event name, so all reports share one type and differ by category.
     */
    public static final String ERROR_TYPE_LEGACY = "Legacy API Error";
    public static final String ERROR_TYPE_API = "API Error";
    public static final String ERROR_TYPE_VOD = "VOD Error";
    public static final String ERROR_TYPE_LIVE = "Live Error";
    public static final String ERROR_TYPE_AD = "Ad Error";
    public static final String ERROR_TYPE_MVPD = "MVPD Error";
    public static final String ERROR_TYPE_ONEID = "OneID Error";
    public static final String ERROR_TYPE_PARTNER_API = "Partner API Error";
    public static final String ERROR_TYPE_OTHER = "Other Error";

    //Endpoint Values
    public static final String ENDPOINT_HOME_NAME = "Home";
    public static final String ENDPOINT_COLLECTION_NAME = "Collection";
    public static final String ENDPOINT_HOMEHISTORY_NAME = "Home History";
    public static final String ENDPOINT_CONFIG_NAME = "Config";
    public static final String ENDPOINT_GEOLOCATION_NAME = "Geolocation";
    public static final String ENDPOINT_SCHEDULE_NAME = "Schedule";
    public static final String ENDPOINT_NOW_AND_NEXT_NAME = "Now And Next Schedule";
    public static final String ENDPOINT_VIDEO_NAME = "Video";
    public static final String ENDPOINT_SHOW_NAME = "Show";
    public static final String ENDPOINT_VIDEOVIEWINGHISTORY_NAME = "Video Viewing History";
    public static final String ENDPOINT_USERCREATION_NAME = "User Creation";
    public static final String ENDPOINT_USER_CREATION_SIGN_OUT_NAME = "User Creation One Id Sign Out";
    public static final String ENDPOINT_DISTRIBUTORS_NAME = "Distributors";
    public static final String ENDPOINT_USER_UPDATE_AUTHENTICATION_NAME = "User Update Authentication Status";
    public static final String ENDPOINT_USER_UPDATE_ONEID_NAME = "User Update One Id Sign In";
    public static final String ENDPOINT_ALLMOVIES_NAME = "All Movies";
    public static final String ENDPOINT_ALLSHOWS_NAME = "All Shows";
    public static final String ENDPOINT_MOVIE_NAME = "Movie";
    public static final String ENDPOINT_FEEDBACK_NAME = "Feedback";
    public static final String ENDPOINT_SUPPORT_NAME = "Support";
    public static final String ENDPOINT_VIEWINGHISTORYSYNC_NAME = "Viewing History Sync";
    public static final String ENDPOINT_SEARCH_INDEX_NAME = "Search Index";
    public static final String ENDPOINT_EXTRAS_NAME = "Extras";
    public static final String ENDPOINT_UPNEXT_NAME = "Up Next";
    public static final String ENDPOINT_CLIPS_NAME = "Clips";
    public static final String ENDPOINT_SEARCH_NAME = "Search";
    public static final String ENDPOINT_CHANNELCONFIG_NAME = "Channel Config";
    public static final String ENDPOINT_CLIPS_VIDEO_NAME = "Clip Video";
    public static final String ENDPOINT_MOVIE_VIDEO_NAME = "Movie Video";
    public static final String ENDPOINT_EPISODE_VIDEO_NAME = "Episode Video";

    /**
     * Records a legacy API failure with endpoint, numeric code, both messages and the request URL.
     * For example, ("Home", 404, null, "Try again", null) yields Endpoint Name "Home", Error Code
     * 404, Error Message "", Displayed Error Message "Try again" and Request Url "", sent as "User
     * Error" / "Legacy API Error".
     */
    public static void trackLegacyInsightsError(String endpoint, int errorCode, String message, String displayedMessage, String requestUrl) {
        Map<String, Object> data = new HashMap<>();
        data.put(ERROR_PARAM_FREEFORM_USERID, FFGlobalData.get().getShowMSSession().getUserId());
        data.put(ERROR_PARAM_ENDPOINT, endpoint == null ? "" : endpoint);
        data.put(ERROR_PARAM_CODE, errorCode);
        data.put(ERROR_PARAM_MESSAGE, message == null ? "" : message);
        data.put(ERROR_PARAM_DISPLAY_MSG, displayedMessage == null ? "" : displayedMessage);
        data.put(ERROR_PARAM_REQUEST_URL, requestUrl == null ? "" : requestUrl);
        trackErrorType(ERROR_TYPE_LEGACY, data);
    }

    /**
     * Adds more fields than the legacy report: the anonymous flag from the OneID session's
     * logged-in state, a fixed ShowMS API version string, the source and the page name.
     */
    public static void trackApiInsightError(String endpoint, String source, int errorCode, String message, String displayedMessage, String requestUrl, String pageName) {
        Map<String, Object> data = new HashMap<>();
        data.put(ERROR_PARAM_FREEFORM_USERID, FFGlobalData.get().getShowMSSession().getUserId());
        data.put(ERROR_PARAM_ANONYMOUS_FLAG, FFGlobalData.get().getOneIdSession().isLoggedIn() ? "true" : "false");
        data.put(ERROR_PARAM_ENDPOINT, endpoint == null ? "" : endpoint);
        data.put(ERROR_PARAM_SHOWMS_API_VERSION, "2019-04-26");
        data.put(ERROR_PARAM_SOURCE, source == null ? "" : source);
        data.put(ERROR_PARAM_CODE, errorCode);
        data.put(ERROR_PARAM_MESSAGE, message == null ? "" : message);
        data.put(ERROR_PARAM_DISPLAY_MSG, displayedMessage == null ? "" : displayedMessage);
        data.put(ERROR_PARAM_REQUEST_URL, requestUrl == null ? "" : requestUrl);
        data.put(ERROR_PARAM_PAGE_NAME, pageName == null ? "" : pageName);
        trackErrorType(ERROR_TYPE_API, data);
        // The map is logged under the FFAPI tag after trackErrorType returns, whether or not the
        // recording succeeded.
        Log.d("FFAPI", "URL ERROR: " + data);
    }

    /**
     * Same fields as trackApiInsightError without the anonymous flag, API version and source,
     * recorded as a partner API error.
     */
    public static void trackPartnerInsightError(String endpoint, int errorCode, String message, String displayedMessage, String requestUrl, String pageName) {
        Map<String, Object> data = new HashMap<>();
        data.put(ERROR_PARAM_FREEFORM_USERID, FFGlobalData.get().getShowMSSession().getUserId());
        data.put(ERROR_PARAM_ENDPOINT, endpoint == null ? "" : endpoint);
        data.put(ERROR_PARAM_CODE, errorCode);
        data.put(ERROR_PARAM_MESSAGE, message == null ? "" : message);
        data.put(ERROR_PARAM_DISPLAY_MSG, displayedMessage == null ? "" : displayedMessage);
        data.put(ERROR_PARAM_REQUEST_URL, requestUrl == null ? "" : requestUrl);
        data.put(ERROR_PARAM_PAGE_NAME, pageName == null ? "" : pageName);
        trackErrorType(ERROR_TYPE_PARTNER_API, data);
    }

    /**
     * The ad fields are added only when both adBreak and adInfo are non-null. Otherwise the event
     * carries just the user id, message, code and video id.
     */
    public static void trackAdInsightsError(AdBreak adBreak, AdInfo adInfo, String errorMessage, String errorCode, String videoId) {
        Map<String, Object> data = new HashMap<>();
        data.put(ERROR_PARAM_FREEFORM_USERID, FFGlobalData.get().getShowMSSession().getUserId());
        if (adBreak != null && adInfo != null) {
            data.put(ERROR_PARAM_AD_ID, adBreak.getId());
            data.put(ERROR_PARAM_AD_BREAK, adBreak.getIndex());
            data.put(ERROR_PARAM_AD_INDEX, errorMessage != null ? errorMessage : "");
            data.put(ERROR_PARAM_AD_URL, adInfo.getAd().getAssetUrl());
            data.put(ERROR_PARAM_AD_FORMAT, adInfo.getAd().getFormat());
        }
        data.put(ERROR_PARAM_MESSAGE, errorMessage == null ? "" : errorMessage);
        // Unlike the other methods, this one takes the code as a string, and null becomes "000"
        // rather than "". For example, errorCode null with videoId "v1" sends Error Code "000" and
        // Video Id "v1".
        data.put(ERROR_PARAM_CODE, errorCode == null ? "000" : errorCode);
        data.put(ERROR_PARAM_VIDEO_ID, videoId == null ? "" : videoId);
        trackErrorType(ERROR_TYPE_AD, data);
    }

    /**
     * Records a VOD playback failure. The SSO flag is always the string "false", and the MVPD name
     * comes from MvpdAuthUtility as returned, with no null replacement.
     */
    public static void trackVODInsightsError(String source, String errorMessage, String displayedMessage, String videoId, float videoPosition, boolean gatedFlag, String requestUrl, String playbackStep) {
        Map<String, Object> data = new HashMap<>();
        data.put(ERROR_PARAM_FREEFORM_USERID, FFGlobalData.get().getShowMSSession().getUserId());
        data.put(ERROR_PARAM_SOURCE, source == null ? "" : source);
        data.put(ERROR_PARAM_MESSAGE, errorMessage == null ? "" : errorMessage);
        data.put(ERROR_PARAM_DISPLAY_MSG, displayedMessage == null ? "" : displayedMessage);
        data.put(ERROR_PARAM_VIDEO_ID, videoId == null ? "" : videoId);
        data.put(ERROR_PARAM_VIDEO_POSITION, videoPosition);
        // The boolean is turned into "true" or "false" so that it matches the string form used by
        // the other flags.
        data.put(ERROR_PARAM_GATED_FLAG, gatedFlag ? "true" : "false");
        data.put(ERROR_PARAM_SSO_FLAG, "false");
        data.put(ERROR_PARAM_REQUEST_URL, requestUrl == null ? "" : requestUrl);
        data.put(ERROR_PARAM_MVPD_NAME, MvpdAuthUtility.getProviderName());
        data.put(ERROR_PARAM_PLAYBACK_STEP, playbackStep == null ? "" : playbackStep);
        trackErrorType(ERROR_TYPE_VOD, data);
    }

    /**
     * Like the VOD report, but it carries a region in place of the video id, position and gated
     * flag.
     */
    public static void trackLiveInsightsError(String source, String errorMessage, String displayedMessage, String region, String requestUrl, String playbackStep) {
        Map<String, Object> data = new HashMap<>();
        data.put(ERROR_PARAM_FREEFORM_USERID, FFGlobalData.get().getShowMSSession().getUserId());
        data.put(ERROR_PARAM_SOURCE, source == null ? "" : source);
        data.put(ERROR_PARAM_MESSAGE, errorMessage == null ? "" : errorMessage);
        data.put(ERROR_PARAM_DISPLAY_MSG, displayedMessage == null ? "" : displayedMessage);
        data.put(ERROR_PARAM_REGION, region == null ? "" : region);
        data.put(ERROR_PARAM_SSO_FLAG, "false");
        data.put(ERROR_PARAM_MVPD_NAME, MvpdAuthUtility.getProviderName());
        data.put(ERROR_PARAM_REQUEST_URL, requestUrl == null ? "" : requestUrl);
        data.put(ERROR_PARAM_PLAYBACK_STEP, playbackStep == null ? "" : playbackStep);
        trackErrorType(ERROR_TYPE_LIVE, data);
    }

    /**
     * Records a provider sign-in failure with the MVPD name, a numeric code and the auth step,
     * with SSO fixed to "false".
     */
    public static void trackMVPDInsightsError(String errorMessage, int errorCode, String authStep, String displayedMessage) {
        Map<String, Object> data = new HashMap<>();
        data.put(ERROR_PARAM_FREEFORM_USERID, FFGlobalData.get().getShowMSSession().getUserId());
        data.put(ERROR_PARAM_MVPD_NAME, MvpdAuthUtility.getProviderName());
        data.put(ERROR_PARAM_SSO_FLAG, "false");
        data.put(ERROR_PARAM_MESSAGE, errorMessage == null ? "" : errorMessage);
        data.put(ERROR_PARAM_CODE, errorCode);
        // The auth step is stored exactly as passed, without the null-to-"" replacement applied to
        // the messages.
        data.put(ERROR_PARAM_AUTH_STEP, authStep);
        data.put(ERROR_PARAM_DISPLAY_MSG, displayedMessage == null ? "" : displayedMessage);
        trackErrorType(ERROR_TYPE_MVPD, data);
    }

    /**
     * Records only the user id and the two messages, with no code, endpoint or URL.
     */
    public static void trackOneIdInsightsError(String errorMessage, String displayedMessage) {
        Map<String, Object> data = new HashMap<>();
        data.put(ERROR_PARAM_FREEFORM_USERID, FFGlobalData.get().getShowMSSession().getUserId());
        data.put(ERROR_PARAM_MESSAGE, errorMessage == null ? "" : errorMessage);
        data.put(ERROR_PARAM_DISPLAY_MSG, displayedMessage == null ? "" : displayedMessage);
        trackErrorType(ERROR_TYPE_ONEID, data);
    }

    /**
     * Sends the same set of fields as trackLegacyInsightsError, but under the "Other Error"
     * category.
     */
    public static void trackOtherInsightsError(String endpoint, int errorCode, String errorMessage, String displayedMessage, String requestUrl) {
        Map<String, Object> data = new HashMap<>();
        data.put(ERROR_PARAM_FREEFORM_USERID, FFGlobalData.get().getShowMSSession().getUserId());
        data.put(ERROR_PARAM_ENDPOINT, endpoint == null ? "" : endpoint);
        data.put(ERROR_PARAM_CODE, errorCode);
        data.put(ERROR_PARAM_MESSAGE, errorMessage == null ? "" : errorMessage);
        data.put(ERROR_PARAM_DISPLAY_MSG, displayedMessage == null ? "" : displayedMessage);
        data.put(ERROR_PARAM_REQUEST_URL, requestUrl == null ? "" : requestUrl);
        trackErrorType(ERROR_TYPE_OTHER, data);
    }

    /**
     * Logs the event, then returns the result of NewRelic.recordCustomEvent. Any exception thrown
     * while logging or recording is caught and turned into false, so a reporting failure never
     * reaches the caller. None of the track methods in this class reads the returned value.
     */
    public static boolean trackErrorType(String errorType, Map<String, Object> data) {
        try {
            Log.d("NRInsightsHelper", "ErrorType: " + errorType + " , Params : " + data);
            return NewRelic.recordCustomEvent(EVENT_NAME, errorType, data);
        } catch (Exception e) {
            return false;
        }
    }
}
