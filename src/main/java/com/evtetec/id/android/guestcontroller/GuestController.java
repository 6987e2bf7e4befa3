/*
 * Sends Guest Controller HTTP calls through a shared Volley queue: social and SSO login, token
 * refresh, logout, guest reads and updates, profile updates, marketing sign-up,
 * activity-permission lookups and API-key fetches. Static methods read the current token from the
 * DIDGuest singleton, build URLs from DIDSessionConfig's base URL and forward Volley results to a
 * GuestControllerListener. Instance methods build ImprovedGuestControllerRequest objects and move
 * callbacks to the main thread through the nested listener classes. Profile and guest updates
 * merge the returned guest into DIDGuest and a storage strategy before the caller is told. The API
 * key is cached in private SharedPreferences, and a failed marketing call may fetch a key and
 * retry once.
 */
package com.evtetec.id.android.guestcontroller;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evtetec.id.android.DIDGuest;
import com.evtetec.id.android.DIDGuestProfile;
import com.evtetec.id.android.DIDLogLevel;
import com.evtetec.id.android.DIDLogger;
import com.evtetec.id.android.DIDSessionConfig;
import com.evtetec.id.android.DIDSessionManagerFailure;
import com.evtetec.id.android.DIDSessionManagerUnrecoverableFailure;
import com.evtetec.id.android.DIDToken;
import com.evtetec.id.android.DIDUtils;
import com.evtetec.id.android.IDIDSessionManager;
import com.evtetec.id.android.improvedguestcontroller.ImprovedGuestControllerError;
import com.evtetec.id.android.improvedguestcontroller.ImprovedGuestControllerRequest;
import com.evtetec.id.android.improvedguestcontroller.ImprovedGuestControllerResponse;
import com.evtetec.id.android.localdata.DIDGuestDataStorageStrategy;
import com.evtetec.id.android.log.DIDEventParams;
import com.evtetec.id.android.log.DIDTracker;
import com.evtetec.id.android.log.DIDTrackerContext;
import com.evtetec.id.android.processor.DIDInternalElement;
import com.evtetec.id.android.volley.VolleyManager;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@DIDInternalElement
public class GuestController implements DIDEventParams {

    /**
     * Used as the log tag, as the Volley tag for requests queued by the static methods and
     * createMarketing, and as the name of the SharedPreferences file that holds the API key.
     */
    static final String TAG = GuestController.class.getSimpleName();
    /**
     * Preference key under which getApiKey caches the fetched key.
     */
    private static final String GC_API_KEY = "GC_API_KEY";

    static final String AUTHORIZATION_KEY = "Authorization";
    static final String API_CALL_KEY = "api-key";
    static final String API_KEY_PREFIX = "APIKEY ";
    static final String ERROR = "error";
    static final String ERROR_CATEGORY = "category";
    static final String ERROR_CODE = "code";
    static final String ERROR_ERRORS = "errors";
    static final String DATA = "data";

    public static final String RESPONSE_KEY = "response";
    public static final String STATUS_KEY = "status";
    public static final String HEADERS_KEY = "headers";
    /**
     * Tag for requests queued by the instance methods other than createMarketing;
     * cancelPendingRequests, refreshToken and loginSSO pass only this tag to the queue's cancel
     * call, so requests queued under TAG are not targeted.
     */
    private static final String GUEST_CONTROLLER_REQUEST_TRACKING_TAG = "com.evtetec.id.android.improvedguestcontroller.GUEST_CONTROLLER_REQUEST_TRACKING_TAG";

    /**
     * This code and the two below are the key error codes that make createMarketing fetch an API
     * key and retry; they are compared with equals, so case matters.
     */
    private static final String ERROR_MESSAGE_API_KEY_INVALID = "API_KEY_INVALID";
    private static final String ERROR_CODE_CONNECTIVITY_ERROR = "CONNECTIVITY_ERROR";
    static final String ERROR_CATEGORY_FAILURE_BY_DESIGN = "FAILURE_BY_DESIGN";
    static final String ERROR_CODE_CLIENT_NOT_FOUND = "CLIENT_NOT_FOUND";
    static final String ERROR_CODE_RATE_LIMITED = "RATE_LIMITED";
    private static final String ERROR_CODE_UNKNOWN_ERROR_CATEGORY = "UNKNOWN_ERROR_CATEGORY";
    static final String ERROR_KEY_CATEGORY = "keyCategory";

    /**
     * Queue for the instance methods, looked up once in the constructor; the static methods call
     * VolleyManager.getInstance on each call instead.
     */
    protected VolleyManager volleyManager;
    /**
     * Context whose main looper receives the callbacks posted by the nested listener classes and
     * whose preferences hold the cached API key.
     */
    protected Context context;

    /**
     * Callback for the static request methods; onErrorResponse may receive null when a call is
     * refused before any request is sent, as loginSocial and updateGuest do.
     */
    @DIDInternalElement
    public interface GuestControllerListener {
        void onResponse(GuestControllerResponse response);
        void onErrorResponse(VolleyError error);
    }

