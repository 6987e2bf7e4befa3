package com.evtetec.id.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.VolleyError;
import com.evtetec.id.android.guestcontroller.GuestController;
import com.evtetec.id.android.guestcontroller.GuestControllerError;
import com.evtetec.id.android.guestcontroller.GuestControllerResponse;
import com.evtetec.id.android.localdata.DIDGuestDataStorageStrategyFactory;
import com.evtetec.id.android.log.DIDTracker;

import org.json.JSONObject;

/**
 * The older identity session: the app makes one with its {@link DIDSessionDelegate} after it has
 * set {@link DIDSessionConfig}. {@link #start()} loads the guest kept on this device and, when
 * the access token has expired, refreshes it; {@link #getGuest} hands out the guest (reloaded
 * from the guest service when asked). The login and registration screens are web pages that are
 * stand-ins here (DIDLightBoxActivity): a signed-in guest reaches the delegate as onLoginSuccess.
 */
public class DIDSession extends DIDSessionBase {

    private static final String TAG = "DIDSession";
    public static final String NOT_LOGGED_IN = DIDTokenManager.NOT_LOGGED_IN;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DIDSession(Context context, DIDSessionDelegate delegate) {
        super(delegate, context);
    }

    /** Becomes the delegate's session, loads the stored guest and refreshes an expired token. */
    public void start() {
        DIDSessionDelegateManager.getInstance().addCallback(didSessionDelegate);
        DIDGuestDataStorageStrategyFactory.getGuestDataInitializationStrategy().loadGuest(guestDataStorageStrategy);
        DIDGuest guest = DIDGuest.getInstance();
        if (guest.hasToken() && !guest.getTokenInternal().isAccessTokenValid(DIDGuest.clock.now())) {
            startRequest(DIDRequest.TOKEN_REFRESH, null, true);
        }
    }

    /** Stops reporting to this session's delegate. */
    public void stop() {
        DIDSessionDelegateManager manager = DIDSessionDelegateManager.getInstance();
        if (manager.didSessionDelegate == didSessionDelegate) {
            manager.removeCallback();
        }
    }

    public boolean isLoggedIn() {
        return DIDGuest.getInstance().isLoggedIn();
    }

    public void launchLogin() {
        startRequest(DIDRequest.LOGIN, getJSON(null));
    }

    public void launchSocialRegistration() {
        startRequest(DIDRequest.SOCIAL_REGISTRATION, getJSON(null));
    }

    /**
     * Signs the guest out on this device: forgets the stored guest and tokens (as an
     * unrecoverable token refresh does) and tells this session's delegate.
     */
    public void logout() {
        guestDataStorageStrategy.clearDataAndLogout();
        DIDUnidController.getInstance().setGuest(null, context);
        if (didSessionDelegate != null) didSessionDelegate.onLogout();
    }

    /**
     * The signed-in guest. With forceRefresh the guest is reloaded from the guest service first
     * (after refreshing an expired access token); the callback runs on the main thread then.
     */
    public void getGuest(final Context context, boolean forceRefresh, final OneIDCallback<GuestCallbackData> callback) {
        if (!isLoggedIn()) {
            callback.onFailure(new GuestCallbackData(false, new OneIDError(NOT_LOGGED_IN, "Not logged in")));
            return;
        }
        if (!forceRefresh) {
            callback.onSuccess(new GuestCallbackData(true, null, toGuest(DIDGuest.getInstance())));
            return;
        }
        if (DIDGuest.getInstance().needsTokenRefresh()) {
            new DIDTokenManager(context).refresh(new DIDTokenManager.Listener() {
                @Override
                public void onSuccess(DIDToken token) {
                    reloadGuest(context, callback);
                }

                @Override
                public void onFailure(DIDException error) {
                    callback.onFailure(new GuestCallbackData(false, new OneIDError(error.getCode(), error.getMessage(), error)));
                }
            });
        } else {
            reloadGuest(context, callback);
        }
    }

    private void reloadGuest(Context context, final OneIDCallback<GuestCallbackData> callback) {
        DIDTracker tracker = DIDTracker.getInstance(context);
        final String correlationId = tracker.correlationIdForNewTimedEvent("api:getguest", true);
        GuestController.refreshGuestData(context, tracker.getTrackerContext(correlationId).getCurrentSessionIdsAndReporting(),
                new GuestController.GuestControllerListener() {
                    @Override
                    public void onResponse(GuestControllerResponse response) {
                        if (response.hasData()) {
                            try {
                                DIDGuest guest = DIDGuest.getInstance();
                                guest.update(response.getData());
                                guestDataStorageStrategy.setGuestData(guest.getGuestJSON().toString());
                            } catch (DIDGuest.GuestException e) {
                                onErrorResponse(new VolleyError(e));
                                return;
                            }
                        }
                        tracker.logTimedEvent(correlationId, true);
                        final Guest guest = toGuest(DIDGuest.getInstance());
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (didSessionDelegate != null) didSessionDelegate.onRefreshGuestDataSuccess();
                                callback.onSuccess(new GuestCallbackData(true, null, guest));
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        GuestControllerError gcError = new GuestControllerError(error);
                        final DIDException exception = new DIDException(gcError.getKeyErrorCode(), gcError.getMessage(), error);
                        tracker.trackError(correlationId, exception.getCode(), "SERVICE_INTERACTION_ERROR", exception.getMessage());
                        tracker.logTimedEvent(correlationId, false);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (didSessionDelegate != null) didSessionDelegate.onRefreshGuestDataFailure(exception);
                                callback.onFailure(new GuestCallbackData(false,
                                        new OneIDError(exception.getCode(), exception.getMessage(), exception)));
                            }
                        });
                    }
                });
    }

    /** The guest JSON as the identity SDK's guest model. */
    static Guest toGuest(DIDGuest didGuest) {
        JSONObject profileJSON = didGuest.getProfileJSON();
        Profile profile = profileJSON == null ? null : new Profile(text(profileJSON, "swid"), text(profileJSON, "username"), text(profileJSON, "email"),
                text(profileJSON, "firstName"), text(profileJSON, "lastName"), text(profileJSON, "dateOfBirth"), text(profileJSON, "countryCodeDetected"));
        DIDToken didToken = didGuest.getTokenInternal();
        Token token = didGuest.hasToken()
                ? new Token(didToken.getAccessToken(), didToken.getRefreshToken(), didToken.getSWID(), didToken.getExpiresAt(), didToken.getRefreshExpiresAt())
                : null;
        return new Guest(profile, token, null, null);
    }

    private static String text(JSONObject json, String key) {
        String value = json.optString(key);
        return DIDUtils.isNullOrEmpty(value) || json.isNull(key) ? null : value;
    }
}
