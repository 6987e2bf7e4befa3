/*
 * Builds the table of deployment environments from JSON embedded as string constants, and reads
 * the app's manifest meta-data. loadEnvironments asks getRawEnvironments for the JSON text, parses
 * its "environments" array and wraps each entry in a DIDEnvironmentInformation, keyed by that
 * object's name. getRawEnvironments returns the compact inline JSON, switching to the formatted
 * testEnvironments constant if DIDUtils reports the inline text as null or empty.
 * getApplicationMetaData stands apart: it fetches the application's meta-data Bundle through the
 * PackageManager. All members are static and no mutable state is shared.
 */
package com.evtetec.id.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evtetec.id.android.log.DIDInstrumented;
import com.evtetec.id.android.processor.DIDInternalElement;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder of static helpers only; callers use the class without creating instances.
 */
@DIDInternalElement
public class DIDSessionConfigUtils {

    /**
     * Log tag passed to every DIDLogger call here, taken from the class's simple name.
     */
    private static final String TAG = DIDSessionConfigUtils.class.getSimpleName();

    /**
     * Formatted fallback JSON with the same shape as the inline document: an "environments" array
     * of six entries (prod, dark, stg, stg.dark, qa, dev), each with name, debugAllowed held as
     * the strings "true" or "false" rather than JSON booleans, cssPostfixMapping,
     * coreServicesEnvironment, and nested lightBoxConfig and guestControllerConfig objects. Some
     * values differ from the inline copy, such as the dev lightBoxConfig baseURL and the
     * localizationEnvironment of qa and dev, so which copy is served changes those fields.
     */
    private static final String testEnvironments = "{ \"environments\" : " +
            "       [" +
            "          {" +
            "            \"name\" : \"prod\"," +
            "            \"debugAllowed\" : \"false\"," +
            "            \"cssPostfixMapping\" : \"prod\"," +
            "            \"coreServicesEnvironment\" : \"PROD\"," +
            "            \"lightBoxConfig\" : {" +
            "              \"baseURL\" : \"https://cdn.registration.example\"," +
            "              \"configEnvironment\" : \"prod\"," +
            "              \"contentEnvironment\" : \"prod\"," +
            "              \"localizationEnvironment\" : \"prod\"" +
            "            }," +
            "            \"guestControllerConfig\" : {" +
            "              \"baseURL\" : \"https://registration.example\"" +
            "            }" +
            "          }," +
            "          {" +
            "            \"name\" : \"dark\"," +
            "            \"debugAllowed\" : \"false\"," +
            "            \"cssPostfixMapping\" : \"prod\"," +
            "            \"coreServicesEnvironment\" : \"PROD_DARK\"," +
            "            \"lightBoxConfig\" : {" +
            "              \"baseURL\" : \"https://ui-prod-dark.registration.example\"," +
            "              \"configEnvironment\" : \"dark\"," +
            "              \"contentEnvironment\" : \"prod-dark\"," +
            "              \"localizationEnvironment\" : \"stg\"" +
            "            }," +
            "            \"guestControllerConfig\" : {" +
            "              \"baseURL\" : \"https://dark.registration.example\"" +
            "            }" +
            "          }," +
            "          {" +
            "            \"name\" : \"stg\"," +
            "            \"debugAllowed\" : \"true\"," +
            "            \"cssPostfixMapping\" : \"stg\"," +
            "            \"coreServicesEnvironment\" : \"STAGE\"," +
            "            \"lightBoxConfig\" : {" +
            "              \"baseURL\" : \"https://stg.cdn.registration.example\"," +
            "              \"configEnvironment\" : \"stg\"," +
            "              \"contentEnvironment\" : \"stg\"," +
            "              \"localizationEnvironment\" : \"stg\"" +
            "            }," +
            "            \"guestControllerConfig\" : {" +
            "              \"baseURL\" : \"https://stg.registration.example\"" +
            "            }" +
            "          }," +
            "          {" +
            "            \"name\" : \"stg.dark\"," +
            "            \"debugAllowed\" : \"true\"," +
            "            \"cssPostfixMapping\" : \"stg\"," +
            "            \"coreServicesEnvironment\" : \"STAGE\"," +
            "            \"lightBoxConfig\" : {" +
            "              \"baseURL\" : \"https://ui-stg.dark.registration.example\"," +
            "              \"configEnvironment\" : \"stg\"," +
            "              \"contentEnvironment\" : \"stg-dark\"," +
            "              \"localizationEnvironment\" : \"stg\"" +
            "            }," +
            "            \"guestControllerConfig\" : {" +
            "              \"baseURL\" : \"https://stg.dark.registration.example\"" +
            "            }" +
            "          }," +
            "          {" +
            "            \"name\" : \"qa\"," +
            "            \"debugAllowed\" : \"true\"," +
            "            \"cssPostfixMapping\" : \"qa\"," +
            "            \"coreServicesEnvironment\" : \"QA\"," +
            "            \"lightBoxConfig\" : {" +
            "              \"baseURL\" : \"https://ui-qa.registration.example\"," +
            "              \"configEnvironment\" : \"qa\"," +
            "              \"contentEnvironment\" : \"qa\"," +
            "              \"localizationEnvironment\" : \"stg\"" +
            "            }," +
            "            \"guestControllerConfig\" : {" +
            "              \"baseURL\" : \"https://qa.registration.example\"" +
            "            }" +
            "          }," +
            "          {" +
            "            \"name\" : \"dev\"," +
            "            \"debugAllowed\" : \"true\"," +
            "            \"cssPostfixMapping\" : \"dev\"," +
            "            \"coreServicesEnvironment\" : \"QA\"," +
            "            \"lightBoxConfig\" : {" +
            "              \"baseURL\" : \"http://web-mobile-int.internal.example\"," +
            "              \"configEnvironment\" : \"qa\"," +
            "              \"contentEnvironment\" : \"qa\"," +
            "              \"localizationEnvironment\" : \"stg\"" +
            "            }," +
            "            \"guestControllerConfig\" : {" +
            "              \"baseURL\" : \"https://qa.registration.example\"" +
            "            }" +
            "          }" +
            "        ]" +
            "}";

