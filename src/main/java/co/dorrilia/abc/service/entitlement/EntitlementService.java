/*
 * Drives the Adobe Pass AccessEnabler for login, logout and video authorization, and posts the
 * resulting parameters through the request manager to get a playable stream URL and ad id. The
 * constructor signs the requestor id and sets it on the AccessEnabler; requestVideo then loads the
 * URL directly, authorizes, or starts authentication depending on access level and login state.
 * One pending request is held at a time in _entitlementParams, _requestedResource and
 * _authorizationListener, which the response handlers read; every handler path calls clearRequests
 * before onAuthorized. Provider lists and authentication changes go out as events to registered
 * listeners.
 */
package co.dorrilia.abc.service.entitlement;

import android.content.Context;
import android.content.SharedPreferences;

import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.data.distributor.Distributor;
import co.dorrilia.abc.data.entitlement.Entitlement;
import co.dorrilia.abc.data.entitlement.EntitlementVideo;
import co.dorrilia.abc.data.entitlement.PlayManifest;
import co.dorrilia.abc.service.events.AuthenticationChangedEvent;
import co.dorrilia.abc.service.events.DisplayProvidersEvent;
import co.dorrilia.abc.service.requests.BaseRequest;
import co.dorrilia.abc.service.requests.LiveTVEntitlementRequest;
import co.dorrilia.abc.service.requests.VODEntitlementRequest;
import co.dorrilia.abc.service.response.listeners.SimpleErrorResponseListener;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.events.EventDispatcher;

import com.adobe.adobepass.accessenabler.api.AccessEnabler;
import com.adobe.adobepass.accessenabler.api.AccessEnablerException;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.adobe.adobepass.accessenabler.utils.Log;
import com.adobe.adobepass.accessenabler.utils.SerializableNameValuePair;
import com.adobe.adobepass.crypto.SignatureGenerator;
import com.adobe.adobepass.crypto.SigningCredential;
import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.apptentive.android.sdk.Apptentive;
import com.go.freeform.analytics.telemetry.EventMVPDAuth;
import com.go.freeform.analytics.telemetry.EventSession;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.cast.FFCastManager;
import com.go.freeform.geolocation.GeoLocationUser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

@Deprecated
public class EntitlementService extends EventDispatcher {
    private static final String LOG_TAG = "EntitlementService";
    public static final String DISTRIBUTOR_LOGO_URL = "distributor_logo_url";
    /**
     * Set when setRequestor fails; while set, getAuthentication and setRequestorIfUnset retry
     * setRequestor.
     */
    private boolean _requestorSetFailed;
    private Context _context;
    private Mvpd _mvpd; //Last Authenticated distributor
    /**
     * Set by completeLogin(false) and consumed by setSelectedProvider, which then restarts
     * authentication before selecting a provider.
     */
    private boolean _logInFailed;
    private SignatureGenerator _signatureGenerator;
    private final String REQUESTOR_ID = Resource.string(R.string.requestor_id);
    private AccessEnabler _accessEnabler;
    /**
     * When non-empty, getAuthentication shows these providers through a DisplayProvidersEvent
     * instead of asking the AccessEnabler.
     */
    private ArrayList<String> _providersList;
    /**
     * Sent as auth_flag and decides whether requestVideo authorizes or authenticates; logOut sets
     * it back to false.
     */
    private boolean _authenticated;
    private String _requestedResource;
    private Distributor _selectedProvider; //Distributor user has selected
    private boolean _firstStatusState;
    private boolean hba_status;
    private String mui;
    private EntitlementParams _entitlementParams;
    /**
     * Id of the video whose requestVideo call last needed authentication.
     */
    private String videoIdAuthZ = null;
    public String mvpdAuthN = null;
    public String mvpdName = null;
    private AuthorizationListener _authorizationListener;


    /**
     * The signature generator is created before setRequestor because setRequestor signs with it; a
     * requestor failure surfaces as an Error from this constructor.
     */
    public EntitlementService(Context context, AccessEnabler accessEnabler) {
        super();
        _context = context;
        _accessEnabler = accessEnabler;
        _authenticated = false;
        _firstStatusState = true;
        _requestorSetFailed = false;
        _signatureGenerator = createSignatureGenerator();
        setRequestor();
    }

    private void generateMvpdUserId() {
        // Asks the AccessEnabler for the user's "userID" metadata; no value is returned by this
        // method.
        MetadataKey key = new MetadataKey(3);
        key.addArgument(new SerializableNameValuePair("user_metadata_name", "userID"));
        _accessEnabler.getMetadata(key);
    }

    public String getMui(){
        return mui;
    }

