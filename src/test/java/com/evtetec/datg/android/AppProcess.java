package com.evtetec.datg.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.content.Intent;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.evtetec.datg.novacorps.player.videoprogress.database.VideoProgressDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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

    /** The screens a test opens, which close at its end as when the app ends (call track() before the test, close() after it). */
    public static final class OpenScreens {
        /** The screens the test opened that are not destroyed, each with its state: 1 created, 2 started, 3 resumed. */
        private final Map<Activity, Integer> screens = new LinkedHashMap<>();

        public void track() {
            RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override public void onActivityCreated(Activity screen, Bundle state) { screens.put(screen, 1); }
                @Override public void onActivityStarted(Activity screen) { screens.put(screen, 2); }
                @Override public void onActivityResumed(Activity screen) { screens.put(screen, 3); }
                @Override public void onActivityPaused(Activity screen) { screens.put(screen, 2); }
                @Override public void onActivityStopped(Activity screen) { screens.put(screen, 1); }
                @Override public void onActivitySaveInstanceState(Activity screen, Bundle state) { }
                @Override public void onActivityDestroyed(Activity screen) { screens.remove(screen); }
            });
        }

        /**
         * The screens the test opened close (the newest first) and their windows go, as when the app ends, before the
         * server stops: an answer still loading for one of them (an image, a feed; the server's stop fails them) came late
         * to a screen left open, and its frame was laid out in Robolectric's set-up of the next test, before that test's
         * application existed.
         */
        public void close() {
            List<Activity> open = new ArrayList<>(screens.keySet());
            Collections.reverse(open);
            Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
            for (Activity screen : open) {
                int state = screens.getOrDefault(screen, 0);
                if (state == 3) instrumentation.callActivityOnPause(screen);
                if (state >= 2) instrumentation.callActivityOnStop(screen);
                if (state >= 1) instrumentation.callActivityOnDestroy(screen);
                View window = screen.getWindow().peekDecorView();
                if (window != null && window.isAttachedToWindow()) screen.getWindowManager().removeViewImmediate(window);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
