// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass), which no registry serves: only the members this project calls, written from its callers.
package com.adobe.adobepass.accessenabler.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

/**
 * TV-provider sign-in. The stand-in signs in whoever picks a provider with a non-empty id: its
 * "login page" (the app's own redirect url) asks nothing, so setSelectedProvider navigates there
 * and reports the user signed in. The sign-in is kept in the app's
 * preferences until logout(). A signed-in user is authorized for every resource; preauthorization
 * answers the resources the provider carries (its "resources" in the configuration; all when it names none).
 * The provider list comes from the requestor configuration at the environment url given to
 * getInstance (GET {envUrl}/api/v1/config/{requestorId}, {"mvpds":[{"id","displayName","logoUrl","resources"}]}),
 * https://api.auth.adobe.com when it names none. Answers come on the main looper through the delegate.
 */
public class AccessEnabler {
    public static final int ACCESS_ENABLER_STATUS_ERROR = 0;
    public static final int ACCESS_ENABLER_STATUS_SUCCESS = 1;
    public static final String USER_NOT_AUTHENTICATED_ERROR = "User Not Authenticated Error";
    public static final String USER_NOT_AUTHORIZED_ERROR = "User Not Authorized Error";
    public static final String PROVIDER_NOT_SELECTED_ERROR = "Provider not Selected Error";

    private static final String PREFERENCES = "adobepass_standin";
    /** The service environment when the app names none. */
    private static final String DEFAULT_ENVIRONMENT = "https://api.auth.adobe.com";
    private static final String KEY_MVPD = "mvpd";
    private static final String KEY_USER_ID = "userId";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SharedPreferences preferences;
    private final String envUrl;
    private final String redirectUrl;
    private IAccessEnablerDelegate delegate;
    private String requestorId;
    /** The configuration load that setRequestor started (its provider list and their resources). */
    private volatile Thread loading;
    private final ArrayList<Mvpd> mvpds = new ArrayList<>();
    private Mvpd selectedMvpd;
    /** The resources each provider carries (by provider id, lower case); a provider not listed carries all. */
    private final Map<String, java.util.List<String>> carried = new java.util.HashMap<>();

    private AccessEnabler(Context context, String envUrl, String redirectUrl) {
        this.preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        this.envUrl = envUrl;
        this.redirectUrl = redirectUrl;
    }

    public static final class Factory {
        private Factory() {}

        public static AccessEnabler getInstance(Context context, String softwareStatement, String redirectUrl) throws AccessEnablerException {
            return getInstance(context, null, softwareStatement, redirectUrl);
        }

        public static AccessEnabler getInstance(Context context, String envUrl, String softwareStatement, String redirectUrl) throws AccessEnablerException {
            if (context == null) throw new AccessEnablerException("no context");
            return new AccessEnabler(context, envUrl, redirectUrl);
        }
    }

    public void setDelegate(IAccessEnablerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRequestor(String requestorId, String signedRequestorId) {
        setRequestor(requestorId);
    }

    public void setRequestor(String requestorId) {
        this.requestorId = requestorId;
        if (requestorId == null || requestorId.isEmpty()) {
            post(() -> delegate.setRequestorComplete(ACCESS_ENABLER_STATUS_ERROR));
            return;
        }
        Thread load = new Thread(() -> {
            Map<String, java.util.List<String>> resources = new java.util.HashMap<>();
            ArrayList<Mvpd> loaded = loadMvpds(requestorId, resources);
            mvpds.clear();
            mvpds.addAll(loaded);
            carried.clear();
            carried.putAll(resources);
            post(() -> delegate.setRequestorComplete(ACCESS_ENABLER_STATUS_SUCCESS));
        }, "AccessEnabler");
        loading = load;
        load.start();
    }

    public void checkAuthentication() {
        post(() -> {
            if (isAuthenticated()) {
                delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_SUCCESS, null);
            } else {
                delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
            }
        });
    }

    public void getAuthentication() {
        getAuthentication(false, null);
    }

