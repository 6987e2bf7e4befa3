/*
 * Allows one token refresh at a time across all instances through the static pending list: the
 * first caller starts the service call, later callers only join the list, and the response or
 * error callback drains it and gives every waiter the same result. Before any network call,
 * refresh checks locally that a refresh token exists and has not expired. A good answer is merged
 * into the DIDGuest singleton and written to storage before the delegate and waiters hear of it.
 * Every failure after the call starts passes through onFailed, which reports it and decides
 * whether to sign out.
 */
package com.evtetec.id.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.VisibleForTesting;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evtetec.id.android.guestcontroller.GuestController;
import com.evtetec.id.android.guestcontroller.GuestControllerErrorCode;
import com.evtetec.id.android.improvedguestcontroller.ImprovedGuestControllerError;
import com.evtetec.id.android.improvedguestcontroller.ImprovedGuestControllerResponse;
import com.evtetec.id.android.localdata.DIDGuestDataStorageStrategy;
import com.evtetec.id.android.localdata.DIDGuestDataStorageStrategyFactory;
import com.evtetec.id.android.log.DIDTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refreshes the guest's tokens with the refresh token. Calls made while a refresh runs wait for
 * it instead of starting another. A refresh that works stores the new tokens with the guest and
 * tells the session delegate onRefresh; one that fails tells it onForceTokenRefreshFailure, and
 * when the refresh token can never work again (expired or refused by the service) the guest is
 * signed out on this device and the delegate is told onLogout.
 */
public class DIDTokenManager {

    private static final String TAG = "DIDTokenManager";

    /**
     * Codes put into the DIDExceptions built here; DIDSession reuses NOT_LOGGED_IN.
     */
    public static final String NOT_LOGGED_IN = "NOT_LOGGED_IN";
    public static final String REFRESH_TOKEN_EXPIRED = "REFRESH_TOKEN_EXPIRED";
    public static final String MISSING_TOKEN = "MISSING_TOKEN";

    /** Service answers after which the refresh token will never work again. */
    static final Set<String> UNRECOVERABLE = new HashSet<>(Arrays.asList(
            GuestControllerErrorCode.AUTHORIZATION_INVALID_REFRESH_TOKEN,
            GuestControllerErrorCode.PROFILE_DISABLED));

    /** Outcome of a refresh. */
    public interface Listener {
        /**
         * Receives the guest's token after it has been stored.
         */
        void onSuccess(DIDToken token);

        void onFailure(DIDException error);
    }

    /** The guest service's token exchange (GuestController#refreshToken). */
    interface RefreshCall {
        /**
         * Exactly one of success or failure must be invoked per call, since that alone empties
         * pending; otherwise every later refresh only waits.
         */
        void refreshToken(String refreshToken, Map<String, String> headers,
                          Response.Listener<ImprovedGuestControllerResponse> success, Response.ErrorListener failure);
    }

    /** Listeners of the refresh in flight; non-empty exactly while one runs. */
    private static final List<Listener> pending = new ArrayList<>();

    private final Context context;
    private final RefreshCall guestController;
    private final DIDGuestDataStorageStrategy storage;

    public DIDTokenManager(Context context) {
        // The method reference binds a new GuestController built on the application context.
        this(context, new GuestController(context.getApplicationContext())::refreshToken);
    }

    @VisibleForTesting
    DIDTokenManager(Context context, RefreshCall guestController) {
        this.context = context.getApplicationContext();
        this.guestController = guestController;
        // The storage is picked by the SSO namespace set at construction; a namespace changed
        // later does not affect this instance.
        this.storage = DIDGuestDataStorageStrategyFactory.getGuestDataStorageStrategy(this.context, DIDSessionConfig.getSSONamespace());
    }

    /** The silent token request of {@link DIDSessionBase#startRequest}. */
    public void handleRequest(DIDRequest request) {
        // The request itself is ignored; the refresh runs without a listener, so only the delegate
        // hears the result.
        refresh(null);
    }

