/*
 * Wraps the errors array of a Guest Controller response body so callers can look up an error by
 * category. If the body is null or has no errors array, the constructor catches the exception and
 * stores an empty array. In that case category lookups return null and toString gives an empty
 * array.
 */
package com.evtetec.id.android.improvedguestcontroller;

import com.evtetec.id.android.processor.DIDInternalElement;

import org.json.JSONArray;
import org.json.JSONObject;

@DIDInternalElement
public class GuestControllerErrors {

    private JSONArray backingJSON;

    protected GuestControllerErrors(JSONObject responseBody) {
        JSONArray errors;
        try {
            errors = responseBody.getJSONArray("errors");
        } catch (Exception ex) {
            errors = new JSONArray();
        }
        this.backingJSON = errors;
    }

    /**
     * Returns the first inner error object whose category matches the category string specified.
     */
    @DIDInternalElement
    public JSONObject getFirstErrorMatchingCategory(String category) {

        int len = backingJSON.length();
        // Entries are checked in array order, and any that are not JSON objects are skipped. The
        // category argument must be non-null because equals is called on it.
        for (int i = 0; i < len; i++) {
            JSONObject errorObject = backingJSON.optJSONObject(i);
            if (errorObject == null) {
                continue;
            }
            String currentCategory = errorObject.optString("category");
            if (category.equals(currentCategory)) {
                return errorObject;
            }
        }
        return null;
    }

    @DIDInternalElement
    @Override
    public String toString() {
        String result;
        try {
            // Prints the array with two-space indentation and falls back to an empty string if
            // serialisation throws.
            result = backingJSON.toString(2);
        } catch (Exception ex) {
            result = "";
        }
        return result;
    }
}
