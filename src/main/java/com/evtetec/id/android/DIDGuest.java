package com.evtetec.id.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in guest of this process, as the guest service describes them: {"profile": ...,
 * "token": ..., "marketing": ..., "etag": ...}. It is loaded from local storage when a
 * {@link DIDSession} starts and replaced by each answer of the guest service; null data signs the
 * guest out.
 */
public class DIDGuest {

    /** The guest data could not be read. */
    public static class GuestException extends Exception {
        public GuestException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    private static final DIDGuest INSTANCE = new DIDGuest();

    private JSONObject guestJSON = new JSONObject();
    private DIDToken token = new DIDToken();
    /** The clock the token expiry is read against; tests set their own. */
    static Clock clock = System::currentTimeMillis;

    interface Clock {
        long now();
    }

    private DIDGuest() {
    }

    public static DIDGuest getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the guest with an answer of the guest service. An answer that carries no token
     * keeps the current one (a reload of the profile does not sign the guest out).
     */
    public void update(JSONObject data) throws GuestException {
        update(data, false);
    }

    /**
     * With merge set, the keys of data are laid over the current guest (a partial update, as
     * local storage writes it); otherwise data replaces the guest.
     */
    public synchronized void update(JSONObject data, boolean merge) throws GuestException {
        if (data == null) {
            guestJSON = new JSONObject();
            token = new DIDToken();
            return;
        }
        try {
            JSONObject next = merge ? new JSONObject(guestJSON.toString()) : new JSONObject();
            java.util.Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                next.put(key, data.get(key));
            }
            JSONObject tokenJSON = next.optJSONObject("token");
            DIDToken nextToken = tokenJSON != null ? new DIDToken(tokenJSON, clock.now()) : token;
            next.put("token", nextToken.toJSON());
            guestJSON = next;
            token = nextToken;
        } catch (JSONException e) {
            throw new GuestException("Guest data could not be read", e);
        }
    }

    /** Keeps the profile and replaces only the tokens, after a token refresh. */
    public synchronized void updateToken(JSONObject tokenJSON) throws GuestException {
        try {
            JSONObject next = new JSONObject(guestJSON.toString());
            next.put("token", tokenJSON);
            update(next);
        } catch (JSONException e) {
            throw new GuestException("Token could not be read", e);
        }
    }

    /** The whole guest; an empty object when nobody is signed in. */
    public synchronized JSONObject getGuestJSON() {
        return guestJSON;
    }

    public synchronized JSONObject getProfileJSON() {
        return guestJSON.optJSONObject("profile");
    }

    /** The guest's tokens; an empty token when nobody is signed in. */
    public synchronized DIDToken getTokenInternal() {
        return token;
    }

    public synchronized boolean hasToken() {
        return token.hasAccessToken() || token.hasRefreshToken();
    }

    /** Signed in while the access token is valid or can still be refreshed. */
    public synchronized boolean isLoggedIn() {
        long now = clock.now();
        return hasToken() && (token.isAccessTokenValid(now) || token.canRefresh(now));
    }

    /** Whether the access token has to be refreshed before it is used. */
    public synchronized boolean needsTokenRefresh() {
        return !token.isAccessTokenValid(clock.now()) && token.canRefresh(clock.now());
    }
}
