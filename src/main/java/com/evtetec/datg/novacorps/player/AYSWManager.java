package com.evtetec.datg.novacorps.player;

import android.os.SystemClock;

import io.reactivex.Completable;

import java.util.concurrent.TimeUnit;

/**
 * "Are you still watching?": counts the time since the user last touched the player while the
 * player is in front. Once INACTIVITY_LIMIT_MS has passed without a touch, the next autoplay asks
 * the user first; the question goes away by itself after ALERT_TIMEOUT_MS.
 */
public class AYSWManager {

    /** Four hours without any interaction. */
    public static final long INACTIVITY_LIMIT_MS = TimeUnit.HOURS.toMillis(4);

    /** How long the question waits for an answer. */
    public static final long ALERT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);

    private final long inactivityLimitMs;
    private final long alertTimeoutMs;

    private boolean running;
    private long lastInteractionMs;

    public AYSWManager() {
        this(INACTIVITY_LIMIT_MS, ALERT_TIMEOUT_MS);
    }

    public AYSWManager(long inactivityLimitMs, long alertTimeoutMs) {
        this.inactivityLimitMs = inactivityLimitMs;
        this.alertTimeoutMs = alertTimeoutMs;
    }

    /**
     * Starts counting from now, when the player comes to the front.
     */
    public synchronized void startInactivityTimer() {
        running = true;
        lastInteractionMs = SystemClock.elapsedRealtime();
    }

    /**
     * Counts again from now: the user has just interacted.
     */
    public synchronized void resetInactivityTimer() {
        lastInteractionMs = SystemClock.elapsedRealtime();
    }

    /**
     * Stops counting, when the player leaves the front or playback is paused.
     */
    public synchronized void stopInactivityTimer() {
        running = false;
    }

    /**
     * True while counting and the user has not interacted for the inactivity limit.
     */
    public synchronized boolean getShouldPromptStillWatching() {
        return running && SystemClock.elapsedRealtime() - lastInteractionMs >= inactivityLimitMs;
    }

    /**
     * Completes when the question has gone unanswered for the alert timeout.
     */
    public Completable alertTimeout() {
        return Completable.timer(alertTimeoutMs, TimeUnit.MILLISECONDS);
    }
}
