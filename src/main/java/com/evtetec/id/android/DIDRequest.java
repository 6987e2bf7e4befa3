package com.evtetec.id.android;

import java.io.Serializable;

/**
 * A request to the identity SDK: what is asked (the request code) and its JSON input. Carried
 * to the screen that handles it in the launch intent.
 */
public class DIDRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int LOGIN = 512;
    /** The silent token refresh, handled without a screen. */
    public static final int TOKEN_REFRESH = 513;
    public static final int REGISTRATION = 514;
    public static final int SOCIAL_REGISTRATION = 518;

    private final int requestCode;
    private final String json;

    public DIDRequest(int requestCode, String json) {
        this.requestCode = requestCode;
        this.json = json;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getJSON() {
        return json;
    }

    @Override
    public String toString() {
        return "DIDRequest(" + requestCode + ", " + json + ")";
    }
}
