/*
 * Fetches a mobile site config and localization catalog for one set of parameters, caches it in
 * memory and in SharedPreferences, and hands it to a Listener. getInstance keeps one provider per
 * parameter signature. getConfig builds the bundler-specific URL and returns the in-memory copy
 * when the same URL was loaded less than 15 minutes ago; otherwise it queues a conditional Volley
 * request. A successful response, whether new content or a 304, stamps the load time, stores any
 * new body and headers, and reloads the cached object from preferences before notifying the
 * listener. Stored ETag and Date headers feed the next request's conditional headers.
 */
package com.evtetec.id.android.siteconfigandl10nprovider;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SiteConfigAndL10nProvider {

	public interface Listener {
		void onConfigLoadSuccess(JSONObject jsonObject);

		void onConfigLoadFailure(VolleyError volleyError);
	}

	public enum BundlerVersion {
		V2, V4
	}

	/**
	 * Preference file and field read once in the constructor to get the SDK version that is sent
	 * as the version query parameter.
	 */
	private final String SHARED_PREF_ONEID_VERSION_FILE_NAME = "oneid_unid";
	private final String SHARED_PREF_ONEID_VERSION_FIELD_NAME = "oneIdSdkVersion";

	private static final String SITE_CONFIG_KEY = "siteConfig";
	private static final String L10N_KEY = "l10n";
	private static final String MOBILE_CONFIG_KEY = "mobileConfig";
	private static final String EXISTING_HEADER_KEY = "SITE_CONFIG_L10N_EXISTING_HEADER";
	private static final String EXISTING_SITE_CONFIG_AND_L10N_KEY = "EXISTING_SITE_CONFIG_AND_L10N";
	private static final String TAG = SiteConfigAndL10nProvider.class.getSimpleName();

	// Reload the SiteConfig and L10nCatalog if they were loaded more than 15 minutes ago.
	private static final long MOBILE_CONFIG_RELOAD_TIME_THRESHOLD = TimeUnit.MINUTES.toMillis(15);

	static final BundlerVersion LATEST_VERSION = BundlerVersion.V4;

	/**
	 * Provider cache keyed by getStorageKey with an empty key suffix, so each distinct parameter
	 * combination shares one instance for the whole process.
	 */
	private static Map<String, SiteConfigAndL10nProvider> mobileConfigProviders = new HashMap<>();

	private String clientId;
	private String environment;
	private String languageCode;
	private String ageBand;
	private String countryCode;
	private String forceVersion;
	private String oneIdSdkVersion;
	private SharedPreferences preferences;
	private RequestQueue queue;
	// Constructed depending on parameters passed in
	String finalSiteConfigAndL10nKey;
	/**
	 * The site-config-and-l10n key names the preferences file; the header and config keys are
	 * entries inside that file, and each is prefixed with the full parameter signature.
	 */
	private String finalHeaderKey;
	private String finalMobileConfigKey;
	// If the SiteConfig or L10nCatalog requires reloading to Shared Preferences
	Long dateMobileConfigLastLoaded;
	/**
	 * URL of the last successful load; a cache hit requires it to equal the URL built for the
	 * current call.
	 */
	String loadedURL = null;
	// The last cached site config and L10n object
	private JSONObject lastCachedMobileConfig;
	/**
	 * One worker thread per provider, so cache checks and request creation from overlapping
	 * getConfig calls happen in call order; Volley runs the response callbacks outside this
	 * thread.
	 */
	private ExecutorService serialExecutor = Executors.newFixedThreadPool(1);
	/**
	 * Kept only in memory, so after a process restart the legacy keys are removed again on the
	 * first save.
	 */
	boolean isOldSharedPrefsRemoved = false;
	private BundlerVersion bundlerVersion;

	/**
	 * Takes ageband before languageCode, unlike the other constructor, and passes each to it by
	 * name, with no country code or forced version.
	 */
	public SiteConfigAndL10nProvider(BundlerVersion bundlerVersion, String clientId, String environment, String ageband, String languageCode, Context context) {
		this(bundlerVersion, clientId, environment, languageCode, ageband, null, null, context);
	}

	public SiteConfigAndL10nProvider(BundlerVersion bundlerVersion, String clientId, String environment, String languageCode, String ageband, String countryCode, String forceVersion, Context context) {
		this.bundlerVersion = bundlerVersion;
		this.clientId = clientId;
		this.environment = environment;
		this.languageCode = languageCode;
		this.ageBand = ageband;
		this.countryCode = countryCode;
		this.forceVersion = forceVersion;
		String sdkVersion = getOneIdSdkVersion(context);
		oneIdSdkVersion = sdkVersion;
		finalSiteConfigAndL10nKey = getStorageKey(bundlerVersion,
				clientId, environment, languageCode, ageband, countryCode, forceVersion, EXISTING_SITE_CONFIG_AND_L10N_KEY);
		// Each parameter combination gets its own preferences file.
		preferences = context.getSharedPreferences(finalSiteConfigAndL10nKey, Context.MODE_PRIVATE);
		finalHeaderKey = getStorageKey(bundlerVersion, clientId, environment, languageCode, ageband, countryCode, forceVersion, EXISTING_HEADER_KEY);
		finalMobileConfigKey = getStorageKey(bundlerVersion, clientId, environment, languageCode, ageband, countryCode, forceVersion, MOBILE_CONFIG_KEY);
		queue = Volley.newRequestQueue(context);
	}

	public static SiteConfigAndL10nProvider getInstance(String clientId, String environment, String languageCode, String ageBand, Context context) {
		return getInstance(clientId, environment, languageCode, ageBand, null, null, context);
	}

	public static SiteConfigAndL10nProvider getInstance(String clientId, String environment, String languageCode, String ageBand, String countryCode, String forceVersion, Context context) {
		return getInstance(LATEST_VERSION, clientId, environment, languageCode, ageBand, countryCode, forceVersion, context);
	}

	public static SiteConfigAndL10nProvider getInstance(BundlerVersion bundlerVersion, String clientId, String environment, String languageCode, String ageBand, Context context) {
		return getInstance(bundlerVersion, clientId, environment, languageCode, ageBand, null, null, context);
	}

	/**
	 * Example: V4, client ABC, environment prod, language en, ageBand ADULT and no country or
	 * forced version give the signature V4:ABC:prod:en:ADULT:. An existing instance is returned as
	 * is, so the Context passed in later calls is ignored.
	 */
	public static SiteConfigAndL10nProvider getInstance(BundlerVersion bundlerVersion, String clientId, String environment, String languageCode, String ageBand, String countryCode, String forceVersion, Context context) {
		String signature = getStorageKey(bundlerVersion, clientId, environment, languageCode, ageBand, countryCode, forceVersion, "");
		if (!mobileConfigProviders.containsKey(signature)) {
			mobileConfigProviders.put(signature, new SiteConfigAndL10nProvider(bundlerVersion, clientId, environment, languageCode, ageBand, countryCode, forceVersion, context));
		}
		return mobileConfigProviders.get(signature);
	}

	public void getConfig(final Listener listener) {
		// Loads run one at a time on a single-thread executor
		serialExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final String siteConfigURL = getSiteConfigURL(bundlerVersion, languageCode, ageBand, countryCode, forceVersion);

				// The cached object is reused only when it came from this same URL and is under 15
				// minutes old. For example, after a load at minute 0, a call at minute 14 is
				// served from memory and a call at minute 15 goes to the network.
				if ((loadedURL != null) && (loadedURL.equals(siteConfigURL)) && (lastCachedMobileConfig != null)) {
					if (!isSiteConfigReloadRequired()) {
						if (listener != null) {
							listener.onConfigLoadSuccess(lastCachedMobileConfig);
						}
						return;
					}
				}

				// Method 0 is GET in Volley; the headers saved from the previous response are
				// attached so the server can answer 304.
				SiteConfigProviderRequest siteConfigProviderRequest = new SiteConfigProviderRequest(0,
						siteConfigURL,
						new Response.Listener<SiteConfigProviderResponse>() {
							@Override
							public void onResponse(SiteConfigProviderResponse response) {
								// Both fields are set even for a 304, so an unchanged response
								// restarts the 15-minute window.
								loadedURL = siteConfigURL;
								dateMobileConfigLastLoaded = System.currentTimeMillis();
								if (response.isModified()) {
									// If we don't receive 304 then we have new content
									// Save SiteConfig and L10n catalog to shared prefs if they are non null
									JSONObject jsonObject = response.getResponse();
									// A body that is not valid JSON yields null and is not stored,
									// but the headers below are still saved.
									if (jsonObject != null) {
										saveMobileConfigToSharedPrefs(JSONObjectInstrumentation.toString(jsonObject));
									}
									saveExistingHeader(response.getResponseHeaders());
								}
								// Runs after the save so the listener gets the freshly stored
								// config. On a 304 it rereads the copy stored earlier; if nothing
								// was ever stored, the previous in-memory value, possibly null, is
								// passed on.
								loadMobileConfigFromSharedPrefs();
								if (listener != null) {
									listener.onConfigLoadSuccess(lastCachedMobileConfig);
								}
							}
						}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						if (listener != null) {
							listener.onConfigLoadFailure(volleyError);
						}
					}
				}, getExistingHeaders());
				queue.add(siteConfigProviderRequest);
			}
		});
	}

	String getSiteConfigURL(BundlerVersion bundlerVersion, String languageCode, String ageBand) {
		return getSiteConfigURL(bundlerVersion, languageCode, ageBand, null, null);
	}
	
	/**
	 * Dispatches to the V2 or V4 builder; a null bundlerVersion makes the switch throw a
	 * NullPointerException.
	 */
	String getSiteConfigURL(BundlerVersion bundlerVersion, String languageCode, String ageBand, String countryCode, String forceVersion) {
		String siteConfigURL = null;
		switch (bundlerVersion) {
			case V2:
				siteConfigURL = getSiteConfigURLV2(languageCode, ageBand, countryCode, forceVersion);
				break;
			case V4:
				siteConfigURL = getSiteConfigURLV4(languageCode, ageBand, countryCode, forceVersion);
				break;
		}
		return siteConfigURL;
	}

	/**
	 * Example: environment stg, client ABC, language en gives an https URL with the stg. prefix
	 * and the production host, then /v2/ABC-STAGE/en and the fixed include query. Environment qa
	 * picks the QA host and ABC-QA and adds content=qa and config=qa. Environment dev uses the QA
	 * host with ABC-DEV and no QA parameters. Optional values are appended unencoded and only when
	 * non-null.
	 */
	String getSiteConfigURLV2(String languageCode, String ageBand, String countryCode, String forceVersion) {
		StringBuilder siteConfigURL = new StringBuilder();

		siteConfigURL.append("https://");
		if (environment.equalsIgnoreCase("stg")) {
			siteConfigURL.append("stg.");
		}

		if (environment.equalsIgnoreCase("qa") || environment.equalsIgnoreCase("dev")) {
			siteConfigURL.append("ui-qa.idservice.example/v2/");
		}
		else {
			siteConfigURL.append("cdn.idservice.example/v2/");
		}
		siteConfigURL.append(clientId)
				.append('-');
		upperCasePrefixOrSTAGE(siteConfigURL);
		siteConfigURL.append('/')
				.append(languageCode)
				.append("?include=l10n,config&collection=mobile,legal,epc&jsonFormat=compact");

		if (environment.equalsIgnoreCase("qa")) {
			siteConfigURL.append("&content=qa")
			.append("&config=qa");
		}

		if (ageBand != null) {
			siteConfigURL.append("&ageBand=")
					.append(ageBand);
		}
		if (countryCode != null) {
			siteConfigURL.append("&countryCode=")
					.append(countryCode);
		}
		if (forceVersion != null) {
			siteConfigURL.append("&forceVersion=")
					.append(forceVersion);
		}
		if (oneIdSdkVersion != null) {
			siteConfigURL.append("&version=")
					.append(oneIdSdkVersion);
		}
		return siteConfigURL.toString();
	}

	/**
	 * Host choice and environment suffix follow the same rules as V2. The optional values go
	 * through a HashMap, so their order in the query follows the map's iteration, not the order in
	 * which they are put.
	 */
	String getSiteConfigURLV4(String languageCode, String ageBand, String countryCode, String forceVersion) {
		StringBuilder siteConfigURL = new StringBuilder();

		siteConfigURL.append("https://");
		if (environment.equalsIgnoreCase("stg")) {
			siteConfigURL.append("stg.");
		}

		if (environment.equalsIgnoreCase("qa") || environment.equalsIgnoreCase("dev")) {
			siteConfigURL.append("uiv4-qa");
		}
		else {
			siteConfigURL.append("cdn");
		}
		siteConfigURL.append(".idservice.example/v4/config/mobile/");
		siteConfigURL.append(clientId)
				.append('-');
		upperCasePrefixOrSTAGE(siteConfigURL);
		siteConfigURL.append('/')
				.append(languageCode);
		final Map<String, String> params = new HashMap<>(2);
		if (ageBand != null) {
			params.put("ageBand", ageBand);
		}
		if (countryCode != null) {
			params.put("countryCode", countryCode);
		}
		if (forceVersion != null) {
			params.put("forceVersion", forceVersion);
		}
		if (oneIdSdkVersion != null) {
			params.put("version", oneIdSdkVersion);
		}
		// Each pair is written with a trailing ampersand and the last ampersand is deleted, so
		// only ageBand ADULT gives ?ageBand=ADULT. With no optional values, no question mark is
		// added.
		if (params.size() > 0) {
			siteConfigURL.append('?');
			for (final Map.Entry<String, String> param : params.entrySet()) {
				siteConfigURL.append(param.getKey())
						.append('=')
						.append(param.getValue())
						.append('&');
			}
			siteConfigURL.deleteCharAt(siteConfigURL.length() - 1);
		}
		return siteConfigURL.toString();
	}

	/**
	 * Appends the environment suffix that follows the client id: stg becomes STAGE and any other
	 * value is uppercased, so prod gives PROD.
	 */
	private void upperCasePrefixOrSTAGE(StringBuilder siteConfigURL) {
		if (environment.equalsIgnoreCase("stg")) {
			siteConfigURL.append("STAGE");
		} else {
			final String upperCaseEnvName = environment.toUpperCase();
			siteConfigURL.append(upperCaseEnvName);
		}
	}

	/**
	 * Parses the stored header JSON back into a map. When nothing is stored it returns an empty
	 * map, which the request constructor copies as is.
	 */
	private Map<String, String> getExistingHeaders() {
		String headersString = preferences.getString(getHeadersStorageKey(), null);
		Map<String, String> headersMap = null;
		if (headersString != null) {
			headersMap = GsonInstrumentation.fromJson(new Gson(), headersString, Map.class);
		} else {
			headersMap = new HashMap<>();
		}
		return headersMap;
	}

	/**
	 * Stores every response header, not only ETag and Date; the request later picks those two out.
	 */
	private void saveExistingHeader(Map<String, String> headers) {
		// Get headers since they may have been updated
		final String headersString = GsonInstrumentation.toJson(new Gson(), headers);
		final SharedPreferences.Editor editor = preferences.edit();
		editor.putString(getHeadersStorageKey(), headersString);
		editor.apply();
	}

	/**
	 * The editor's apply updates the in-memory preferences at once and writes to disk in the
	 * background, so the load that follows in onResponse already sees the new value.
	 */
	private void saveMobileConfigToSharedPrefs(final String mobileSiteConfig) {
		// Get our Shared Preferences in the correct mode so that we can save the Site Config
		// and L10n catalog
		final SharedPreferences.Editor editor = preferences.edit();
		// Legacy entries used keys without a bundler-version prefix, built here by passing null;
		// they are removed in the same edit as the first save of each provider instance.
		if (!isOldSharedPrefsRemoved) {
			// Generate the key for old siteConfig
			final String oldSiteConfigKey = getStorageKey(null, clientId, environment, languageCode, ageBand, countryCode, forceVersion, SITE_CONFIG_KEY);
			// Generate the key for old L10n catalog
			final String oldL10nKey = getStorageKey(null, clientId, environment, languageCode, ageBand, countryCode, forceVersion, L10N_KEY);

			// Remove the old key and data
			editor.remove(oldSiteConfigKey);
			editor.remove(oldL10nKey);
			isOldSharedPrefsRemoved = true;
		}
		// Add payload to our SharedPreferences object
		editor.putString(finalMobileConfigKey, mobileSiteConfig);
		// Save payload to disk
		editor.apply();
	}

	/**
	 * A missing entry makes the JSONObject constructor fail. That failure, or malformed JSON, is
	 * caught and leaves the previous cached object unchanged.
	 */
	private void loadMobileConfigFromSharedPrefs() {
		String mobileSiteConfig = preferences.getString(finalMobileConfigKey, null);
		try {
			lastCachedMobileConfig = new JSONObject(mobileSiteConfig);
		} catch (NullPointerException | JSONException npe) {
			// no stored config found
		}
	}

	/**
	 * Optional parts are included, each with a trailing colon, only when non-null, and a null
	 * bundlerVersion drops the version prefix. Example: V4, ABC, prod, en, ADULT, null, null,
	 * mobileConfig gives V4:ABC:prod:en:ADULT:mobileConfig. Null values among the other parts are
	 * concatenated as the text null.
	 */
	static String getStorageKey(BundlerVersion bundlerVersion, String clientId, String environment, String languageCode, String ageBand, String countryCode, String forceVersion, String key) {
		String ageBandPart = ageBand != null ? ageBand + ":" : "";
		String countryCodePart = countryCode != null ? countryCode + ":" : "";
		String forceVersionPart = forceVersion != null ? forceVersion + ":" : "";
		String versionPart = bundlerVersion != null ? bundlerVersion.name() + ":" : "";
		return versionPart + clientId + ":" + environment + ":" + languageCode + ":" + ageBandPart + countryCodePart + forceVersionPart + key;
	}

	private String getHeadersStorageKey() {
		return finalHeaderKey;
	}

	/**
	 * With no load time yet the cache counts as stale; otherwise a reload is needed once 15
	 * minutes or more have passed, the boundary included.
	 */
	private boolean isSiteConfigReloadRequired() {
		if (dateMobileConfigLastLoaded == null) {
			return true;
		} else {
			long timeElapsed = getTimeElapsedSinceLastLoad();
			return (timeElapsed >= MOBILE_CONFIG_RELOAD_TIME_THRESHOLD);
		}
	}

	// How long has passed since we fetched our SiteConfig? Measured in milliseconds
	private long getTimeElapsedSinceLastLoad() {
		long currentTime = System.currentTimeMillis();
		long timeElapsed = currentTime - dateMobileConfigLastLoaded;
		long seconds = timeElapsed / 1000;
		return timeElapsed;
	}

	/**
	 * Returns null when the version field has never been written, and in that case no version
	 * parameter is sent.
	 */
	public String getOneIdSdkVersion(Context context) {
		final SharedPreferences oneIdSdkVersionPref = context.getSharedPreferences(SHARED_PREF_ONEID_VERSION_FILE_NAME, Context.MODE_PRIVATE);

		if (null != oneIdSdkVersionPref) {
			return oneIdSdkVersionPref.getString(SHARED_PREF_ONEID_VERSION_FIELD_NAME, null);
		}
		return null;
	}
}