    // Parses the built-in environment list into a map keyed by environment name.
    @DIDInstrumented
    public static Map<String, DIDEnvironmentInformation> loadEnvironments() {
        // Result map keyed by the name each DIDEnvironmentInformation reads from its JSON entry.
        Map<String, DIDEnvironmentInformation> environmentMap = new HashMap<>();

        // Declared outside the try so the loop below can read the parsed array.
        JSONArray environmentArray = null;
        try {
            // JSONException covers both malformed text and getJSONArray finding the key missing or
            // not an array; the catch below only logs it.
            JSONObject environments = new JSONObject(getRawEnvironments());
            environmentArray = environments.getJSONArray("environments");
        } catch (JSONException ex) {
            DIDLogger.e(TAG, "Something went wrong parsing the environment configurations");
        }

        // Walks entries in array order; since put replaces on an equal key, an environment name
        // that appears twice keeps only its last entry, so six distinct names give six map
        // entries.
        for (int i = 0, len = environmentArray.length(); i < len; i++) {
            JSONObject environment = environmentArray.optJSONObject(i);

            // The constructor pulls the entry's fields from the JSON object, including the name
            // used as the map key below.
            DIDEnvironmentInformation info = new DIDEnvironmentInformation(environment);
            environmentMap.put(info.getName(), info);
        }

        return environmentMap;
    }

