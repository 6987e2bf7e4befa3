package com.evtetec.id.android;

import org.json.JSONObject;

/**
 * A step the guest service asks for after a call (for example accepting new terms), with what the
 * screen for it needs and, for a sign-in done elsewhere, the SSO login kind.
 */
public class DIDAdditionalAction {

    private final JSONObject information;
    private final String ssoLoginInfo;

    public DIDAdditionalAction(JSONObject information, String ssoLoginInfo) {
        this.information = information != null ? information : new JSONObject();
        this.ssoLoginInfo = ssoLoginInfo;
    }

    public JSONObject getInformation() {
        return information;
    }

    public String ssoLoginInfo() {
        return ssoLoginInfo;
    }
}