    /**
     * Callback for getApiKey, which passes either the key with a null error, or a null key with a
     * message that may itself be null when Volley gives none.
     */
    @DIDInternalElement
    public interface ApiKeyResponse {
        void onComplete(String apiKey, String error);
    }

    /**
     * @param context Application context
     */
    @DIDInternalElement
    public GuestController(Context context) {
        this.context = context;
        volleyManager = VolleyManager.getInstance(context);
    }

    /**
     * Returns null when the guest has no token or no access token, otherwise a new map with one
     * Authorization entry, for example "BEARER abc" for access token abc; callers that putAll into
     * the result must have checked the token first.
     */
    private static Map<String, String> getAuthorizationHeader() {
        Map<String, String> headers = null;
        DIDGuest didGuestInstance = DIDGuest.getInstance();
        if (didGuestInstance.hasToken() && didGuestInstance.getTokenInternal().hasAccessToken()) {
            headers = new HashMap<>();
            headers.put(AUTHORIZATION_KEY, "BEARER " + didGuestInstance.getTokenInternal().getAccessToken());
        }
        return headers;
    }

    /**
     * Adds log-core-requests: true when the log level is debug or more verbose and the environment
     * name is not prod in any letter case; env QA at debug level gets the header, env PROD does
     * not. A null map is replaced only when the header is added, so null can come back. A non-null
     * map is changed in place, even when it is the caller's own map.
     */
    private static Map<String, String> setHeader(Map<String,String> headers) {
        if (DIDSessionConfig.getLogLevel().getValue() >= DIDLogLevel.DID_LOG_LEVEL_DEBUG.getValue() && !DIDSessionConfig.getEnv().equalsIgnoreCase("prod")) {
            if (headers == null) {
                headers = new HashMap<>();
            }

            headers.put("log-core-requests", "true");
        }

        return headers;
    }

    /**
     * Each call returns a new builder for the base URL plus a guest segment, so callers can append
     * paths to it without affecting one another.
     */
    @VisibleForTesting
    static Uri.Builder getGuestControllerBaseGuestURL() {
        return Uri.parse(DIDSessionConfig.getGCBaseUrl()).buildUpon().appendPath("guest");
    }

    @DIDInternalElement
    public static void loginSocial(Context context, Map<String, String> providedHeaders, JSONObject params, GuestControllerListener listener) {
        // A null body fails at once with a null error, and nothing is queued.
        if (params == null) {
            listener.onErrorResponse(null);
            return;
        }

        String url = DIDSessionConfig.getGCBaseUrl() + "/guest/login/social";

        // An email field in the body switches the call to one-click mode by adding oneClick=true
        // to the query string.
        if (params.has("email")) {
            url = url + "?oneClick=true";
        }

        // providedHeaders goes through setHeader, which may add the log header to the caller's own
        // map.
        Map<String, String> headers = setHeader(providedHeaders);

        // Both Volley callbacks forward to the listener directly, with no thread switch of their
        // own.
        GuestControllerRequest<GuestControllerResponse> guestControllerRequest = new GuestControllerRequest<>(context, Request.Method.POST,
                url, GuestControllerResponse.class, headers, params.toString(), false, new Response.Listener<GuestControllerResponse>() {
            @Override
            public void onResponse(GuestControllerResponse response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onErrorResponse(volleyError);
            }
        });

        VolleyManager.getInstance(context).addToRequestQueue(guestControllerRequest, TAG);
    }

    @DIDInternalElement
    public static void refreshGuestData(Context context, Map<String, String> providedHeaders, final GuestControllerListener listener) {
        DIDGuest didGuestInstance = DIDGuest.getInstance();
        // A missing token, SWID or access token fails with an
        // AUTHORIZATION_INVALID_OR_EXPIRED_TOKEN error before any request; this guard also keeps
        // getAuthorizationHeader from returning null below, so putAll has a map to write into.
        if (!didGuestInstance.hasToken() || !didGuestInstance.getTokenInternal().hasSWID() || !didGuestInstance.getTokenInternal().hasAccessToken()) {
            listener.onErrorResponse(new GuestControllerError("AUTHORIZATION_INVALID_OR_EXPIRED_TOKEN"));
            return;
        }

        // The guest is read by a GET with no body from <base>/guest/<swid>.
        String url = DIDSessionConfig.getGCBaseUrl() + "/guest/" + didGuestInstance.getTokenInternal().getSWID();

        // Caller headers are merged last, so any key they share with the built headers,
        // Authorization included, takes the caller's value.
        Map<String, String> headers = setHeader(getAuthorizationHeader());
        if (providedHeaders != null) {
            headers.putAll(providedHeaders);
        }

        GuestControllerRequest<GuestControllerResponse> guestControllerRequest = new GuestControllerRequest<>(context, Request.Method.GET, url,
                GuestControllerResponse.class, headers, null, false, new Response.Listener<GuestControllerResponse>() {
            @Override
            public void onResponse(GuestControllerResponse response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onErrorResponse(volleyError);
            }
        });

        VolleyManager.getInstance(context).addToRequestQueue(guestControllerRequest, TAG);
    }

