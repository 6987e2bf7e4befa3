package com.evtetec.datg.android.abc.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evtetec.datg.android.abc.startup.steps.VersionUpdateCheckerKt;

import org.junit.Test;

/**
 * Rules the startup steps rest on: which app version counts as newer (optional and forced update)
 * and which deep links count as coming from a push notification.
 */
public class StartupRulesTest {

    @Test
    public void versionsCompareNumericallyPartByPart() {
        assertTrue(VersionUpdateCheckerKt.isNewerThan("1.10", "1.9"));
        assertTrue(VersionUpdateCheckerKt.isNewerThan("2.0", "1.99.99"));
        assertTrue(VersionUpdateCheckerKt.isNewerThan("1.0.1", "1"));
        assertFalse(VersionUpdateCheckerKt.isNewerThan("1.0", "1"));
        assertFalse(VersionUpdateCheckerKt.isNewerThan("1.9", "1.10"));
        assertFalse(VersionUpdateCheckerKt.isNewerThan("3.4.5", "3.4.5"));
    }

    @Test
    public void onlyAppboyLinksAreBrazeLinks() {
        assertEquals(DeepLinkSource.BRAZE, DeepLinkSource.Companion.fromName("Appboy"));
        assertEquals(DeepLinkSource.UNKNOWN, DeepLinkSource.Companion.fromName("appboy"));
        assertEquals(DeepLinkSource.UNKNOWN, DeepLinkSource.Companion.fromName(null));
    }
}
