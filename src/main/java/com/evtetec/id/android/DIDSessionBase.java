/*
 * Shared base for session classes: it holds the delegate, context, guest data storage strategy and
 * default optional configs. `getJSON` builds a request body by merging the default configs and
 * then the per-call configs under one `optionalConfigs` key. The `startRequest` overloads narrow
 * down to the `DIDRequest` version. That version checks connectivity, then either launches a UI
 * activity for non-silent requests or passes a silent token refresh to `DIDTokenManager`.
 * `handleAdditionalAction` picks a request code and either starts the request or, when
 * do-not-disturb is set, stores it in `DIDSessionConfig`.
 */
package com.evtetec.id.android;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.evtetec.id.android.activities.DIDLightBoxActivity;
import com.evtetec.id.android.activities.DIDSocialRegistrationActivity;
import com.evtetec.id.android.annotation.DIDTrace;
import com.evtetec.id.android.external.DIDExternalFactory;
import com.evtetec.id.android.localdata.DIDGuestDataStorageStrategy;
import com.evtetec.id.android.localdata.DIDGuestDataStorageStrategyFactory;
import com.evtetec.id.android.log.DIDInstrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DIDSessionBase {
    /**
     * Log tag uses the `DIDSession` class name rather than this base class.
     */
    private static final String TAG = DIDSession.class.getSimpleName();
    protected DIDSessionDelegate didSessionDelegate;
    protected Context context;
    protected DIDGuestDataStorageStrategy guestDataStorageStrategy;
    protected DIDOptionalConfigs defaultOptionalConfigs;

    protected static final String SSO_LOGIN = "com.evtetec.id.android.SSO_LOGIN";
    protected static final String SSO_SILENT_LOGIN = "com.evtetec.id.android.SSO_SILENT_LOGIN";
    static final String RESULT_EXTRA = "com.evtetec.id.android.RESULT";
    static final String REQUEST_EXTRA = "com.evtetec.id.android.REQUEST";
    static final String RESULT_INTENT_ACTION = "com.evtetec.id.android.ACTION";

    @DIDInstrumented
    protected DIDSessionBase(DIDSessionDelegate delegate, Context context) {
        this.didSessionDelegate = delegate;
        this.context = context;
        // The storage strategy is chosen by the configured SSO namespace.
        guestDataStorageStrategy = DIDGuestDataStorageStrategyFactory.getGuestDataStorageStrategy(context, DIDSessionConfig.getSSONamespace());
        // An Application context is accepted but only logged as an error.
        if (context instanceof Application) {
            DIDLogger.e(TAG, "DIDSession should be passed an Activity Context, NOT Application Context. Performance will suffer.");
        }
    }

    @DIDTrace
    protected JSONObject getJSON(DIDOptionalConfigs transactionalConfigs) {
        JSONObject optionalConfigs = new JSONObject();
        // Defaults are merged first so per-call values replace them on the same key. For example,
        // default `{"a":1}` plus transactional `{"a":2}` yields `{"a":2}`.
        mergeOptionalConfigsIntoJSON(optionalConfigs, defaultOptionalConfigs);
        mergeOptionalConfigsIntoJSON(optionalConfigs, transactionalConfigs);

        JSONObject root = new JSONObject();
        try {
            root.put("optionalConfigs", optionalConfigs);
        } catch (JSONException e) {
            DIDLogger.logException(TAG, e);
        }

        return root;
    }

    /**
     * Null configs add nothing. A key that fails to copy is logged, and the remaining keys are
     * still copied.
     */
    private void mergeOptionalConfigsIntoJSON(JSONObject optionalConfigs, DIDOptionalConfigs configs) {
        if (configs != null) {

            JSONObject profileContext = configs.toJSON();
            @SuppressWarnings("unchecked") Iterator<String> keyIter = profileContext.keys();
            while (keyIter.hasNext()) {
                String k = keyIter.next();
                try {
                    optionalConfigs.put(k, profileContext.get(k));
                } catch (JSONException e) {
                    DIDLogger.e(TAG, "Exception occurred trying to add profileContext fields to json.", e);
                }
            }
        }
    }

    protected void startRequest(int requestCode) {
        startRequest(requestCode, null);
    }

    /**
     * Whether the request is silent is derived from the request code via `DIDWebUtils`.
     */
    protected void startRequest(int requestCode, JSONObject jsonObject) {
        boolean isSilentRequest = isSilent(requestCode);
        startRequest(requestCode, jsonObject, isSilentRequest);
    }

    protected void startRequest(int requestCode, JSONObject jsonObject, boolean isSilentRequest) {
        // A null JSON object yields a request with a null payload string.
        String jsonString = null;
        if (jsonObject != null) {
            jsonString = (jsonObject instanceof JSONObject) ? JSONObjectInstrumentation.toString(jsonObject) : jsonObject.toString();
        }
        DIDRequest request = new DIDRequest(requestCode, jsonString);
        startRequest(request, isSilentRequest);
    }

    /**
     * Launches an activity for web-based requests and hands the silent token request to {@link DIDTokenManager}.
     *
     * @param request {@link DIDRequest} The DIDRequest to launch.
     * @param isSilentRequest Whether the request is a silent request or not.
     */
    @DIDTrace
    protected void startRequest(DIDRequest request, boolean isSilentRequest) {
        DIDLogger.d(TAG, String.format("startRequest(%s, %s)", request, (isSilentRequest ? "true" : "false")));
        // Without a connection, the network error is reported against the request and nothing is
        // launched or sent.
        if (!DIDWebUtils.isConnected(context)) {
            DIDLogger.w(TAG, "No network connection available.");
            DIDWebUtils.reportNetworkError(context, request);
            return;
        }

        if (!isSilentRequest) { // @see DIDLightBoxActivity or DIDSocialRegistrationActivity (for external provider requests)
            // Codes that `DIDExternalFactory` marks as external open the social registration
            // activity. All other codes open the light box activity.
            Class<? extends FragmentActivity> className = determineActivityToLaunch(request);
            new DIDActivityLauncher(className).attemptLaunch(context, request);
        } else if (request.getRequestCode() == DIDRequest.TOKEN_REFRESH) { // Only the silent token request is handled without an activity.
            DIDTokenManager tokenManager = new DIDTokenManager(context);
            tokenManager.handleRequest(request);
        }
    }

    /**
     * Only the request code decides the activity class.
     */
    private Class<? extends FragmentActivity> determineActivityToLaunch(DIDRequest request) {
        return (DIDExternalFactory.isExternal(request.getRequestCode())) ? DIDSocialRegistrationActivity.class : DIDLightBoxActivity.class;
    }

    protected boolean isSilent(int requestCode) {
        return DIDWebUtils.isSilentRequest(requestCode);
    }

    protected void handleAdditionalAction(DIDAdditionalAction aca) {
        if (aca != null) {
            // Starts with code 516 and switches to 519 when `ssoLoginInfo` equals the `SSO_LOGIN`
            // string, ignoring case.
            int reqCode = 516;
            JSONObject info = aca.getInformation();
            if (aca.ssoLoginInfo() != null && aca.ssoLoginInfo().equalsIgnoreCase("com.evtetec.id.android.SSO_LOGIN")) {
                reqCode = 519;
            }
            // When do-not-disturb is off, the chosen code is started right away, and silence is
            // derived from it.
            if (!DIDSessionConfig.getDoNotDisturb()) {
                startRequest(reqCode, aca.getInformation());
            } else {
                // Under do-not-disturb, the request is built with code 516 whatever the SSO check
                // chose. It is stored in `DIDSessionConfig` instead of being launched.
                String jsonString = (info instanceof JSONObject) ? JSONObjectInstrumentation.toString(info) : info.toString();
                DIDRequest request = new DIDRequest(516, jsonString);
                DIDSessionConfig.setCanUseSiteRequest(request);
            }
        }
    }
}
