/*
 * Reads one environment entry from JSON into fixed fields, once, in the constructor; the getters
 * only return those fields. A missing name or base URL comes out as an empty string, and a null
 * environment is treated as an empty object.
 */
package com.evtetec.id.android;

import com.evtetec.id.android.processor.DIDInternalElement;

import org.json.JSONObject;

/** One entry of the SDK's environment list: its name and the base URLs of its services. */
@DIDInternalElement
public class DIDEnvironmentInformation {

    private final String name;
    private final boolean debugAllowed;
    private final String lightBoxBaseURL;
    private final String guestControllerBaseURL;

    public DIDEnvironmentInformation(JSONObject environment) {
        JSONObject json = environment != null ? environment : new JSONObject();
        name = json.optString("name");
        // True only for the string "true" in any case, or a JSON boolean true, whose optString
        // text is "true".
        debugAllowed = "true".equalsIgnoreCase(json.optString("debugAllowed"));
        JSONObject lightBox = json.optJSONObject("lightBoxConfig");
        lightBoxBaseURL = lightBox != null ? lightBox.optString("baseURL") : "";
        JSONObject guestController = json.optJSONObject("guestControllerConfig");
        guestControllerBaseURL = guestController != null ? guestController.optString("baseURL") : "";
    }

    public String getName() {
        return name;
    }

    public boolean isDebugAllowed() {
        return debugAllowed;
    }

    public String getLightBoxBaseURL() {
        return lightBoxBaseURL;
    }

    public String getGuestControllerBaseURL() {
        return guestControllerBaseURL;
    }
}