    public void getAuthentication(boolean forceAuthn, Map<String, Object> genericData) {
        post(() -> {
            if (isAuthenticated() && !forceAuthn) {
                delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_SUCCESS, null);
            } else {
                delegate.displayProviderDialog(new ArrayList<>(mvpds));
            }
        });
    }

    /** A null id cancels the sign-in; a non-empty id opens that provider's login page. */
    public void setSelectedProvider(String mvpdId) {
        post(() -> {
            if (mvpdId == null || mvpdId.isEmpty()) {
                selectedMvpd = null;
                delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, PROVIDER_NOT_SELECTED_ERROR);
                return;
            }
            Mvpd mvpd = findMvpd(mvpdId);
            selectedMvpd = mvpd;
            delegate.selectedProvider(mvpd);
            delegate.navigateToUrl(loginUrl(mvpdId));
            // the stand-in's login page asks nothing: the user is signed in with this provider
            completeSignIn();
            delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_SUCCESS, null);
        });
    }

    /** Called by the app once the provider's login page has come back to the redirect url. */
    public void getAuthenticationToken() {
        post(() -> {
            completeSignIn();
            if (isAuthenticated()) {
                delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_SUCCESS, null);
            } else {
                delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
            }
        });
    }

    public void checkAuthorization(String resourceId) {
        getAuthorization(resourceId);
    }

    public void getAuthorization(String resourceId) {
        post(() -> {
            if (isAuthenticated() && resourceId != null && !resourceId.isEmpty()) {
                String token = "<signatureInfo>" + preferences.getString(KEY_MVPD, "") + "</signatureInfo>"
                        + "<authToken>" + requestorId + "|" + preferences.getString(KEY_USER_ID, "") + "</authToken>";
                delegate.setToken(Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), resourceId);
            } else {
                delegate.tokenRequestFailed(resourceId, USER_NOT_AUTHORIZED_ERROR, "The user is not signed in with a provider.");
            }
        });
    }

    public void checkPreauthorizedResources(ArrayList<String> resources) {
        post(() -> {
            ArrayList<String> authorized = new ArrayList<>();
            java.util.List<String> ofProvider = carried.get(preferences.getString(KEY_MVPD, "").toLowerCase(java.util.Locale.ROOT));
            for (int i = 0; isAuthenticated() && resources != null && i < resources.size(); i++) {
                if (ofProvider == null || ofProvider.contains(resources.get(i))) authorized.add(resources.get(i));
            }
            delegate.preauthorizedResources(authorized);
        });
    }

    /** Answers the user's id for METADATA_KEY_USER_META with user_metadata_name "userID", the provider for "mvpd". */
    public void getMetadata(MetadataKey key) {
        post(() -> {
            String value = null;
            if (isAuthenticated() && key.getKey() == MetadataKey.METADATA_KEY_USER_META) {
                String name = key.getArgument("user_metadata_name");
                if ("userID".equals(name)) value = preferences.getString(KEY_USER_ID, null);
                else if ("mvpd".equals(name)) value = preferences.getString(KEY_MVPD, null);
            } else if (key.getKey() == MetadataKey.METADATA_KEY_DEVICE_ID) {
                value = preferences.getString(KEY_USER_ID, null);
            }
            delegate.setMetadataStatus(key, new MetadataStatus(value));
        });
    }

    public void logout() {
        preferences.edit().remove(KEY_MVPD).remove(KEY_USER_ID).apply();
        post(() -> delegate.setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR));
    }

    private void completeSignIn() {
        if (selectedMvpd == null) return;
        String userId = preferences.getString(KEY_USER_ID, null);
        if (userId == null) userId = UUID.randomUUID().toString();
        preferences.edit().putString(KEY_MVPD, selectedMvpd.getId()).putString(KEY_USER_ID, userId).apply();
        selectedMvpd = null;
    }

    private boolean isAuthenticated() {
        String mvpd = preferences.getString(KEY_MVPD, null);
        return mvpd != null && !mvpd.isEmpty();
    }

    private Mvpd findMvpd(String mvpdId) {
        for (Mvpd mvpd : mvpds) {
            if (mvpdId.equalsIgnoreCase(mvpd.getId())) return mvpd;
        }
        return new Mvpd(mvpdId, mvpdId, null, null, false, false, false);
    }

    private String loginUrl(String mvpdId) {
        String base = redirectUrl == null ? "adobepass://android.app" : redirectUrl;
        try {
            return base + (base.contains("?") ? "&" : "?") + "mvpd=" + URLEncoder.encode(mvpdId, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return base;
        }
    }

    private ArrayList<Mvpd> loadMvpds(String requestorId, Map<String, java.util.List<String>> resources) {
        ArrayList<Mvpd> result = new ArrayList<>();
        HttpURLConnection connection = null;
        try {
            String env = envUrl == null || envUrl.isEmpty() ? DEFAULT_ENVIRONMENT : envUrl;
            String base = env.startsWith("http") ? env : "https://" + env;
            URL url = new URL(base + (base.endsWith("/") ? "" : "/") + "api/v1/config/" + URLEncoder.encode(requestorId, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Accept", "application/json");
            if (connection.getResponseCode() != 200) return result;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
            }
            JSONArray array = new JSONObject(out.toString("UTF-8")).optJSONArray("mvpds");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                result.add(new Mvpd(item.optString("id"), item.optString("displayName"), item.optString("logoUrl", null), null, false, false, false));
                JSONArray ofProvider = item.optJSONArray("resources");
                java.util.List<String> ids = new ArrayList<>();
                for (int r = 0; ofProvider != null && r < ofProvider.length(); r++) ids.add(ofProvider.optString(r));
                if (ofProvider != null) resources.put(item.optString("id").toLowerCase(java.util.Locale.ROOT), ids);
            }
        } catch (Exception e) {
            result.clear();
        } finally {
            if (connection != null) connection.disconnect();
        }
        return result;
    }

    /** Each call runs once the configuration that setRequestor loads is in, as the service's SDK queues calls until then. */
    private void post(Runnable runnable) {
        handler.post(() -> {
            Thread load = loading;
            try {
                if (load != null) load.join(10000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (delegate != null) runnable.run();
        });
    }
}
