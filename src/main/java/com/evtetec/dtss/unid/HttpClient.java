package com.evtetec.dtss.unid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Sends an UnauthenticatedId as JSON to the UNID service by HTTP POST. The endpoint depends on the
 * device type.
 */
class HttpClient {

    private static final String TAG = "UNID-ClientWS";   // (max length = 23 chars)
    private static String UNID_HOST = "android.idservice.example"; // address of UNID ws
    private static String URL_SCHEME = "https://";
    private String FIRE_TV_PATH = "/v2/fire-tv";
    private String ANDROID_TV_PATH = "/v2/android-tv";
    private String ANDROID_PATH = "/v2/android";

    // Verifies the session's certificate against the UNID host, whatever hostname was requested.
    static final HostnameVerifier HOSTNAME_VERIFIER =
            new HostnameVerifier() {
                @Override
                public boolean verify(String host, SSLSession sess) {
                    // The host argument is ignored. The certificate in the session is always
                    // checked against UNID_HOST.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(UNID_HOST, sess);
                }
            };

    /**
     * Returns null for a null context. Otherwise builds "UNID/<lib
     * version>;Android/<release>-<codename>;<model>". For example, release "9" and codename "REL"
     * give "Android/9-REL".
     */
    static String getUserAgent(Context ctxt) {
        if (ctxt == null) {
            return null;
        }
        DeviceDetails deviceDetails = new DeviceDetails();
        return "UNID/" + Util.getLibVersionName() +
                ";Android/" + deviceDetails.getRelease() + "-" + deviceDetails.getCodeName() +
                ";" + deviceDetails.getModel();
    }

    /**
     * Creates an HTTP connection to the specified URL.
     * @param url The URL to connect to.
     * @return An HTTP connection that has been ``created'',
     * or null if a connection could not be created.
     */
    private HttpURLConnection createHttpConnection(final URL url) {

        URLConnection conn;
        try {
            // The connection is opened through HttpInstrumentation instead of used directly. An
            // IOException here means no connection, and null is returned.
            conn = HttpInstrumentation.openConnection(url.openConnection());
        }
        catch (IOException e) {
            Log.e(TAG, "Failed to establish connection to server: " + e.toString());
            return null;
        }

        if (!(conn instanceof HttpURLConnection)) {
            Log.e(TAG, "Connection was not an HTTP/S connection!");
            return null;
        }

        // Timeouts are in milliseconds: 300 ms to connect and 1500 ms to read. In post, a timeout
        // surfaces as an IOException, which is logged and makes the call return false.
        conn.setConnectTimeout(300);
        conn.setReadTimeout(1500);

        // verify HTTPS connections against the UNID host
        if (conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setHostnameVerifier(HOSTNAME_VERIFIER);
        }

        try {
            return (HttpURLConnection) conn;
        }
        catch (ClassCastException e) {
            Log.e(TAG, "Invalid URL [" + url.toString() + "] - cannot cast to HTTP/S connection");
            return null;
        }
    }

    /**
     * Convenience method to determine whether or not the Android
     * device's network connection is connected.
     * @param ctxt
     * @return true if the Android device is connected to the network, false otherwise.
     */
    private boolean isNetworkConnected(final Context ctxt) {
        if (ctxt == null) {
            return false;
        }
        // getActiveNetworkInfo returns null when there is no active network, so that case counts
        // as not connected.
        ConnectivityManager conMgr = (ConnectivityManager) ctxt
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conMgr.getActiveNetworkInfo();
        return (info != null && info.isConnected()) ? true : false;
    }

    /**
     * Executes an HTTP POST request to the UNID web service with the
     * specified identifiers.
     * @param context Android context.
     * @param id Description of the n User (UNID), S User (SWID), and
     * IFA (Android Advertising ID).
     * @return true if the request was successfully sent and a 200 status code was
     * returned, false otherwise.
     * @throws IOException
     */
    public boolean execute(final Context context, final UnauthenticatedId id) throws IOException {
        // A null context or id returns false before any network check or request.
        if (context == null || id == null) {
            return false;
        }

        // Holds this instance's lock for the whole check-and-send, so one instance never runs two
        // POSTs at once.
        synchronized (this) {

            if (!isNetworkConnected(context)) {
                Log.w(TAG, "Unable to submit UNID to web service - network is not connected");
                return false;
            }

            // submit the UnauthenticatedId to the service
            String unidJson = id.toJson();
            // Nothing is sent if serialization produced null or an empty string.
            if (TextUtils.isEmpty(unidJson)) {
                Log.e(TAG, "Failed to get JSON payload from UNID: " + id);
                return false;
            }
            // User-Agent cannot be null here, because context was already checked for null above.
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", getUserAgent(context));
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/json; charset=UTF-8");
            headers.put("Accept-Charset", "UTF-8");
            headers.put("Accept-Language", "en-US");
            headers.put("Date", Util.getDateRFC1123());
            // Asks the server to close the connection after this single request.
            headers.put("Connection", "close");
            return post(unidJson, headers, context);
        }
    }

