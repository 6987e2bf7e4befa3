/*
 * Posts the device, brand, request type and access key to a geolocation service, stores the parsed
 * reply as GeoLocationData in a static field, and reports the outcome through a listener. The
 * service URL is the configured "geolocation" web service, or an app string resource when that is
 * missing. A SWID cookie links requests: it is read from the app cookie store and sent as a
 * header, and a Set-Cookie in each response is written back to both the cookie store and shared
 * preferences. validateGeoLocation keeps its context and listener in static fields, which
 * saveSWIDHeader and changeSWID depend on, so it must be called first.
 */
package com.go.freeform.geolocation;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;

import com.evtetec.datg.nebula.config.Guardians;
import com.go.freeform.analytics.NewRelicInsightsHelper;
import com.go.freeform.util.ApiCall;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Response;

public class GeoLocationValidator {

    public final static String TAG = "GeoLocation";
    /**
     * Set by each validateGeoLocation call. saveSWIDHeader uses it to open shared preferences, and
     * changeSWID uses it to run validation again.
     */
    private static Context _context;
    private static OnGeoLocationValidatorListener _listener;

    // Singleton geo location data model
    public static GeoLocationData sharedGeoLocationData;

    /**
     * Success receives the parsed data, NoSuccess receives the server body or a short message, and
     * Failed receives the exception.
     */
    public interface OnGeoLocationValidatorListener {
        void onGeoLocationValidationSuccess(GeoLocationData data);
        void onGeoLocationValidationNoSuccess(String message);
        void onGeoLocationValidationFailed(Exception ex);
    }