    /** Refreshes the tokens; listener may be null. */
    public void refresh(Listener listener) {
        DIDToken token = DIDGuest.getInstance().getTokenInternal();
        // Neither early check touches pending, so these failures never join or block a refresh in
        // flight.
        if (!token.hasRefreshToken()) {
            fail(listener, new DIDException(NOT_LOGGED_IN, "Not logged in"));
            return;
        }
        // A zero refresh expiry passes canRefresh; an expiry in the past signs the guest out
        // before the listener gets REFRESH_TOKEN_EXPIRED.
        if (!token.canRefresh(DIDGuest.clock.now())) {
            logoutLocally();
            fail(listener, new DIDException(REFRESH_TOKEN_EXPIRED, "Refresh token expired"));
            return;
        }
        // Adding and testing the size under one lock means exactly one caller sees size 1 and
        // starts the call; a null listener counts too, so handleRequest also holds the slot.
        synchronized (pending) {
            pending.add(listener);
            if (pending.size() > 1) return;
        }
        DIDTracker tracker = DIDTracker.getInstance(context);
        final String correlationId = tracker.correlationIdForNewTimedEvent("api:refreshtoken", true);
        // Taken before the call so an answer without a swid keeps the current one.
        final String previousSwid = token.getSWID();
        guestController.refreshToken(token.getRefreshToken(),
                tracker.getTrackerContext(correlationId).getCurrentSessionIdsAndReporting(),
                new Response.Listener<ImprovedGuestControllerResponse>() {
                    @Override
                    public void onResponse(ImprovedGuestControllerResponse response) {
                        JSONObject data = response.getData();
                        // The token may be nested under "token" or be the data itself:
                        // {"token":{"accessToken":"a"}} and {"accessToken":"a"} both give an
                        // object whose accessToken is a.
                        JSONObject tokenJSON = data == null ? null : data.optJSONObject("token") != null ? data.optJSONObject("token") : data;
                        // MISSING_TOKEN is not in UNRECOVERABLE, so an answer like this leaves the
                        // guest signed in.
                        if (tokenJSON == null || DIDUtils.isNullOrEmpty(tokenJSON.optString(DIDToken.ACCESS_TOKEN))) {
                            onFailed(tracker, correlationId, new DIDException(MISSING_TOKEN, "Refresh answered without a token"));
                            return;
                        }
                        try {
                            // An answer without a swid keeps the guest's current one.
                            if (DIDUtils.isNullOrEmpty(tokenJSON.optString(DIDToken.SWID)) && previousSwid != null) {
                                tokenJSON.put(DIDToken.SWID, previousSwid);
                            }
                            DIDGuest guest = DIDGuest.getInstance();
                            // a logout while the refresh ran keeps the guest signed out
                            if (!guest.hasToken()) {
                                onFailed(tracker, correlationId, new DIDException(NOT_LOGGED_IN, "Not logged in"));
                                return;
                            }
                            // The guest is updated first so the stored JSON carries the new token;
                            // a throw from either step fails all waiters with MISSING_TOKEN.
                            guest.updateToken(tokenJSON);
                            storage.setGuestData(guest.getGuestJSON().toString());
                        } catch (JSONException | DIDGuest.GuestException e) {
                            onFailed(tracker, correlationId, new DIDException(MISSING_TOKEN, e.getMessage(), e));
                            return;
                        }
                        tracker.logTimedEvent(correlationId, true);
                        // The delegate is read when the answer arrives, so whichever one is
                        // registered then is told.
                        DIDSessionDelegate delegate = DIDSessionDelegateManager.getInstance().didSessionDelegate;
                        if (delegate != null) delegate.onRefresh();
                        // Read back from the guest so waiters get the token as DIDGuest holds it
                        // after the update, not the raw answer.
                        DIDToken newToken = DIDGuest.getInstance().getTokenInternal();
                        // Null entries, such as the one from handleRequest, are skipped.
                        for (Listener waiting : drain()) {
                            if (waiting != null) waiting.onSuccess(newToken);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Turns the service error into its key error code and message.
                        ImprovedGuestControllerError gcError = new ImprovedGuestControllerError(error);
                        onFailed(tracker, correlationId, new DIDException(gcError.getKeyErrorCode(), gcError.getMessage(), error));
                    }
                });
    }

    /**
     * The delegate hears the failure first; sign-out happens only for codes in UNRECOVERABLE, and
     * before the waiters are told, so they already see the guest signed out.
     */
    private void onFailed(DIDTracker tracker, String correlationId, DIDException error) {
        tracker.trackError(correlationId, error.getCode(), "SERVICE_INTERACTION_ERROR", error.getMessage());
        tracker.logTimedEvent(correlationId, false);
        DIDSessionDelegate delegate = DIDSessionDelegateManager.getInstance().didSessionDelegate;
        if (delegate != null) delegate.onForceTokenRefreshFailure(error);
        if (UNRECOVERABLE.contains(error.getCode())) {
            logoutLocally();
        }
        for (Listener waiting : drain()) {
            if (waiting != null) waiting.onFailure(error);
        }
    }

    /**
     * Copies and empties pending under the lock and returns the copy, so callbacks run outside it;
     * a listener that calls refresh again then finds pending empty and starts a new refresh
     * instead of joining the finished one.
     */
    private static List<Listener> drain() {
        synchronized (pending) {
            List<Listener> waiting = new ArrayList<>(pending);
            pending.clear();
            return waiting;
        }
    }

    /**
     * Used only for the early failures; posting to the main looper keeps the listener from running
     * inside the caller's refresh call, while onFailed calls waiters directly.
     */
    private void fail(final Listener listener, final DIDException error) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailure(error);
            }
        });
    }

    /** Forgets the guest and tokens on this device and tells the delegate. */
    private void logoutLocally() {
        // Read before the data is cleared; onLogout goes out only if the guest held a token at
        // that moment.
        boolean wasSignedIn = DIDGuest.getInstance().hasToken();
        storage.clearDataAndLogout();
        DIDUnidController.getInstance().setGuest(null, context);
        DIDSessionDelegate delegate = DIDSessionDelegateManager.getInstance().didSessionDelegate;
        if (wasSignedIn && delegate != null) delegate.onLogout();
    }
}
