package com.evtetec.id.android;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The guest's tokens as the guest service hands them out. The service gives lifetimes in seconds
 * ("ttl", "refreshTtl"); they are turned into epoch milliseconds ("expiresAt",
 * "refreshExpiresAt") when the token is read, so that a stored token keeps its real expiry.
 * A refresh token without an expiry counts as usable until the service refuses it.
 */
public class DIDToken {

    static final String ACCESS_TOKEN = "accessToken";
    static final String REFRESH_TOKEN = "refreshToken";
    static final String SWID = "swid";
    static final String TTL = "ttl";
    static final String REFRESH_TTL = "refreshTtl";
    static final String EXPIRES_AT = "expiresAt";
    static final String REFRESH_EXPIRES_AT = "refreshExpiresAt";
    static final String AUTHENTICATOR = "authenticator";
    static final String HIGH_TRUST_EXPIRES_AT = "highTrustExpiresAt";

    private final JSONObject json;

    /** An empty token: nobody signed in. */
    public DIDToken() {
        this(null, 0);
    }

    public DIDToken(JSONObject token, long nowMs) {
        json = new JSONObject();
        if (token == null) return;
        try {
            for (String key : new String[]{ACCESS_TOKEN, REFRESH_TOKEN, SWID, AUTHENTICATOR}) {
                String value = token.optString(key);
                if (!DIDUtils.isNullOrEmpty(value)) json.put(key, value);
            }
            long expiresAt = token.optLong(EXPIRES_AT);
            if (expiresAt <= 0 && token.has(TTL)) expiresAt = nowMs + token.optLong(TTL) * 1000;
            json.put(EXPIRES_AT, expiresAt);
            long refreshExpiresAt = token.optLong(REFRESH_EXPIRES_AT);
            if (refreshExpiresAt <= 0 && token.optLong(REFRESH_TTL) > 0) refreshExpiresAt = nowMs + token.optLong(REFRESH_TTL) * 1000;
            json.put(REFRESH_EXPIRES_AT, refreshExpiresAt);
            json.put(HIGH_TRUST_EXPIRES_AT, token.optLong(HIGH_TRUST_EXPIRES_AT));
        } catch (JSONException e) {
            DIDLogger.logException("DIDToken", e);
        }
    }

    private String string(String key) {
        String value = json.optString(key);
        return DIDUtils.isNullOrEmpty(value) ? null : value;
    }

    public String getAccessToken() {
        return string(ACCESS_TOKEN);
    }

    public boolean hasAccessToken() {
        return getAccessToken() != null;
    }

    public String getRefreshToken() {
        return string(REFRESH_TOKEN);
    }

    public boolean hasRefreshToken() {
        return getRefreshToken() != null;
    }

    public String getSWID() {
        return string(SWID);
    }

    public boolean hasSWID() {
        return getSWID() != null;
    }

    /** How the guest signed in (a password, or a social provider's token). */
    public String getAuthenticator() {
        return string(AUTHENTICATOR);
    }

    /** Until when (epoch ms) the guest's last password entry counts as high trust; 0 for none. */
    public long getHighTrust() {
        return json.optLong(HIGH_TRUST_EXPIRES_AT);
    }

    public long getExpiresAt() {
        return json.optLong(EXPIRES_AT);
    }

    public long getRefreshExpiresAt() {
        return json.optLong(REFRESH_EXPIRES_AT);
    }

    public boolean isAccessTokenValid(long nowMs) {
        return hasAccessToken() && nowMs < getExpiresAt();
    }

    public boolean canRefresh(long nowMs) {
        long refreshExpiresAt = getRefreshExpiresAt();
        return hasRefreshToken() && (refreshExpiresAt == 0 || nowMs < refreshExpiresAt);
    }

    /** The token as stored with the guest (absolute expiry times). */
    public JSONObject toJSON() {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
