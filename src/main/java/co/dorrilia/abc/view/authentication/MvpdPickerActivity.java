/*
 * Hosts the TV-provider picker in a full-screen FrameLayout and drives the provider sign-in round
 * trip. On creation it makes sure the distributor list is loaded, fetching it with the user's ISP
 * when it is not cached, and records page-shown analytics. While the activity is resumed it
 * listens to the entitlement service. A provider-authentication event opens MvpdLoginActivity for
 * a result, and that result is passed back through completeLogin. An authentication-changed event
 * either records success and finishes, or, after a successful login result, reports the failure
 * and shows the picker again. The static fields keep the trigger context and counters across
 * instances in the process.
 */
package co.dorrilia.abc.view.authentication;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.analytics.CustomObservable;
import co.dorrilia.abc.analytics.TrackingManager;
import co.dorrilia.abc.analytics.tracking.AppEventConstants;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.data.distributor.Distributors;
import co.dorrilia.abc.service.events.AuthenticateProviderEvent;
import co.dorrilia.abc.service.events.AuthenticationChangedEvent;
import co.dorrilia.abc.service.requests.DistributorsAPIRequest;
import co.dorrilia.abc.service.response.listeners.SimpleResponseListener;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.TimerUtility;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.events.Event;
import co.dorrilia.utility.events.EventListener;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventError;
import com.go.freeform.analytics.telemetry.EventMVPDAuth;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.EventSession;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.geolocation.GeoLocationUser;
import com.go.freeform.geolocation.GeoLocationValidator;
import com.go.freeform.ui.authentication.MvpdAuthUtility;
import com.go.freeform.util.FFGlobalData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class MvpdPickerActivity extends ABCBaseActivity implements ProvidersController {
    @SuppressWarnings({"unused"})
    private static final String LOG_TAG = "MvpdPickerActivity";

    public static final String CONTAINER_ID = "ContainerId";
    public static final String AUTH_TRIGGER = "";
    public static final String AUTH_SHOW_NAME = "";

    /**
     * Sent as the content property, camel-cased, only when authTriggerType matches the VOD trigger
     * type.
     */
    public static String authTriggerShow = AUTH_SHOW_NAME;
    /**
     * Sent as the trigger property with every authentication event this class logs.
     */
    public static String authTriggerType = "Home Menu";
    /**
     * Counts picker displays in the process; it is incremented in each onCreate and sent only with
     * AUTH_SHOW events.
     */
    public static int _pageShownFrequency = 0;
    /**
     * Incremented each time an AUTH_ATTEMPT event is tracked, so the first attempt reports 1.
     */
    public static int _authAttemptCount = 0;

    private FrameLayout _container;
    private int _containerId;
    private Observable _trackingManagerObservable;
    private String currentPage = "mvpdpicker";

    /**
     * Armed only when the login activity returns RESULT_OK, and cleared after one failure is
     * handled, so each successful return reports at most one failure.
     */
    private boolean _retryOnFailure;

    /**
     * Request code for MvpdLoginActivity; onActivityResult ignores results with any other code.
     */
    public static final int PROVIDER_AUTHENTICATION = 100;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means the base class restores no saved state,
        // so every creation rebuilds the container and reloads data.
        super.onCreate(null);

        // Restrict to portrait orientation on phone
        if (!Display.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }

        _container = new FrameLayout(this);
        setContentView(_container);
        // getLayoutParams is only non-null once setContentView has attached the container, so
        // these assignments must follow it.
        _container.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        _container.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        _retryOnFailure = false;

        // The same id is set on the container below and written to the saved state under
        // CONTAINER_ID.
        _containerId = Utility.generateViewId();

        checkIfDataReady();

        _container.setId(_containerId);

        // TrackingManager observes this instance until onDestroy deletes the observers.
        _trackingManagerObservable = new CustomObservable();
        _trackingManagerObservable.addObserver(TrackingManager.getInstance());

        // Track AUTH_SHOW event for Amplitude when MVPDPickerActivity is displayed
        MvpdPickerActivity._pageShownFrequency++;
        // The counter is raised first, so the AUTH_SHOW event includes this display; the third
        // picker opened in a process sends 3.
        trackAmplitudeAuthenticationEvent(AppEventConstants.AMPLITUDE_AUTH_SHOW, null);

        // Track Amplitude page view for auth page
        TrackingManager.trackAmplitudePageView(AppEventConstants.kFFPageAuth, null);

        AnalyticsManager.trackAuthenticationPageAppeared();

        // Paired with the page_exit event queued in onDestroy.
        TelemetryManager.getInstance().addToQueue(new EventPage("page_view", "MVPDPicker"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CONTAINER_ID, _containerId);
    }

    /**
     * Calls createPromoProviderFragment at once if the distributor list is cached. Otherwise it
     * formats distributors_url with the access key and the URL-encoded ISP, queues the request,
     * and calls createPromoProviderFragment from the response listener.
     */
    private void checkIfDataReady() {
        if(ABCFamily.get().isDistributorListAvailable()) {
            createPromoProviderFragment();
        } else {
            String isp = "";
            GeoLocationUser geolocationUser = GeoLocationValidator.getSharedGeoLocationUser();
            // With no geolocation user, a null ISP or a blank ISP, the URL is built with an empty
            // ISP value.
            if(geolocationUser != null && geolocationUser.isp != null && !geolocationUser.isp.equalsIgnoreCase("")){
                try {
                    // URLEncoder turns spaces into '+', so an ISP of "Foo Cable" is sent as
                    // "Foo+Cable".
                    isp = URLEncoder.encode(geolocationUser.isp, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // If encoding fails, isp stays empty and the request still goes out.
                    e.printStackTrace();
                }
            }
            ABCFamily.get().getRequestManager().add(new DistributorsAPIRequest(this, new SimpleResponseListener<Distributors>(Distributors.class) {
                @Override
                public void process(Distributors distributorResults) {
                    createPromoProviderFragment();
                }
            }, String.format(Locale.US, Resource.string(R.string.distributors_url), Resource.string(R.string.access_key), isp)));
        }
    }

    public void createAllProvidersFragment() { }
    public void createPromoProviderFragment() { }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == PROVIDER_AUTHENTICATION) {
            boolean success = resultCode == Activity.RESULT_OK;

            if(success) {
                _retryOnFailure = true;
                _container.setVisibility(View.GONE);
                Utility.log("Success, waiting to finish...");
            }
            ABCFamily.get().getEntitlementService().completeLogin(success);
        }
    }

    @Override
    public void onBackPressed() {
        if (_container != null) {
            // Closes the soft keyboard before default back handling finishes the activity.
            Utility.closeSoftKeyboard(_container);
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The names must match the event names the entitlement service dispatches. Registering
        // here and removing in onPause means events are handled only while the activity is in the
        // foreground.
        ABCFamily.get().getEntitlementService().addEventListener("AuthenticateProviderEvent", _onAuthenticateProvider);
        ABCFamily.get().getEntitlementService().addEventListener("AuthenticationChangedEvent", _onAuthenticated);
    }

    @Override
    protected void onPause() {
        super.onPause();
        removeAuthenticationListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_trackingManagerObservable != null) {
            // Detaches TrackingManager from this instance's observable.
            _trackingManagerObservable.deleteObservers();
        }

        TelemetryManager.getInstance().addToQueue(new EventPage("page_exit", "MVPDPicker"));

        removeAuthenticationListeners();
    }

    private void removeAuthenticationListeners() {
        ABCFamily.get().getEntitlementService().removeEventListener("AuthenticateProviderEvent", _onAuthenticateProvider );
        ABCFamily.get().getEntitlementService().removeEventListener( "AuthenticationChangedEvent", _onAuthenticated );
    }

    /**
     * Opens MvpdLoginActivity on the provider URL carried by the event, with external browser
     * opening turned off. The result returns to onActivityResult under PROVIDER_AUTHENTICATION.
     */
    private final EventListener _onAuthenticateProvider = new EventListener() {
        @Override
        public void notifyEvent(Event event) {
            Intent i = new Intent(MvpdPickerActivity.this, MvpdLoginActivity.class);
            i.putExtra("url", ((AuthenticateProviderEvent) event).providerUrl);
            i.putExtra("ALLOWS_OPENING_ON_EXTERNAL_BROWSER", false);
            startActivityForResult(i, PROVIDER_AUTHENTICATION);
        }
    };

    /**
     * On success it logs the success event, sets Amplitude user properties, schedules telemetry,
     * records the authorization and finishes. On failure it acts only when _retryOnFailure is
     * armed.
     */
    private final EventListener _onAuthenticated = new EventListener() {
        @Override
        public void notifyEvent(Event event) {
            AuthenticationChangedEvent authEvent = (AuthenticationChangedEvent) event;
            if(authEvent.authenticated) {
                trackAmplitudeAuthenticationEvent(AppEventConstants.AMPLITUDE_AUTH_SUCCESS, null);

                Identify identifyDefaultAuthState = new Identify().set(AppEventConstants.kFFUserAuthState, true);
                Amplitude.getInstance().identify(identifyDefaultAuthState);

                String mvpd = ABCFamily.get().getEntitlementService().getProviderName();
                Identify identifyDefaultMvpdName = new Identify().set(AppEventConstants.kFFUserAuthMVPD, FFGlobalData.get().convertToCamelCase(mvpd));
                Amplitude.getInstance().identify(identifyDefaultMvpdName);

                // mui stays null unless MvpdAuthUtility reports authenticated and has an id; the
                // property is set even when mui is null.
                String mui = null;
                if(MvpdAuthUtility.isAuthenticated()) {
                    if(MvpdAuthUtility.getMui() != null) {
                        mui = MvpdAuthUtility.getMui();
                    }
                }
                TrackingManager.setStringUserProperty(AppEventConstants.kFFUserIdMVPD, mui);

                // setOnce keeps the first value stored, so the has-authed flag is not overwritten
                // by later logins.
                Identify identifyHasAuthed = new Identify().setOnce(AppEventConstants.kFFUserHasAuthed, true);
                Amplitude.getInstance().identify(identifyHasAuthed);

                Identify identifyPlatform = new Identify().set("platform", "");
                Amplitude.getInstance().identify(identifyPlatform);

                // The timeout is scheduled from the UI thread and fires 1000 ms later, after
                // finish() below has already been called.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Fire Telemetry Success Page Update Event
                        TimerUtility.setTimeout(new TimerUtility.TimedUpdate() {
                            @Override
                            public void performUpdate() {
                                TelemetryManager token = TelemetryManager.getInstance();
                                token.addToQueue(new EventSession("updated")); //Add a session update event to queue
                                token.addToQueue(new EventMVPDAuth("login_success"));
                            }
                        }, 1000);
                    }
                });
                // HBA logins are recorded without a provider name; manual logins pass the
                // entitlement service's provider name.
                if(ABCFamily.get().getEntitlementService().getHBAStatus()) {
                    AnalyticsManager.trackUserAuthorizedHBA();
                } else {
                    AnalyticsManager.trackUserAuthorized(ABCFamily.get().getEntitlementService().getProviderName());
                }
                finish();
            } else {
                if(_retryOnFailure) {
                    TelemetryManager.getInstance().addToQueue(new EventMVPDAuth("login_failure").setErrorMessage(authEvent.error));
                    TelemetryManager.getInstance().addToQueue(new EventError("mvpd_error", "001-1200-000").setMessage(authEvent.error));
                    trackAmplitudeAuthenticationEvent(AppEventConstants.AMPLITUDE_AUTH_FAIL, null);
                    // The flag is cleared before the UI work is posted, so a repeated failure
                    // event produces no second toast unless another successful login result
                    // re-arms it.
                    _retryOnFailure = false;

                    // The toast, the re-shown container and completeLogin(false) run as one posted
                    // task.
                    TimerUtility.post(new Runnable() {
                        @Override
                        public void run() {
                            Utility.log("Login failed, retrying...");
                            Utility.showToast("There was an error authenticating with your provider, please try again later.");

                            _container.setVisibility(View.VISIBLE);
                            ABCFamily.get().getEntitlementService().completeLogin(false);
                        }
                    });
                }
            }
        }
    };

    /**
     * Builds the JSON event properties. The trigger type is always included, and the camel-cased
     * show is added only for VOD triggers. AUTH_SHOW gets the shown frequency, while every other
     * event gets an MVPD name. AUTH_ATTEMPT also gets the incremented attempt count, and
     * AUTH_SUCCESS gets the mode. For example, AUTH_SUCCESS with a null provider under HBA carries
     * the trigger, the entitlement service's provider name and "HBA".
     */
    public void trackAmplitudeAuthenticationEvent(String eventName, String provider) {
        JSONObject amplitudeEventPropertyTrigger = new JSONObject();
        try {
            amplitudeEventPropertyTrigger.put(AppEventConstants.kFFAmplitudeTrigger, MvpdPickerActivity.authTriggerType);
            if(authTriggerType.equalsIgnoreCase(AppEventConstants.kFFAuthTriggerTypeVOD)) {
                amplitudeEventPropertyTrigger.put(AppEventConstants.kFFAmplitudeTriggerContent, FFGlobalData.get().convertToCamelCase(authTriggerShow));
            }

            if(eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_AUTH_SHOW)) {
                amplitudeEventPropertyTrigger.put(AppEventConstants.kFFAmplitudeAuthShownFrequency, MvpdPickerActivity._pageShownFrequency);
            } else {
                String finalProviderValue;
                // A null or empty provider argument falls back to the entitlement service's
                // provider name.
                if(provider == null || provider.equalsIgnoreCase("")) {
                    finalProviderValue = ABCFamily.get().getEntitlementService().getProviderName();
                } else {
                    finalProviderValue = provider;
                }
                amplitudeEventPropertyTrigger.put(AppEventConstants.kFFAmplitudeMVPD, finalProviderValue);
            }

            if(eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_AUTH_ATTEMPT)) {
                MvpdPickerActivity._authAttemptCount++;
                amplitudeEventPropertyTrigger.put(AppEventConstants.kFFAmplitudeAuthAttempt, MvpdPickerActivity._authAttemptCount);
            }

            if(eventName.equalsIgnoreCase(AppEventConstants.AMPLITUDE_AUTH_SUCCESS)) {

                String authMode = "Manual";

                if(ABCFamily.get().getEntitlementService().getHBAStatus()){
                    authMode = "HBA";
                }
                amplitudeEventPropertyTrigger.put(AppEventConstants.kFFAmplitudeAuthMode, authMode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TrackingManager.logAmplitudeEvent(eventName, amplitudeEventPropertyTrigger);
    }
}