    /**
     * @return the URL of the UNID web service API.
     */
    public String getUNIDMobileURL(final Context context) {
        // Fire TV is tested before the generic TV check. A device matching both therefore gets the
        // Fire TV path.
        if (Util.isFireTV(context)) {
            Log.d(TAG, (URL_SCHEME + UNID_HOST + FIRE_TV_PATH));
            return URL_SCHEME + UNID_HOST + FIRE_TV_PATH;
        }
        else if (Util.isTV(context)) {
            Log.d(TAG, (URL_SCHEME + UNID_HOST + ANDROID_TV_PATH));
            return URL_SCHEME + UNID_HOST + ANDROID_TV_PATH;
        } else {
            Log.d(TAG, (URL_SCHEME + UNID_HOST + ANDROID_PATH));
            return URL_SCHEME + UNID_HOST + ANDROID_PATH;
        }
    }

    /**
     * Method to submit an HTTP POST to the desired URL.
     * @param postData The data to POST.
     * @param httpHeaders Optional HTTP headers. Set to 'null' or 'empty' to ignore.
     * @return true if the POST request succeeded and an HTTP status
     * code of 200 was returned. false otherwise.
     */
    private boolean post(String postData, Map<String, String> httpHeaders, final Context context) {

        // verify arguments
        if (TextUtils.isEmpty(postData)) {
            Log.w(TAG, "Nothing to send over HTTP - payload to post is empty.");
            return false;
        }

        // verify the URL
        String endpoint = getUNIDMobileURL(context);
        // Stays null if the endpoint is malformed. The null check below then returns false.
        URL url = null;
        try {
            url = new URL(endpoint);
        } catch (MalformedURLException e) {
            Log.e(TAG, "Malformed URL: " + endpoint);
        }
        if (url == null) {
            Log.e(TAG, "UNID Mobile WS URL is empty - unable to send request.");
            return false;
        }

        // Stays false unless a response with status 200 is read. Every other path returns false.
        boolean result = false;
        HttpURLConnection httpURLConnection = null;
        DataOutputStream outputStream = null;

        try {
            // A null connection skips the request and falls through to return false.
            httpURLConnection = createHttpConnection(url);

            if (httpURLConnection != null) {

                // set http headers
                if (httpHeaders != null && !httpHeaders.isEmpty()) {
                    for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
                        // Request properties must be set before connect(). After that,
                        // HttpURLConnection rejects them.
                        httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }

                // set the HTTP method to POST and disable the HTTP
                // cache/force a new connection.
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setUseCaches(false);

                // specify we want to write data to this connection (POST)
                httpURLConnection.setDoOutput(true);

                // follow HTTP redirects (if the destination server wants us to redirect)
                httpURLConnection.setInstanceFollowRedirects(true);

                // stream the body with a fixed content length
                httpURLConnection.setFixedLengthStreamingMode(postData.getBytes("UTF-8").length);

                // connect to URL and get output stream to write to URL
                httpURLConnection.connect();
                // The output stream is only taken after connect(). Closing it in the finally block
                // also covers a failed write.
                outputStream = new DataOutputStream(httpURLConnection.getOutputStream());

                // write POST data and execute POST
                outputStream.write(postData.getBytes("UTF-8"));

                // check the http response status code
                int statusCode = httpURLConnection.getResponseCode();
                // Only 200 counts as success. Any other 2xx code, such as 201 or 204, returns
                // false.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    result = true;
                } else {
                    Log.e(TAG, "Failed to send UNID payload to service resulted in HTTP status code " + statusCode);
                    Log.d(TAG, "Endpoint: " + url + " and payload " + postData);
                }

            } // end if connection != null...
        }
        catch (IOException e) {
            // Catches timeouts, connection failures and write errors. They are logged as warnings
            // and the method returns false.
            Log.w(TAG, e.getMessage());
        }
        finally {
            // The stream is closed before disconnect(). A failure to close is logged and does not
            // change the result.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Failed to close HTTP Post stream: " + e.getMessage());
                }
            }

            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return result;

    }

    /**
     * Creates a (curl) command-line request string from the HTTP request
     * established in the specified @HttpURLConnection with an optional body.
     * @param connection
     * @param body
     */
    private String toCurlRequest(final HttpURLConnection connection, final byte[] body) {
        // Builds a curl command for debugging. getRequestProperties throws IllegalStateException
        // once the connection is connected, so call this before connect().
        if (connection == null) {
            return null;
        }
        StringBuilder curlBuilder = new StringBuilder("curl -v ");

        curlBuilder.append("-X ").append(connection.getRequestMethod()).append(" \\\n  ");

        Map<String, List<String>> requestProperties = connection.getRequestProperties();
        for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
            curlBuilder.append("-H \"").append(entry.getKey()).append(":");
            for (String value : entry.getValue()) {
                curlBuilder.append(" ").append(value);
            }
            curlBuilder.append("\" \\\n  ");
        }

        if (body != null) {
            // The body is decoded with the platform default charset.
            curlBuilder.append("-d '").append(new String(body)).append("' \\\n  ");
        }

        return curlBuilder.append("\"").append(connection.getURL()).append("\"").toString();
    }
}
