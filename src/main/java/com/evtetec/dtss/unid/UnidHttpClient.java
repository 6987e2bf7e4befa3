/*
 * Sends an UnauthenticatedId to the identity service over HTTPS and returns the unid the service
 * assigns. requestUnid validates its input, checks for an active network, serializes the id and
 * builds the request headers. postPayload then picks an endpoint through buildEndpointUrl, opens a
 * connection with createConnection, posts the JSON and reads the reply. Failures found before the
 * request is sent return an unsuccessful WsResponse, and requests through one client are
 * serialized by locking on the instance.
 */
package com.evtetec.dtss.unid;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

@SuppressWarnings("PMD.DataflowAnomalyAnalysis")
@Instrumented
class UnidHttpClient {
	private static String scheme = "https://";
	private static String productionHost = "identity.example";
	private static String stagingHost = "staging.identity.example";
	/**
	 * Delegates each check to the platform default verifier at call time, so HTTPS connections get
	 * the standard hostname check.
	 */
	static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {
		@Override
		public boolean verify(final String hostname, final SSLSession sslSession) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
		}
	};
	private String fireTvPath = "/v4/hit/fire-tv";
	private String androidTvPath = "/v4/hit/android-tv";
	private String androidPath = "/v4/hit/android";

	private HttpURLConnection createConnection(final URL url) {
		final URLConnection urlConnection;
		try {
			urlConnection = URLConnectionInstrumentation.openConnection(url.openConnection());
		} catch (final IOException e) {
			return null;
		}

		// Connections that are not HTTP yield null, which postPayload reports as failure.
		if (!(urlConnection instanceof HttpURLConnection)) {
			return null;
		}
		// A 300 ms connect timeout and a 3000 ms read timeout bound how long a request waits on an
		// unreachable or slow server.
		urlConnection.setConnectTimeout(300);
		urlConnection.setReadTimeout(3000);

		if (urlConnection instanceof HttpsURLConnection) {
			((HttpsURLConnection) urlConnection).setHostnameVerifier(hostnameVerifier);
		}

		try {
			return (HttpURLConnection) urlConnection;
		} catch (final ClassCastException e) {
			return null;
		}
	}

	static String buildUserAgent(final Context context) {
		if (context == null) {
			return null;
		}
		final DeviceFingerprint fingerprint = new DeviceFingerprint();
		// For release 9, codename REL and model M this yields "UNID/<sdk
		// version>;Android/9-REL;M"; a fresh DeviceFingerprint is built on each call.
		final String userAgent = "UNID/" + UnidUtils.getSdkVersion() + ";Android/" + fingerprint.getOsRelease() + "-" +
				fingerprint.getCodename() + ";" +
				fingerprint.getModel();
		return userAgent;
	}

	private boolean hasNetworkConnection(final Context context) {
		if (context == null) {
			return false;
		}
		final ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the active network is checked; with none, or one not yet connected, no request is
		// attempted.
		final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
		final boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
		return isConnected;
	}

	private WsResponse postPayload(final String payload, final Map<String, String> headers, final String environment,
			final Context context) {
		if (TextUtils.isEmpty(payload)) {
			return new WsResponse(false, null);
		}

		final String ep = buildEndpointUrl(environment, context);
		URL endpoint = null;
		try {
			endpoint = new URL(ep);
		} catch (final MalformedURLException e) {
			// endpoint stays null and the request is reported as failed
		}

		if (endpoint == null) {
			return new WsResponse(false, null);
		}

		HttpURLConnection hc = null;
		DataOutputStream wr = null;
		boolean transmissionSuccessful = false;
		String responseUnid = null;

		try {
			hc = createConnection(endpoint);
			if (hc == null) {
				return new WsResponse(false, null);
			}

			if (headers != null && !headers.isEmpty()) {
				for (final Map.Entry<String, String> header : headers.entrySet()) {
					hc.setRequestProperty(header.getKey(), header.getValue());
				}
			}

			hc.setRequestMethod("POST");
			hc.setUseCaches(false);
			hc.setDoOutput(true);
			hc.setInstanceFollowRedirects(true);
			// The byte count of the UTF-8 encoding, not the character count, sets the fixed
			// length, so payloads with non-ASCII characters still match the declared length.
			final byte[] postLength = payload.getBytes("UTF-8");

			hc.setFixedLengthStreamingMode(postLength.length);
			hc.connect();

			wr = new DataOutputStream(hc.getOutputStream());
			wr.write(postLength);

			final int statusCode = hc.getResponseCode();
			// Success needs both a 200 status and a non-null unid entry in the JSON body; any
			// other status leaves the result unsuccessful without reading the body.
			if (statusCode == HttpURLConnection.HTTP_OK) {
				transmissionSuccessful = true;

				BufferedReader response = new BufferedReader(new InputStreamReader(hc.getInputStream()));
				Gson gson = new Gson();
				final Map<?, ?> body = GsonInstrumentation.fromJson(gson, response, Map.class);
				final Object unid = body == null ? null : body.get("unid");
				if (unid == null) {
					transmissionSuccessful = false;
				} else {
					responseUnid = unid.toString();
				}
			}
		} catch (final IOException e) {
			// the result keeps whatever state was reached before the failure
		} catch (final JsonParseException e) {
			// a body that cannot be read as a JSON object counts as a failed request
			transmissionSuccessful = false;
		} finally {

			// The stream is closed and the connection released on every path out of the try block,
			// including the early return when no connection could be created.
			if (wr != null) {
				try {
					wr.close();
				} catch (final IOException e) {
					// nothing more can be done with the stream
				}
			}
			if (hc != null) {
				hc.disconnect();
			}
		}

		WsResponse wsResponse = new WsResponse(transmissionSuccessful, responseUnid);

		return wsResponse;
	}

	public WsResponse requestUnid(final Context context, final UnauthenticatedId cifUnid,
			final String environment) throws IOException {
		if (context == null || cifUnid == null) {
			return new WsResponse(false, null);
		}

		// Locking on this instance means concurrent calls on the same client send one request at a
		// time.
		synchronized (this) {
			if (!hasNetworkConnection(context)) {
				return new WsResponse(false, null);
			}

			final String json = cifUnid.toJson();
			if (TextUtils.isEmpty(json)) {
				return new WsResponse(false, null);
			}

			final Map<String, String> headers = new HashMap<>();
			headers.put("User-Agent", buildUserAgent(context));
			headers.put("Accept", "application/json");
			headers.put("Content-Type", "application/json; charset=UTF-8");
			headers.put("Accept-Charset", "UTF-8");
			headers.put("Accept-Language", "en-US");
			// The Date header is stamped per request from UnidUtils.getHttpDate.
			headers.put("Date", UnidUtils.getHttpDate());
			headers.put("Connection", "close");

			return postPayload(json, headers, environment, context);
		}
	}

	public String buildEndpointUrl(final String environment, Context context) {
		String host = productionHost;
		// Only the exact, case-sensitive values "STG" and "QA" select the staging host; null or
		// any other value uses production.
		if (environment != null && (environment.equals("STG") ||
				environment.equals("QA"))) {
			host = stagingHost;
		}

		// The Fire TV check comes before the generic television check, so a device for which both
		// hold gets the fire-tv path; for example, environment "QA" on such a device gives the
		// staging host followed by /v4/hit/fire-tv.
		if (UnidUtils.isFireTv(context)) {
			return scheme + host + fireTvPath;
		} else if (UnidUtils.isTelevision(context)) {
			return scheme + host + androidTvPath;
		} else {
			return scheme + host + androidPath;
		}
	}
}
