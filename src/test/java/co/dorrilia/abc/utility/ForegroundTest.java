/*
 * Drives Foreground, the per-process tracker of whether a screen of the app is resumed, through
 * Robolectric activity lifecycles and counts its listener callbacks. The @Before hook clears the
 * static instance by reflection, so Foreground.get builds a tracker on this test's application.
 * The test expects one foreground event when the first screen resumes. It expects no event of
 * either kind when one screen pauses and another resumes within the wait. It expects one
 * background event once the last screen pauses and the main looper has run for a second.
 */
package co.dorrilia.abc.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForegroundTest {

    /** The tracker is one per process: drop one an earlier test's application registered. */
    @Before
    public void forgetEarlierTracker() throws Exception {
        java.lang.reflect.Field instance = Foreground.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void appGoesToBackgroundOnlyWhenNoScreenResumesWithinTheDelay() {
        Foreground foreground = Foreground.get(RuntimeEnvironment.getApplication());
        // events[0] counts foreground calls and events[1] background calls; an array lets the
        // anonymous listener update them.
        int[] events = new int[2];
        foreground.addListener(new Foreground.Listener() {
            @Override
            public void onBecameForeground() {
                events[0]++;
            }

            @Override
            public void onBecameBackground() {
                events[1]++;
            }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(1, events[0]);
        assertTrue(foreground.isThisActivityOnForeground(first.get()));

        // Moving to another screen pauses then resumes: no background in between.
        first.pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // Idling one second runs any delayed background check; the test relies on the tracker's
        // delay being no longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, events[1]);
        assertEquals(1, events[0]);

        second.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, events[1]);
        assertFalse(foreground.isForeground());
    }
}