    public boolean isFirstStatusState() {
        return _firstStatusState;
    }

    public boolean isAuthenticated() {
        return _authenticated;
    }

    public void setRequestorIfUnset() {
        if (_requestorSetFailed)
            setRequestor();
    }

    /**
     * Request state is stored first because loadVideoUrl and the response handlers read it.
     * Without required authentication the URL is loaded at once with an empty token; otherwise an
     * authenticated user is authorized for the RSS resource and anyone else is sent to
     * authentication.
     */
    public void requestVideo(EntitlementParams entitlementParams, AuthorizationListener listener) {
        _requestedResource = entitlementParams.getRSS(REQUESTOR_ID);
        _authorizationListener = listener;
        _entitlementParams = entitlementParams;
        if(!_entitlementParams.requiresAuthentication() ) {
            loadVideoUrl(_requestedResource, "");
            boolean castingNow = FFCastManager.isCasting;
        }else {
            if(_authenticated) {
                videoIdAuthZ = entitlementParams.id;
                authorizeVideo(_requestedResource);
            } else {
                videoIdAuthZ = entitlementParams.id;

                getAuthentication();
            }
        }

    }

    /**
     * A null episode keeps the previously stored params, but the listener is always replaced, even
     * with null.
     */
    public void authorizeVideo(String resourceId, EntitlementParams episode, AuthorizationListener listener) {
        if(episode != null) {
            _entitlementParams = episode;
        }
        _authorizationListener = listener;
        _accessEnabler.getAuthorization(resourceId);
    }

    /**
     * Reuses whatever params and listener are already stored.
     */
    public void authorizeVideo(String resourceId) {
        _accessEnabler.getAuthorization(resourceId);
    }

    public void getAuthentication() {
        // While the requestor is unset this only retries setRequestor and returns, so the caller
        // has to ask again.
        if(_requestorSetFailed) {
            setRequestorIfUnset();
            return;
        }

        Utility.log("NOT AUTHENTICATED, GET AUTH");
        // With a known provider list the user picks from it; otherwise the AccessEnabler starts
        // its own authentication.
        if(_providersList!=null && _providersList.size() > 0){
            requestProviderSelection();
        }else {
            _accessEnabler.getAuthentication();
        }


    }

    /**
     * Its only caller is requestVideo, for params whose access level is not "1". Builds POST
     * params from the stored params and app settings, then queues a live or VOD request tagged
     * with the params' request id.
     */
    private void loadVideoUrl(String resource, String token) {
        if (FFCastManager.isCasting){
            com.adobe.adobepass.accessenabler.utils.Log.i("CCast", "Load video URL");
        }

        // The field is read once here; clearRequests nulls it, and a null drops the request after
        // logging.
        EntitlementParams episode = _entitlementParams;
        if (episode == null) {
            ABCFamilyLog.d(LOG_TAG, "Episode was null in loadVideourl");
            ABCFamilyLog.d("CCast", "Episode was null in loadVideourl");
            return;
        }

        HashMap<String,String> paramsMap = new HashMap<>();
        paramsMap.put("brand", Resource.string(R.string.brand_id));
        paramsMap.put("device", ABCFamily.get().getDeviceDetails().deviceId);
        String prefBitrate = String.valueOf(ABCFamily.get().getSettingsManager().getStreamQuality(true));
        ABCFamilyLog.d(LOG_TAG, "prefBitrate - stream quality is "+prefBitrate);
        paramsMap.put("prefBitrate", prefBitrate);
        // Live requests send the time zone as locale and no video_id; VOD requests send the video
        // type and id instead.
        if (episode.isLive) {
            paramsMap.put("video_type", "live");
            paramsMap.put("locale", episode.liveTimeZone);
        } else {
            ABCFamilyLog.d("FORMAT_TESTING", "TYPE:"+episode.getVideoType());

            paramsMap.put("video_type", episode.getVideoType());
            paramsMap.put("video_id", episode.id);
        }
        GeoLocationUser geoData = episode.getGeoData();
        if (geoData != null) {
            paramsMap.put("user_id", geoData.id);
            paramsMap.put("zipcode", geoData.zipcode);
        }
        // E.g. an authenticated user sends auth_flag=1, anyone else 0.
        paramsMap.put("auth_flag", _authenticated ? "1" : "0");
        paramsMap.put("ak", Resource.string(R.string.access_key));
        if (_mvpd != null) {
            paramsMap.put("mvpd", _mvpd.getId());
        }
        paramsMap.put("adobe_requestor_id", REQUESTOR_ID);
        paramsMap.put("adobe_resource_id", resource);
        paramsMap.put("token_type", "ap");
        paramsMap.put("token", token);
        String params = Utility.toRaw(paramsMap);
        Utility.log("Post params: " + params);
        BaseRequest request = episode.isLive ? getLiveEntitlementRequest(episode, resource, params) : getVODEntitlementRequest(episode, resource, params);
        ABCFamily.get().getRequestManager().add(request, episode.getRequestId());
    }