    @DIDInternalElement
    public static void updateGuest(Context context, Map<String, String> providedHeaders, final String guestJSONBody,
                                   final DIDGuestDataStorageStrategy storageStrategy,
                                   final GuestControllerListener listener) {

        DIDGuest didGuestInstance = DIDGuest.getInstance();
        DIDToken token = didGuestInstance.getTokenInternal();

        // Same guard as refreshGuestData, but the listener gets a null error rather than a
        // GuestControllerError.
        if (!didGuestInstance.hasToken() || !token.hasSWID() || !token.hasAccessToken()) {
            listener.onErrorResponse(null); // Guest isn't logged in so no SWID or token
            return;
        }

        // The update POSTs guestJSONBody to the same guest/<swid> URL that refreshGuestData reads.
        String url = DIDSessionConfig.getGCBaseUrl() + "/guest/" + token.getSWID();

        Map<String, String> headers = setHeader(getAuthorizationHeader());
        if (providedHeaders != null) {
            headers.putAll(providedHeaders);
        }

        // UpdateGuestResponseListener writes the response into DIDGuest and into storage before the listener
        // sees it.
        GuestControllerRequest<GuestControllerResponse> guestControllerRequest = new GuestControllerRequest<>(context, Request.Method.POST,
                url, GuestControllerResponse.class, headers, guestJSONBody, false, new UpdateGuestResponseListener(storageStrategy, listener), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors skip the storage step and reach the listener unchanged.
                listener.onErrorResponse(volleyError);
            }
        });

        VolleyManager.getInstance(context).addToRequestQueue(guestControllerRequest, TAG);
    }

    /**
     * Starts with no retry done, so one API-key refresh and retry is allowed.
     */
    @DIDInternalElement
    public void createMarketing(Context context, Map<String, String> providedHeaders, final String marketingJSONBody, GuestControllerListener listener) {
        createMarketing(context, providedHeaders, marketingJSONBody, listener, false);
    }

    /**
     * retryingWithNewApiKey caps retries at one: the retried call passes true, so a second key
     * error is reported instead of retried again.
     */
    @DIDInternalElement
    final void createMarketing(final Context context, final Map<String, String> providedHeaders, final String marketingJSONBody, final GuestControllerListener listener, final boolean retryingWithNewApiKey) {

        String url = DIDSessionConfig.getGCBaseUrl() + "/marketing";
        // headers starts as a new map, so setHeader fills it in place and its return value is not
        // needed; caller headers then override any shared key.
        Map<String, String> headers = new HashMap<>();
        setHeader(headers);
        if (providedHeaders != null) {
            headers.putAll(providedHeaders);
        }

        // Unlike the guest calls, this request passes true as the flag argument and carries no
        // Authorization header.
        GuestControllerRequest<GuestControllerResponse> guestControllerRequest = new GuestControllerRequest<>(context, Request.Method.POST,
                url, GuestControllerResponse.class, headers, marketingJSONBody, true, new Response.Listener<GuestControllerResponse>() {

            public void onResponse(GuestControllerResponse response) {
                listener.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error is parsed into a GuestControllerError; unless isSuccess()
                // reports true, the caller receives the parsed error wrapped in a new VolleyError
                // rather than the raw one.
                GuestControllerError guestControllerError = new GuestControllerError(error);
                final VolleyError responseError = guestControllerError.isSuccess() ? error : new VolleyError(guestControllerError);

                // If not already retried and the key is invalid, the client is not found or the call was rate limited,
                // request a new api key and retry once.
                if (!retryingWithNewApiKey &&
                        guestControllerError.getKeyErrorCode() != null &&
                        (guestControllerError.getKeyErrorCode().equals(ERROR_MESSAGE_API_KEY_INVALID) || guestControllerError.getKeyErrorCode().equals(ERROR_CODE_CLIENT_NOT_FOUND)
                                || guestControllerError.getKeyErrorCode().equals(ERROR_CODE_RATE_LIMITED))) {

                    // getApiKey answers at once from the cached key when one is stored, otherwise
                    // it fetches and caches one. The retry is rebuilt from the same arguments and
                    // does not take the key as a parameter. If no key comes back, the caller gets
                    // the first call's error.
                    getApiKey(new ApiKeyResponse() {
                        @Override
                        public void onComplete(String apiKey, String error) {
                            if (apiKey != null) {
                                createMarketing(context, providedHeaders, marketingJSONBody, listener, true);
                            } else {
                                listener.onErrorResponse(responseError);
                            }
                        }
                    });
                } else {
                    // Other errors, and any error on the retried call, go straight to the
                    // listener.
                    listener.onErrorResponse(responseError);
                }
            }
        });

        // Queued under TAG, so cancelPendingRequests does not target it.
        VolleyManager.getInstance(context).addToRequestQueue(guestControllerRequest, TAG);
    }

    @DIDInternalElement
    public void cancelPendingRequests() {
        // Targets requests queued by setProfile, refreshToken, logout, loginSSO, getActivityStatus
        // and handleApiRequest, which all use the tracking tag.
        volleyManager.cancelPendingRequests(GUEST_CONTROLLER_REQUEST_TRACKING_TAG);
    }

    /**
     * Sends the guest's editable profile fields to Guest Controller.
     *
     * @param profile DIDGuestProfile object
     * @param storageStrategy Storage that receives the updated guest data
     * @param updateSuccessAction Action to execute when Profile was updated successfully
     * @param updateFailureAction Action to execute when Profile update failed
     */
    @DIDInternalElement
    public void  setProfile(final DIDGuestProfile profile,
                            final DIDGuestDataStorageStrategy storageStrategy,
                            final IDIDSessionManager.RequestSuccess<JSONObject> updateSuccessAction,
                            final IDIDSessionManager.RequestFailure           updateFailureAction
                            ) throws Exception {
        // A null profile or a signed-out guest only logs an error. Neither action is called and
        // nothing is queued, so the caller gets no callback in these cases.
        if (profile == null) {
            DIDLogger.e(TAG, "Profile parameter is required.");
            return;
        }

        DIDLogger.d(TAG, String.format("setProfile input profile: %s", profile.toString()));

        if (!DIDGuest.getInstance().isLoggedIn()) {
            DIDLogger.e(TAG, "Attempting to update profile fields when there's no guest logged in.");
            return;
        }

        try {
            DIDTracker didTracker = DIDTracker.getInstance(this.context);
            // Starts a timed tracking event; both response listeners finish it with trackError and
            // logTimedEvent under this correlation id.
            String correlationId = didTracker.correlationIdForNewTimedEvent("api:seteditableprofilefields", false);
            JSONObject requestBody = profile.toGuestControllerJSON();

            Map<String, String> headers = new HashMap<>();
            // The header uses the access token that DIDGuest holds at this moment, after the
            // sign-in check above.
            headers.put(AUTHORIZATION_KEY, "BEARER " + DIDGuest.getInstance().getTokenInternal().getAccessToken());
            DIDTrackerContext didTrackerContext = didTracker.getTrackerContext(correlationId);
            // Session-id and reporting headers from the tracker context for this correlation id
            // are added after Authorization and can override it.
            headers.putAll(didTrackerContext.getCurrentSessionIdsAndReporting());

            // POST to guest/<swid>
            Uri.Builder builder = getGuestControllerBaseGuestURL()
                    .appendPath(DIDGuest.getInstance().getTokenInternal().getSWID());
            String baseURI = builder == null ? null : builder.toString();
            // The access token is kept out of the log
            Map<String, String> loggedHeaders = new HashMap<>(headers);
            loggedHeaders.remove(AUTHORIZATION_KEY);
            String headerValue = loggedHeaders.toString();
            // toString(2) pretty-prints the body with a two-space indent for the debug log only;
            // the request itself is given the JSONObject.
            String requestString = requestBody == null ? null : requestBody.toString(2);
            DIDLogger.d(TAG, String.format("setProfileFields:\nurl:%s\nheaders:%s\nrequest:%s", baseURI, headerValue, requestString));
            // The success listener stores the returned guest and calls updateSuccessAction, and
            // the error listener refreshes the profile etag from the error body and calls
            // updateFailureAction; both post those calls to the main thread.
            ImprovedGuestControllerRequest request = new ImprovedGuestControllerRequest.Builder(ImprovedGuestControllerRequest.RequestMethod.POST, baseURI)
                    .headers(headers)
                    .requestBody(requestBody)
                    .listener(new SetProfileResponseListener(this, profile, storageStrategy, updateSuccessAction, updateFailureAction, didTracker, correlationId))
                    .errorListener(new SetProfileErrorListener(this, profile, updateFailureAction, didTracker, correlationId))
                    .build();
            volleyManager.addToRequestQueue(request, GUEST_CONTROLLER_REQUEST_TRACKING_TAG);
        } catch (JSONException e) {
            // A JSONException from building or pretty-printing the body is logged and rethrown, so
            // no request is queued and no action is called.
            DIDLogger.logException(TAG, e);
            throw e;
        }
    }

    @DIDInternalElement
    public void refreshToken(String refreshToken, Map<String, String> headers,
                             final Response.Listener<ImprovedGuestControllerResponse> success,
                             final Response.ErrorListener failure) {

        // Invalid input only logs and returns before any cancellation, so pending requests survive
        // a rejected call and no callback runs.
        if (DIDUtils.isNullOrEmpty(refreshToken)) {
            DIDLogger.e(TAG, "refreshToken must be specified");
            return;
        }

        if (headers == null) {
            DIDLogger.e(TAG, "currentSessionIds must be present in header");
            return;
        }

        // Cancels tracked requests still pending, such as a profile update or logout, before the
        // refresh is queued.
        volleyManager.cancelPendingRequests(GUEST_CONTROLLER_REQUEST_TRACKING_TAG);

        Uri.Builder builder = getGuestControllerBaseGuestURL();
        Map<String, String> params = new HashMap<>();
        // The body is {"refreshToken": <token>}, POSTed to <base>/guest/refresh-auth with the
        // caller's headers as given.
        params.put("refreshToken", refreshToken);
        builder = builder.appendPath("refresh-auth");

        // Both callbacks are wrapped so they run on the main looper; a null success or failure
        // listener is skipped.
        ImprovedGuestControllerRequest request = new ImprovedGuestControllerRequest.Builder(ImprovedGuestControllerRequest.RequestMethod.POST, builder.toString())
                .headers(headers).requestBody(new JSONObject(params))
                .listener(new UiInvokerResponseListener(success))
                .errorListener(new UiInvokerErrorResponseListener(failure)).build();

        volleyManager.addToRequestQueue(request, GUEST_CONTROLLER_REQUEST_TRACKING_TAG);
    }

    @DIDInternalElement
    public void logout(final Response.Listener<ImprovedGuestControllerResponse> success,
                       final Response.ErrorListener failure,
                       Map<String, String> headers) {
        DIDGuest didGuest = DIDGuest.getInstance();

        // A signed-out guest fails at once on the calling thread, without the main-thread wrapper.
        if (!didGuest.isLoggedIn()) {
            failure.onErrorResponse(new VolleyError("User is not logged in."));
            return;
        }

        JSONObject body;
        DIDToken didToken = didGuest.getTokenInternal();
        try {
            // The body lists the current access token in a tokens array, for example
            // {"tokens":["abc"]} for token abc.
            JSONArray tokens = new JSONArray();
            tokens.put(didToken.getAccessToken());
            body = new JSONObject();
            body.put("tokens", tokens);
        } catch(JSONException je) {
            // A JSON error while building the body is reported through failure, and nothing is
            // queued.
            failure.onErrorResponse(new VolleyError(je));
            return;
        }

        String swid = didToken.getSWID();

        Uri.Builder builder = getGuestControllerBaseGuestURL();
        // The URL is <base>/guest/<swid>/logout; only the caller's headers are sent, none are
        // added here.
        builder.appendPath(swid).appendPath("logout");

        ImprovedGuestControllerRequest.Builder requestBuilder = new ImprovedGuestControllerRequest.Builder(ImprovedGuestControllerRequest.RequestMethod.POST, builder.toString())
                .requestBody(body)
                .headers(headers)
                .listener(new UiInvokerResponseListener(success))
                .errorListener(new UiInvokerErrorResponseListener(failure));
        volleyManager.addToRequestQueue(requestBuilder.build(), GUEST_CONTROLLER_REQUEST_TRACKING_TAG);
    }

    @DIDInternalElement
    public void loginSSO(String refreshToken,
                         Map<String, String> headers,
                         final Response.Listener<ImprovedGuestControllerResponse> success,
                         final Response.ErrorListener failure) {
        // Cancellation comes before validation here, so even a rejected call cancels pending
        // tracked requests.
        volleyManager.cancelPendingRequests(GUEST_CONTROLLER_REQUEST_TRACKING_TAG);

        if (DIDUtils.isNullOrEmpty(refreshToken)) {
            DIDLogger.e(TAG, "refreshToken parameter invalid");
            return;
        }

        if (headers == null) {
            DIDLogger.e(TAG, "currentSessionIds must be present in header");
            return;
        }

        Uri.Builder builder = getGuestControllerBaseGuestURL();
        Map<String, String> params = new HashMap<>();
        // POSTs to <base>/guest/login/refreshToken.
        builder = builder.appendPath("login").appendPath("refreshToken");
        params.put("refreshToken", refreshToken);

        ImprovedGuestControllerRequest.Builder requestBuilder = new ImprovedGuestControllerRequest.Builder(ImprovedGuestControllerRequest.RequestMethod.POST, builder.toString())
                .headers(headers)
                .listener(new UiInvokerResponseListener(success))
                .errorListener(new UiInvokerErrorResponseListener(failure));

        // params holds the refresh token at this point, so the body is set.
        if (!params.isEmpty()) {
            requestBuilder.requestBody(new JSONObject(params));
        }

        ImprovedGuestControllerRequest request = requestBuilder.build();
        volleyManager.addToRequestQueue(request, GUEST_CONTROLLER_REQUEST_TRACKING_TAG);
    }

    @DIDInternalElement
    public void getActivityStatus(final String activityCode, final String accessToken, final String swid,
                                  final Response.Listener<ImprovedGuestControllerResponse> success,
                                  final Response.ErrorListener failure,
                                  final String correlationId) {

        // Only checks that a guest is signed in; the token and SWID sent are the ones passed in,
        // not those held by DIDGuest.
        if (!DIDGuest.getInstance().isLoggedIn()) {
            DIDLogger.e(TAG, "Attempting to get activity status when there's no guest logged in.");
            return;
        }

        DIDTracker didTracker = DIDTracker.getInstance(this.context);
        DIDTrackerContext didTrackerContext = didTracker.getTrackerContext(correlationId);

        Map<String, String> headers = new HashMap<>();
        headers.put(AUTHORIZATION_KEY, "BEARER " + accessToken);
        // A missing tracker context for correlationId leaves only the Authorization header.
        if (didTrackerContext != null) {
            headers.putAll(didTrackerContext.getCurrentSessionIdsAndReporting());
        }

        // For swid s and code c this gives <base>/guest/activity-permission/s?activityCode=c, with
        // the builder URL-encoding the code.
        Uri.Builder builder = getGuestControllerBaseGuestURL().appendPath("activity-permission").appendPath(swid).appendQueryParameter("activityCode", activityCode);

        ImprovedGuestControllerRequest request = new ImprovedGuestControllerRequest.Builder(ImprovedGuestControllerRequest.RequestMethod.GET, builder.toString())
                .headers(headers)
                .listener(new UiInvokerResponseListener(success))
                .errorListener(new UiInvokerErrorResponseListener(failure))
                .build();

        volleyManager.addToRequestQueue(request, GUEST_CONTROLLER_REQUEST_TRACKING_TAG);
    }

    @DIDInternalElement
    public void handleApiRequest(final Response.Listener<ImprovedGuestControllerResponse> success, final Response.ErrorListener failure) {
        // POSTs to <base>/api-key with no headers and no body; unlike the other instance methods,
        // the callbacks are not moved to the main thread.
        Uri.Builder builder = Uri.parse(DIDSessionConfig.getGCBaseUrl()).buildUpon();
        builder = builder.appendPath(API_CALL_KEY);

        ImprovedGuestControllerRequest request = new ImprovedGuestControllerRequest.Builder(ImprovedGuestControllerRequest.RequestMethod.POST, builder.toString())
                .listener(success).errorListener(failure).build();

        volleyManager.addToRequestQueue(request, GUEST_CONTROLLER_REQUEST_TRACKING_TAG);
    }

    @DIDInternalElement
    public void getApiKey(final ApiKeyResponse apiKeyResponse) {
        // A cached key answers synchronously on the caller's thread; a request goes out only when
        // none is stored.
        String storedAPIKey = getStoredAPIKeyForGuestController(this.context);
        if (storedAPIKey != null) {
            apiKeyResponse.onComplete(storedAPIKey, null);
        } else {
            handleApiRequest(new Response.Listener<ImprovedGuestControllerResponse>() {
                @Override
                public void onResponse(ImprovedGuestControllerResponse response) {
                    try {
                        JSONObject responseJsonObject = response.getData();
                        // The key is read from the api-key field of the response data and cached
                        // before the caller is told, so later calls take the cached path.
                        if (responseJsonObject != null && responseJsonObject.has(API_CALL_KEY)) {
                            String gcApiKey = responseJsonObject.getString(API_CALL_KEY);
                            setGuestControllerAPIKeyToStore(context, gcApiKey);
                            apiKeyResponse.onComplete(gcApiKey, null);
                        } else {
                            apiKeyResponse.onComplete(null, "No api key in response");
                        }
                    } catch (JSONException je) {
                        apiKeyResponse.onComplete(null, je.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network failures pass Volley's message, which may be null, and cache
                    // nothing.
                    apiKeyResponse.onComplete(null, volleyError.getMessage());
                }
            });
        }
    }

    @Nullable
    @DIDInternalElement
    public String getStoredAPIKeyForGuestController(final Context context) {
        // Returns null when nothing has been stored; the file name is TAG and the key GC_API_KEY,
        // the same pair setGuestControllerAPIKeyToStore writes.
        return context.getSharedPreferences(GuestController.TAG, Context.MODE_PRIVATE).getString(GC_API_KEY, null);
    }

    /**
     * @param context context whose preferences hold the key
     * @param apiKeyValue the key we want to store
     */
    @DIDInternalElement
    public void setGuestControllerAPIKeyToStore(final Context context, @Nullable final String apiKeyValue) {
        SharedPreferences sharedPref = context.getSharedPreferences(GuestController.TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // A null value removes the entry, as SharedPreferences.Editor defines, so
        // getStoredAPIKeyForGuestController then returns null and getApiKey fetches again.
        editor.putString(GC_API_KEY, apiKeyValue);
        // apply writes to disk in the background, while in-memory reads through these preferences
        // see the new value at once.
        editor.apply();
    }

    /**
     * Wraps a caller's success listener so it runs on the main looper of the controller's context;
     * each response is posted as a new message, so the callback runs after the main thread's
     * current work.
     */
    private class UiInvokerResponseListener implements Response.Listener<ImprovedGuestControllerResponse> {

        final private Response.Listener<ImprovedGuestControllerResponse> successListener;

        private UiInvokerResponseListener(Response.Listener<ImprovedGuestControllerResponse> successCallback) {
            successListener = successCallback;
        }

        @Override
        public void onResponse(final ImprovedGuestControllerResponse response) {
            // A null listener is allowed; the response is then dropped.
            if (successListener != null) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        successListener.onResponse(response);
                    }
                });
            }
        }
    }

    /**
     * Error counterpart of UiInvokerResponseListener, with the same null handling and main-looper
     * posting.
     */
    private class UiInvokerErrorResponseListener implements Response.ErrorListener {
        final private Response.ErrorListener errorListener;

        private UiInvokerErrorResponseListener(Response.ErrorListener errorCallback) {
            errorListener = errorCallback;
        }

        @Override
        public void onErrorResponse(final VolleyError error) {
            if (errorListener != null) {
                new Handler(context.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        errorListener.onErrorResponse(error);
                    }
                });
            }
        }
    }

    /**
     * Success listener for updateGuest: merges the response data into DIDGuest and saves the
     * resulting guest JSON through the storage strategy before telling the caller.
     */
    static final class UpdateGuestResponseListener implements Response.Listener<GuestControllerResponse> {
        final DIDGuestDataStorageStrategy storage;
        final GuestController.GuestControllerListener listener;

        UpdateGuestResponseListener(DIDGuestDataStorageStrategy storage, GuestController.GuestControllerListener listener) {
            this.storage = storage;
            this.listener = listener;
        }

        public void onResponse(GuestControllerResponse response) {
            // Without data nothing is stored, and the response still goes to the listener.
            if(response.hasData()) {
                try {
                    DIDGuest guest = DIDGuest.getInstance();
                    guest.update(response.getData());
                    JSONObject guestJSON = guest.getGuestJSON();
                    this.storage.setGuestData(guestJSON instanceof JSONObject?JSONObjectInstrumentation.toString(guestJSON):guestJSON.toString());
                } catch (DIDGuest.GuestException e) {
                    // A failed merge is only logged; the listener is still given the response.
                    DIDLogger.logException(GuestController.TAG, e);
                }
            }

            // The listener runs directly in this callback, with no main-thread posting.
            this.listener.onResponse(response);
        }
    }

    /**
     * Error listener for setProfile: parses the error body, copies any new etag into the profile,
     * reports the refusal to the failure action on the main thread and always ends the timed
     * tracking event.
     */
    static class SetProfileErrorListener implements Response.ErrorListener {
        final GuestController controller;
        final DIDGuestProfile profile;
        final IDIDSessionManager.RequestFailure failureAction;
        final DIDTracker didTracker;
        final String correlationId;

        SetProfileErrorListener(GuestController controller, DIDGuestProfile profile, IDIDSessionManager.RequestFailure failureAction, DIDTracker didTracker, String correlationId) {
            this.controller = controller;
            this.profile = profile;
            this.failureAction = failureAction;
            this.didTracker = didTracker;
            this.correlationId = correlationId;
        }

        public void onErrorResponse(final VolleyError error) {
            String errorCode = null;
            String errorCategory = null;
            boolean success = false;

            try {
                // The parsed error supplies the code and category that the finally block sends to
                // the tracker.
                final ImprovedGuestControllerError guestControllerError = new ImprovedGuestControllerError(error);
                success = guestControllerError.isSuccess();
                errorCode = guestControllerError.getKeyErrorCode();
                errorCategory = guestControllerError.getKeyErrorCategory();
                // A null networkResponse or a body that is not JSON throws here and takes the
                // catch branch.
                byte[] data = error.networkResponse.data;
                // The body bytes are decoded with the charset named in the response headers.
                String charset = HttpHeaderParser.parseCharset(error.networkResponse.headers);
                JSONObject jsonError = JSONObjectInstrumentation.init(new String(data, charset));
                String jsonResponse = jsonError instanceof JSONObject?JSONObjectInstrumentation.toString(jsonError, 2):jsonError.toString(2);
                DIDLogger.e(GuestController.TAG, String.format("ERROR*** setEditableProfileFields FAILED:\n%s", jsonResponse));
                JSONObject dataObject = jsonError.optJSONObject("data");
                JSONObject errorObject = jsonError.optJSONObject("error");
                // An etag in the error's data replaces the profile's etag, so a later setProfile
                // with the same profile object sends the server's current value.
                if(dataObject != null) {
                    String newEtag = dataObject.optString("etag");
                    if(!newEtag.equals(this.profile.getEtag())) {
                        this.profile.setEtag(newEtag);
                    }
                }

                String errorString = null;
                if(errorObject != null) {
                    errorString = errorObject instanceof JSONObject?JSONObjectInstrumentation.toString(errorObject, 2):errorObject.toString(2);
                }

                DIDLogger.wtf(GuestController.TAG, String.format("*** setEditableProfileFields failed:\n%s", errorString));
                // success is forced false only when a failure action exists; with no action, the
                // timed event records whatever isSuccess() reported.
                if(this.failureAction != null) {
                    // The timed event is logged as failed once the failure action is notified
                    success = false;
                    (new Handler(this.controller.context.getMainLooper())).post(new RefusalNotifier(this, guestControllerError));
                }
            } catch (Exception e) {
                // Unreadable errors become an unrecoverable failure for the caller;
                // UnreadableRefusalNotifier checks for a null action itself because this branch
                // posts it either way.
                success = false;
                errorCode = e.getMessage();
                errorCategory = e.toString();
                DIDLogger.logException(GuestController.TAG, e);
                (new Handler(this.controller.context.getMainLooper())).post(new UnreadableRefusalNotifier(this, e));
            } finally {
                // Runs on every path, before any posted notifier runs on the main thread.
                this.didTracker.trackError(this.correlationId, errorCode, errorCategory, null);
                this.didTracker.logTimedEvent(this.correlationId, success);
            }
        }

        /** Tells the caller on the main thread that the service refused the profile update. */
        static class RefusalNotifier implements Runnable {
            final SetProfileErrorListener outer;
            final ImprovedGuestControllerError error;

            RefusalNotifier(SetProfileErrorListener outer, ImprovedGuestControllerError error) {
                this.outer = outer;
                this.error = error;
            }

            @Override
            public void run() {
                // Builds the failure from the parsed error's key code, key category and message.
                outer.failureAction.onFailure(new DIDSessionManagerFailure(error.getKeyErrorCode(),
                        error.getKeyErrorCategory(), error.getMessage()));
            }
        }

        /** Tells the caller on the main thread that the refusal could not be read. */
        static class UnreadableRefusalNotifier implements Runnable {
            final SetProfileErrorListener outer;
            final Exception exception;

            UnreadableRefusalNotifier(SetProfileErrorListener outer, Exception exception) {
                this.outer = outer;
                this.exception = exception;
            }

            @Override
            public void run() {
                if (outer.failureAction != null) {
                    // The exception's toString and message build the unrecoverable failure, the
                    // same way SetProfileResponseListener builds it.
                    outer.failureAction.onFailure(new DIDSessionManagerUnrecoverableFailure(exception.toString(), exception.getMessage()));
                }
            }
        }
    }

    /**
     * Success listener for setProfile: takes the new etag, merges the data into DIDGuest, saves
     * the guest JSON, then posts the success action; any exception along the way turns into an
     * unrecoverable failure for the caller.
     */
    static class SetProfileResponseListener implements Response.Listener<ImprovedGuestControllerResponse> {
        final GuestController controller;
        final DIDGuestProfile profile;
        final DIDGuestDataStorageStrategy storage;
        final IDIDSessionManager.RequestSuccess successAction;
        final IDIDSessionManager.RequestFailure failureAction;
        final DIDTracker didTracker;
        final String correlationId;

        SetProfileResponseListener(GuestController controller, DIDGuestProfile profile, DIDGuestDataStorageStrategy storage, IDIDSessionManager.RequestSuccess successAction, IDIDSessionManager.RequestFailure failureAction, DIDTracker didTracker, String correlationId) {
            this.controller = controller;
            this.profile = profile;
            this.storage = storage;
            this.successAction = successAction;
            this.failureAction = failureAction;
            this.didTracker = didTracker;
            this.correlationId = correlationId;
        }

        @Override
        public void onResponse(final ImprovedGuestControllerResponse response) {
            String errorCode = null;
            String errorCategory = null;
            String errorMessage = null;
            boolean success = true;

            try {
                JSONObject data = response.getData();
                // getString throws when etag is missing, and a null data object throws as well, so
                // such a response is treated as a failure and nothing is stored.
                String newEtag = data.getString("etag");
                if (!newEtag.equals(this.profile.getEtag())) {
                    this.profile.setEtag(newEtag);
                }

                String jsonResponse = data instanceof JSONObject ? JSONObjectInstrumentation.toString(data, 2) : data.toString(2);
                DIDLogger.i(GuestController.TAG, String.format("GuestController Response:\n%s", jsonResponse));
                DIDGuest guest = DIDGuest.getInstance();
                // DIDGuest is updated before storage so that storage receives the merged guest
                // rather than the raw response.
                guest.update(data);
                JSONObject guestJSON = guest.getGuestJSON();
                this.storage.setGuestData(guestJSON instanceof JSONObject ? JSONObjectInstrumentation.toString(guestJSON) : guestJSON.toString());
                // With no success action the data is still stored and the event still logged as a
                // success.
                if (this.successAction != null) {
                    (new Handler(this.controller.context.getMainLooper())).post(new SuccessNotifier(this));
                }
            } catch (Exception e) {
                DIDLogger.logException(GuestController.TAG, e);
                // The tracker gets the failure's key category and code plus the exception message.
                DIDSessionManagerFailure failure = new DIDSessionManagerUnrecoverableFailure(e.toString(), e.getMessage());
                success = false;
                errorCategory = failure.getKeyErrorCategory();
                errorCode = failure.getKeyErrorCode();
                errorMessage = e.getMessage();
                if (this.failureAction != null) {
                    (new Handler(this.controller.context.getMainLooper())).post(new FailureNotifier(this, failure));
                }
            } finally {
                // Runs on every path before the posted notifier, so tracking does not wait for the
                // caller's callback.
                this.didTracker.trackError(this.correlationId, errorCode, errorCategory, errorMessage);
                this.didTracker.logTimedEvent(this.correlationId, success);
            }
        }

        /** Tells the caller on the main thread that the profile update was stored. */
        static class SuccessNotifier implements Runnable {
            final SetProfileResponseListener outer;

            SuccessNotifier(SetProfileResponseListener outer) {
                this.outer = outer;
            }

            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                // Reads the guest JSON when the runnable runs on the main thread, so it reflects
                // any DIDGuest change made after this response was stored.
                outer.successAction.onSuccess(DIDGuest.getInstance().getGuestJSON());
            }
        }

        /** Tells the caller on the main thread that the profile update's answer could not be used. */
        static class FailureNotifier implements Runnable {
            final SetProfileResponseListener outer;
            final DIDSessionManagerFailure failure;

            FailureNotifier(SetProfileResponseListener outer, DIDSessionManagerFailure failure) {
                this.outer = outer;
                this.failure = failure;
            }

            @Override
            public void run() {
                // Posted only when failureAction is non-null, so no null check is needed here.
                outer.failureAction.onFailure(failure);
            }
        }
    }
}