    /**
     * Supplies the JSON text parsed by loadEnvironments.
     */
    private static String getRawEnvironments() {
        // Single-line JSON with the same six environments as testEnvironments, in the same order:
        // prod, dark, stg, stg.dark, qa, dev.
        String rawEnvironments = "{\"environments\":[{\"name\":\"prod\",\"debugAllowed\":\"false\",\"cssPostfixMapping\":\"prod\",\"coreServicesEnvironment\":\"PROD\",\"lightBoxConfig\":{\"baseURL\":\"https://cdn.registration.example\",\"configEnvironment\":\"prod\",\"contentEnvironment\":\"prod\",\"localizationEnvironment\":\"prod\"},\"guestControllerConfig\":{\"baseURL\":\"https://registration.example\"}},{\"name\":\"dark\",\"debugAllowed\":\"false\",\"cssPostfixMapping\":\"prod\",\"coreServicesEnvironment\":\"PROD_DARK\",\"lightBoxConfig\":{\"baseURL\":\"https://ui-prod-dark.registration.example\",\"configEnvironment\":\"dark\",\"contentEnvironment\":\"prod-dark\",\"localizationEnvironment\":\"stg\"},\"guestControllerConfig\":{\"baseURL\":\"https://dark.registration.example\"}},{\"name\":\"stg\",\"debugAllowed\":\"true\",\"cssPostfixMapping\":\"stg\",\"coreServicesEnvironment\":\"STAGE\",\"lightBoxConfig\":{\"baseURL\":\"https://stg.cdn.registration.example\",\"configEnvironment\":\"stg\",\"contentEnvironment\":\"stg\",\"localizationEnvironment\":\"stg\"},\"guestControllerConfig\":{\"baseURL\":\"https://stg.registration.example\"}},{\"name\":\"stg.dark\",\"debugAllowed\":\"true\",\"cssPostfixMapping\":\"stg\",\"coreServicesEnvironment\":\"STAGE\",\"lightBoxConfig\":{\"baseURL\":\"https://ui-stg.dark.registration.example\",\"configEnvironment\":\"stg\",\"contentEnvironment\":\"stg-dark\",\"localizationEnvironment\":\"stg\"},\"guestControllerConfig\":{\"baseURL\":\"https://stg.dark.registration.example\"}},{\"name\":\"qa\",\"debugAllowed\":\"true\",\"cssPostfixMapping\":\"qa\",\"coreServicesEnvironment\":\"QA\",\"lightBoxConfig\":{\"baseURL\":\"https://ui-qa.registration.example\",\"configEnvironment\":\"qa\",\"contentEnvironment\":\"qa\",\"localizationEnvironment\":\"qa\"},\"guestControllerConfig\":{\"baseURL\":\"https://qa.registration.example\"}},{\"name\":\"dev\",\"debugAllowed\":\"true\",\"cssPostfixMapping\":\"dev\",\"coreServicesEnvironment\":\"QA\",\"lightBoxConfig\":{\"baseURL\":\"https://ui-devint.registration.example\",\"configEnvironment\":\"qa\",\"contentEnvironment\":\"qa\",\"localizationEnvironment\":\"qa\"},\"guestControllerConfig\":{\"baseURL\":\"https://qa.registration.example\"}}]}";

        // DIDUtils.isNullOrEmpty decides the switch to the formatted constant; the error is logged
        // before the value is replaced.
        if (DIDUtils.isNullOrEmpty(rawEnvironments)) {
            DIDLogger.e(TAG, "The file containing environment information should exist in the project!");
            rawEnvironments = testEnvironments;
        }

        return rawEnvironments;
    }

    /**
     * Returns the meta-data Bundle declared for the application in its manifest, or null when the
     * application context is null or the package lookup fails. Going through the application
     * context makes the lookup independent of which Activity or Service passed the context in. The
     * returned Bundle can itself be null when the manifest declares no meta-data.
     */
    static Bundle getApplicationMetaData(Context context) {
        Context applicationContext = context.getApplicationContext();
        ApplicationInfo ai = null;
        if(applicationContext != null) {
            try {
                // GET_META_DATA is required; without that flag the ApplicationInfo comes back with
                // no metaData Bundle filled in.
                ai = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                return ai.metaData;
            } catch (PackageManager.NameNotFoundException ex) {
                // The lookup failure is logged and swallowed, and control falls through to return
                // null.
                DIDLogger.logException(TAG, ex);
            }
        }
        return null;
    }
}