    /**
     * Success needs a non-null manifest with no error flag and a non-null channel; every other
     * case calls onAuthorized(null, null). The listener is read from the field when the response
     * arrives, and nothing is called if it is null.
     */
    public LiveTVEntitlementRequest getLiveEntitlementRequest(final EntitlementParams episode, final String resource, String params) {
        return new LiveTVEntitlementRequest(params, new SimpleErrorResponseListener<PlayManifest>(episode.getActivity(), PlayManifest.class, false) {
            @Override
            public void process(PlayManifest entitlement) {
                AuthorizationListener listener = _authorizationListener;
                if (listener != null) {
                    if (entitlement == null) {
                        Utility.log("Entitlement error: ");
                        clearRequests();
                        listener.onAuthorized(null, null);
                    } else if (entitlement.getEntitlement().isError()) {
                        Utility.log("Entitlement error: " + entitlement.getEntitlement().getErrorMessage());
                        clearRequests();
                        listener.onAuthorized(null, null);
                    } else {
                        EntitlementVideo channel = entitlement.getChannels().getChannel();
                        if (channel == null) {
                            Utility.log("Content not found (live=" + episode.isLive + "), response = " + entitlement);
                            clearRequests();
                            listener.onAuthorized(null, null);
                        } else {
                            // Every path clears before the listener runs, so a requestVideo
                            // made inside onAuthorized is kept.
                            clearRequests();
                            listener.onAuthorized(channel.getAssetUrl(), channel.getAdId());
                        }
                    }
                }
            }
        });
    }

    /**
     * Success needs a session key plus both a stream URL and an ad id already on the params from
     * setVideoRequestInfo; the URL becomes U + "?" + key, e.g. U?K. Any missing piece gives
     * onAuthorized(null, null).
     */
    public VODEntitlementRequest getVODEntitlementRequest(final EntitlementParams episode, final String resource, String params) {
        com.adobe.adobepass.accessenabler.utils.Log.i("CCast", "Get VOD Entitlement");

        return new VODEntitlementRequest(params, new SimpleErrorResponseListener<Entitlement>(episode.getActivity(), Entitlement.class, false) {
            @Override
            public void process(Entitlement entitlement) {
                AuthorizationListener listener = _authorizationListener;
                if (listener == null) {
                    com.adobe.adobepass.accessenabler.utils.Log.i("CCast", "Entitlement listener is null");
                } else {
                    com.adobe.adobepass.accessenabler.utils.Log.i("CCast", "Finished VOD Authorization");

                    // Short-circuit order keeps each getter from running on a null.
                    if (entitlement == null || entitlement.getUplynkData() == null || entitlement.getUplynkData().getSessionKey() == null) {
                        Utility.log("Entitlement error: ");
                        clearRequests();
                        listener.onAuthorized(null, null);
                    } else {
                        if (episode.getUplynkUrl() != null && episode.getAdId() != null) {
                            clearRequests();
                            listener.onAuthorized(episode.getUplynkUrl() + "?" + entitlement.getUplynkData().getSessionKey(), episode.getAdId());
                        } else {
                            ABCFamilyLog.d(LOG_TAG, "Uplynk or Ad ID is missing. Can't go further. Oops.");
                            clearRequests();
                            listener.onAuthorized(null, null);
                        }
                    }
                }
            }

        });
    }

    /**
     * Drops the pending request, so a later response with no new request finds a null listener and
     * calls nothing.
     */
    public void clearRequests() {
        _entitlementParams = null;
        _requestedResource = null;
        _authorizationListener = null;
    }

    public boolean getHBAStatus(){
        return hba_status;
    }


    /**
     * True asks the AccessEnabler for the authentication token and records a login event; false
     * records the error, marks _logInFailed so the next provider choice restarts authentication,
     * and clears the selected provider.
     */
    public void completeLogin(boolean shouldAuthorize){
        if(shouldAuthorize) {
            _accessEnabler.getAuthenticationToken();

            Apptentive.engage(_context, AppEventConstants.LOG_IN);
            ABCFamilyLog.d("AppTentive", "Fire event: "+AppEventConstants.LOG_IN);
        }else{
            ABCFamilyLog.d("AppTentive", "Fire event: "+AppEventConstants.LOG_IN_ERROR);
            Apptentive.engage(_context, AppEventConstants.LOG_IN_ERROR);
            _logInFailed = true;
            _accessEnabler.setSelectedProvider(null);
        }
        return;
    }