    public static void validateGeoLocation(final Context context, final OnGeoLocationValidatorListener listener) {

        // Resolved once per call and reused in the error tracking below, so the reported URL
        // matches the one requested.
        final String url = getGeolocationURL();
        _context = context;
        _listener = listener;

        FormBody formBody = new FormBody.Builder()
                .add("device", ABCFamily.get().getDeviceDetails().deviceId)
                .add("brand", context.getString(R.string.brand_id))
                .add("type", context.getString(R.string.georequest_type))
                .add("ak", context.getString(R.string.access_key))
                .build();

        // The SWID value goes with the form; it is an empty string when no SWID cookie is stored.
        ApiCall.get().postRequest(url, "application/json", getSWIDHeader(), formBody, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No HTTP status exists here, so error tracking records -1 as the code.
                sharedGeoLocationData = null;
                if (listener != null)
                    listener.onGeoLocationValidationFailed(e);
                //NewRelic - geolocation error == -1 (no response on onFailure())
                NewRelicInsightsHelper.trackPartnerInsightError("Geolocation", -1, e.getMessage(), "", url, "");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Saved before the body is read, so a new SWID is kept even when the status is
                    // an error.
                    saveSWIDHeader(response.headers());
                    String strResponseData = response.body().string();

                    // Only a successful status is parsed. Any other status passes the raw body to
                    // NoSuccess.
                    if (response.isSuccessful())
                        GeoLocationValidator.parse(strResponseData, listener);
                    else {
                        sharedGeoLocationData = null;
                        if (listener != null)
                            listener.onGeoLocationValidationNoSuccess(strResponseData);
                        //NewRelic - geolocation response unsuccessful
                        NewRelicInsightsHelper.trackPartnerInsightError("Geolocation", response.code(), response.message(), "", url, "");
                    }
                }
                catch(Exception ex)
                {
                    // This also catches exceptions thrown by parse, including malformed JSON and
                    // exceptions from the listener's own callbacks. In either case Failed is
                    // called after any earlier callback.
                    ex.printStackTrace();
                    sharedGeoLocationData = null;
                    if (listener != null)
                        listener.onGeoLocationValidationFailed(ex);
                    //NewRelic - response handling failed
                    NewRelicInsightsHelper.trackPartnerInsightError("Geolocation", response.code(), response.message(), "", url, "");
                } finally {
                    // Runs on every path, so the body is closed once whether parsing succeeds or
                    // fails.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Null input reports NoSuccess. A null Gson result, as for an empty string, reports "No user
     * data". Malformed JSON throws back to onResponse, which reports Failed.
     */
    private static void parse(String strJSON, OnGeoLocationValidatorListener listener) throws Exception {

        if (strJSON == null) {
            sharedGeoLocationData = null;
            if (listener != null)
                listener.onGeoLocationValidationNoSuccess("No GeoLocation information provided");
            return;
        }

        // Parse json data for user object
        Gson gson = new Gson();
        GeoLocationData data = GsonInstrumentation.fromJson(gson, strJSON, GeoLocationData.class);

        if (data != null) {
            sharedGeoLocationData = data;

            if (listener!=null)
                listener.onGeoLocationValidationSuccess(sharedGeoLocationData);
        }

        else {
            sharedGeoLocationData = null;
            if (listener!=null)
                listener.onGeoLocationValidationNoSuccess("No user data");
        }
    }


    public static GeoLocationUser getSharedGeoLocationUser() {
        if (sharedGeoLocationData == null)
            return null;
        else
            return sharedGeoLocationData.user;
    }


    /**
     * Builds a "SWID=value" header from the cookies stored for the geolocation URL. Names are
     * matched ignoring case. The result is an empty string when no such cookie exists or the URL
     * is not a valid URI.
     */
    public static String getSWIDHeader() {
        String result = "";

        // Get the default cookie manager
        CookieManager manager = ABCFamily.get().getCookieManager();

        List<HttpCookie> cookies = null;
        try {
            cookies = manager.getCookieStore().get(new URI(getGeolocationURL()));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        if (cookies != null && cookies.size() > 0) {
            for (HttpCookie cookie : cookies) {
                if (cookie.getName() == null) {
                    continue;
                }
                // When several cookies match, later ones overwrite earlier ones, so the last match
                // wins.
                if (cookie.getName().equalsIgnoreCase("SWID")) {
                    result = cookie.getName() + "=" + cookie.getValue();
                }
            }

            Log.i(TAG, "Cookie - Sending headers, SWID present: " + !result.isEmpty());
        }

        return result;
    }

    /**
     * Reads a single Set-Cookie value and keeps only its first "; "-separated part, the name=value
     * pair. Its attributes are dropped, and domain and path are then forced to fixed values.
     */
    public static void saveSWIDHeader(Headers headers) {
        try {
            ABCFamilyLog.d("Cookie", "Headers size: " + (headers != null ? headers.size() : 0));

            if (headers != null && headers.get("Set-Cookie") != null) {
                Log.i(TAG, "Cookie - Cookie received");
                String[] splitCookie = headers.get("Set-Cookie").split("; ");
                HttpCookie cookie = null;
                if (splitCookie.length > 0) {
                    // The name=value part parses to exactly one cookie, which get(0) takes.
                    cookie = HttpCookie.parse(splitCookie[0]).get(0);
                }

                if (cookie != null) {
                    // Overwriting domain and path makes the stored cookie apply across the whole
                    // site, whatever the response said.
                    cookie.setDomain(".go.com");
                    cookie.setPath("/");

                    // Register the cookie
                    ABCFamily.get().getCookieManager().getCookieStore().add(new URI(getGeolocationURL()), cookie);

                    // Store the cookie in a shared preference so the app can update existing cookies with the SWID value.
                    SharedPreferences preferences =_context.getSharedPreferences(_context.getResources().getString(R.string.geo_preference), Context.MODE_PRIVATE);
                    // Stores the cookie's string form under "geo_swid"; apply writes it
                    // asynchronously.
                    preferences.edit().putString("geo_swid", cookie + "").apply();

                    Log.i(TAG, "Cookie - Storing SWID");

                }
            }

            Log.i(TAG, "Cookie - Geo Headers count:" + headers.size());
        }
        catch (Exception ex){
            ex.printStackTrace();
            Log.e("ResponseListener", "Failed to obtain geolocation headers");
        }
    }

    /**
     * Stores the cookie parsed from swidValue, given as name=value, for the geolocation URL and
     * then validates again with the last saved context and listener. Null or empty input does
     * nothing, and parse errors are logged.
     */
    public static void changeSWID(String swidValue) {
        try {
            if (swidValue != null && !swidValue.isEmpty()) {
                HttpCookie cookie = HttpCookie.parse(swidValue).get(0);
                if (cookie != null) {
                    cookie.setDomain(".go.com");
                    cookie.setPath("/");

                    // Register the cookie
                    ABCFamily.get().getCookieManager().getCookieStore().add(new URI(getGeolocationURL()), cookie);
                    // Relies on validateGeoLocation having run earlier, because it reuses the
                    // static _context and _listener.
                    validateGeoLocation(_context, _listener);
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            Log.e("ResponseListener", "Failed to obtain geolocation headers");
        }
    }

    /**
     * The configured URL is used only when it contains "http". Otherwise, for example when it is
     * missing or empty, the app resource URL is returned.
     */
    public static String getGeolocationURL() {
        String url = "";
        if (Guardians.getWebService("geolocation") != null && Guardians.getWebService("geolocation").getUrl() != null && Guardians.getWebService("geolocation").getUrl().contains("http")) {
            url = Guardians.getWebService("geolocation").getUrl();
        } else {
            url = ABCFamily.get().getString(R.string.geo_service_url);
        }

        return url;
    }
}
