package com.evtetec.datg.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDatabase;

import org.robolectric.RuntimeEnvironment;

/** What each program's driver does as a device would, and as a fresh app process starts. */
public final class AppProcess {

    private AppProcess() {
    }

    /** Starting a screen that the manifest does not declare fails, as on a device (Robolectric checks only when asked). */
    public static void checkScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /** [intent], which the manifest resolves to a screen: a test opens the next screen only then. */
    public static Intent declared(Intent intent) {
        assertNotNull("the manifest declares " + intent.getComponent(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    /**
     * The video-progress database is a static singleton (VideoProgressDatabase.INSTANCE) that keeps
     * the first test's database, with the progress each later test saved, for the whole JVM; a fresh
     * install has none. Room refuses this on the main thread.
     */
    public static void freshVideoProgress() {
        Thread clear = new Thread(() -> VideoProgressDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        try {
            clear.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
