/*
 * Checks that GuardiansConfiguration.parse turns one JSON configuration into typed sections: web
 * services by name, layouts, analytics, auth channels mapped to Brand values, app version and
 * OneId. It also covers Brand lookup and the URL helpers in ConfigExtensionsKt.
 */
package com.evtetec.datg.nebula.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.datg.nebula.config.model.Brand;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** The configuration document the start-up step loads decides every service URL and screen size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuardiansConfigurationTest {

    /**
     * The services point at the local loopback address; "broken" has an empty URL, and "nope" is
     * not a brand.
     */
    private static final String CONFIG = "{"
            + "\"webServices\": {"
            + "  \"layout\": {\"url\": \"http://127.0.0.1:8080/layout\"},"
            + "  \"profile\": {\"url\": \"http://127.0.0.1:8080/profile\", \"method\": \"POST\"},"
            + "  \"broken\": {\"url\": \"\"}},"
            + "\"layouts\": {\"home\": {\"enabled\": true, \"paginationSize\": 12, \"networkLogos\": [\"tile\"]}},"
            + "\"analytics\": {\"nielsen\": {\"enabled\": true, \"id\": \"N1\", \"adLoadType\": \"linear\"}},"
            + "\"auth\": {\"requestorId\": \"FF\", \"preAuthChannels\": [\"002\", \"ngc\", \"nope\"]},"
            + "\"appVersion\": {\"required\": \"1.0\", \"latest\": \"2.1\"},"
            + "\"oneId\": {\"enabled\": false, \"clientId\": \"C\"}"
            + "}";

    @Test
    public void readsServicesScreensAndSuites() throws Exception {
        GuardiansConfiguration config = GuardiansConfiguration.parse(new JSONObject(CONFIG));

        // Web services are looked up by the key they have in the JSON.
        assertEquals("http://127.0.0.1:8080/layout", config.getWebServices().get("layout").getUrl());
        assertEquals("POST", config.getWebServices().get("profile").getMethod());
        // A service without a URL counts as not configured.
        assertFalse(config.getWebServices().containsKey("broken"));

        // paginationSize comes back as an Integer, and initialRequest, which is absent, is null.
        assertEquals(Integer.valueOf(12), config.getLayouts().get("home").getPaginationSize());
        assertEquals(Collections.singletonList("tile"), config.getLayouts().get("home").getNetworkLogos());
        assertNull(config.getLayouts().get("home").getInitialRequest());

        assertTrue(config.getAnalytics().get("nielsen").getEnabled());
        assertEquals("N1", config.getAnalytics().get("nielsen").getId());
        assertEquals("2.1", config.getAppVersion().getLatest());
        // getEnabled returns a Boolean, so the stored false is compared as Boolean.FALSE.
        assertEquals(Boolean.FALSE, config.getOneIdConfiguration().getEnabled());
        // A section absent from the JSON, here videoPlayer, gives null.
        assertNull(config.getVideoPlayer());
    }

    @Test
    public void preauthorizedChannelsAreBrandsByIdOrCode() throws Exception {
        GuardiansConfiguration config = GuardiansConfiguration.parse(new JSONObject(CONFIG));

        // "002" becomes FREEFORM and "ngc" becomes NAT_GEO; "nope" is kept as UNKNOWN rather than
        // dropped, and order is preserved.
        assertEquals(Arrays.asList(Brand.FREEFORM, Brand.NAT_GEO, Brand.UNKNOWN), config.getAuth().getPreAuthChannels());
    }

    @Test
    public void brandLookupFallsBackToUnknown() {
        // Both "ff" and "FREEFORM" name the same brand, while null or an unmatched string gives
        // UNKNOWN.
        assertEquals(Brand.FREEFORM, Brand.getBrandFromString("ff"));
        assertEquals(Brand.FREEFORM, Brand.getBrandFromString("FREEFORM"));
        assertEquals(Brand.UNKNOWN, Brand.getBrandFromString(null));
        assertEquals(Brand.UNKNOWN, Brand.getBrandFromString("x"));
    }

    @Test
    public void urlPlaceholdersAndParameters() {
        // urlMap replaces each %KEY% with its URL-encoded value, so "a b" becomes "a%20b".
        assertEquals("http://h/d?brand=ff&device=a%20b",
                ConfigExtensionsKt.urlMap("http://h/d?brand=%BRAND%&device=%DEVICE%",
                        new java.util.LinkedHashMap<String, String>() {{ put("BRAND", "ff"); put("DEVICE", "a b"); }}));
        // The first appended parameter starts the query with "?" and the second follows "&"; the
        // value "x&y" is encoded to "x%26y".
        assertEquals("http://h/l?a=1&b=x%26y", ConfigExtensionsKt.appendParameter(
                ConfigExtensionsKt.appendParameter("http://h/l", "a", "1"), "b", "x&y"));
        // A null value leaves the URL untouched.
        assertEquals("http://h/l", ConfigExtensionsKt.appendParameter("http://h/l", "a", null));
    }
}
