/*
 * Drives AYSWManager's inactivity timer on a paused main looper, advancing virtual time through
 * pass. It checks that the prompt flag turns on exactly four hours after the last start or reset,
 * that stop clears it, and that a restart needs a full four hours again.
 */
package com.evtetec.datg.novacorps.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * Autoplay asks "are you still watching?" only after four hours in front without a touch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AYSWManagerTest {

    private static void pass(Duration duration) {
        // With the looper paused, only idleFor moves the clock, so posted timers fire at exact
        // virtual times.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void promptsAfterFourHoursWithoutInteraction() {
        AYSWManager manager = new AYSWManager();
        manager.startInactivityTimer();
        pass(Duration.ofHours(3));
        assertFalse(manager.getShouldPromptStillWatching());

        manager.resetInactivityTimer();
        // The reset restarts the count from zero. At 3 h 59 min the count is still short, and one
        // more minute reaches exactly 4 h.
        pass(Duration.ofHours(3).plusMinutes(59));
        assertFalse(manager.getShouldPromptStillWatching());
        pass(Duration.ofMinutes(1));
        assertTrue(manager.getShouldPromptStillWatching());

        // the player left the front: no question until it is back and four more hours pass
        manager.stopInactivityTimer();
        assertFalse(manager.getShouldPromptStillWatching());
        manager.startInactivityTimer();
        assertFalse(manager.getShouldPromptStillWatching());
        pass(Duration.ofHours(4));
        assertTrue(manager.getShouldPromptStillWatching());
    }
}