    public interface AuthorizationListener {
        void onAuthorized(String url, String adId);

        void onAuthorizationFail(String errcode, String errSource, boolean retry);
    }

    /**
     * Loads the signing credential from a raw resource with its store password; the stream is
     * closed in finally even if SigningCredential throws, and errors on close are ignored.
     */
    private SignatureGenerator createSignatureGenerator() {
        String credentialPassword = Resource.string(R.string.credential_store_passwd);
        InputStream credentialInputStream = Resource.openRaw(R.raw.adobepass);
        try {
            SigningCredential signingCredential = new SigningCredential(credentialInputStream, credentialPassword);
            return new SignatureGenerator(signingCredential);
        } finally {
            try {
                credentialInputStream.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void setRequestor() {
        try {
            // The flag is cleared first so that a successful retry leaves it false; on failure it
            // is set and an Error carrying the message is thrown to the caller.
            _requestorSetFailed = false;
            String signature = _signatureGenerator.generateSignature(REQUESTOR_ID);
            // generated signature uses REQUESTOR_ID, so must be used to identify the requestor to the AccessEnabler call
            _accessEnabler.setRequestor(REQUESTOR_ID, signature);

        } catch (AccessEnablerException e) {
            _requestorSetFailed = true;
            throw new Error(e.getMessage());
        }
    }


    /**
     * Both read the last authenticated distributor and return null when there is none, as after
     * logOut.
     */
    public String getProviderId() {
        return _mvpd != null ? _mvpd.getId() : null;
    }

    public String getProviderName() {
        return _mvpd != null ? _mvpd.getDisplayName() : null;
    }

    private void requestProviderSelection() {
        notifyListeners(new DisplayProvidersEvent(_providersList));
    }


    public void logOut(Context context) {
        // The logout telemetry event and the analytics identity updates always run; the
        // AccessEnabler logout, the local reset including the saved logo, and
        // AuthenticationChangedEvent(false) only happen when a distributor is known.
        TelemetryManager.getInstance().addToQueue(new EventMVPDAuth("logout"));

        if(_mvpd != null){
            Utility.showToast("Logged out from " + _mvpd.getDisplayName());
            _accessEnabler.logout();
            _providersList = null;
            _authenticated = false;
            _mvpd = null;
            mui= null;
            saveDistributorLogoUrl(_context, null);
            notifyListeners(new AuthenticationChangedEvent(false));
        }
        Identify identify = new Identify().set(AppEventConstants.kFFUserAuthState, false);
        Amplitude.getInstance().identify(identify);
        Identify identify2 = new Identify().unset(AppEventConstants.kFFUserAuthMVPD);
        Amplitude.getInstance().identify(identify2);
        Identify identify3 = new Identify().unset(AppEventConstants.kFFUserIdMVPD);
        Amplitude.getInstance().identify(identify3);
        TelemetryManager.getInstance().addToQueue(new EventSession("updated"));
    }

    public void setSelectedProvider(final Distributor distributor){

        // After a failed login, authentication is restarted first, and 100 ms later a timer clears
        // the saved logo and selects the provider; otherwise the provider is selected at once.
        if (_logInFailed) {
            _logInFailed = false;
            _accessEnabler.getAuthentication(true, null);
            TimerUtility.setTimeout(new TimerUtility.TimedUpdate() {
                @Override
                public void performUpdate() {
                    saveDistributorLogoUrl(_context, null);
                    _accessEnabler.setSelectedProvider(distributor.getId());
                }
            }, 100);
        } else {
            _accessEnabler.setSelectedProvider(distributor.getId());
        }
    }
    public void saveDistributorLogoUrl(Context context, Distributor distributor) {
        // Stored in preferences named after the app package; no distributor, or one without logos,
        // writes an empty string rather than removing the key.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (distributor != null && distributor.hasLogos()) {
            // fall back to the color logo when there is no white logo
            String logoUrl = distributor.getWhiteLogo() == null || distributor.getWhiteLogo().equalsIgnoreCase("") ? distributor.getColorLogo() : distributor.getWhiteLogo();
            // E.g. a white logo of null or "" saves the color logo URL instead.
            sharedPreferences.edit().putString(DISTRIBUTOR_LOGO_URL, logoUrl).apply();
            Log.d("LOGO", "Saving Logo URL " + logoUrl);
        } else {
            sharedPreferences.edit().putString(DISTRIBUTOR_LOGO_URL, "").apply();
        }
    }

    public String getProviderLogo(){
        return null;
    }
}
