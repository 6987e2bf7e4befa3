/*
 * Exercises the ExoPlayer-backed Walkman under Robolectric's paused looper, where queued
 * main-thread work and time advance only when the test idles the main looper. The test subscribes
 * to prepare and completion before idling. It then steps the clock by fixed amounts to check the
 * playback position, pausing and the end of the stream.
 */
package com.evtetec.datg.walkman.exoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtetec.datg.walkman.Walkman;
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource;

import io.reactivex.observers.TestObserver;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The Walkman player over ExoPlayer: prepared once READY, playing while started, its position
 * moving with the clock, completion reported once at the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExoPlayerTest {

    @Test
    public void playerPreparesPlaysAndCompletes() {
        ExoPlayer player = new ExoPlayer(RuntimeEnvironment.getApplication(), new UplynkId3FrameSource());
        player.setDataSource("http://127.0.0.1/video/master.m3u8", null);

        // Both observers subscribe before the looper runs, so nothing can be emitted before the
        // test is listening.
        TestObserver<Walkman> prepared = player.prepare().test();
        TestObserver<Walkman> completed = player.completionObservable().test();
        shadowOf(Looper.getMainLooper()).idle();
        prepared.assertValueCount(1);
        assertFalse(player.isPlaying());

        player.start();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // 30 s of idling while playing moves the position by 30 s.
        assertEquals(30, player.getCurrentPosition(TimeUnit.SECONDS));

        player.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // While paused, the same 30 s leaves the position at 30.
        assertEquals(30, player.getCurrentPosition(TimeUnit.SECONDS));
        assertFalse(player.isPlaying());

        // Playback starts 2000 ms before the end, so 5 s of idling passes the end. Completion then
        // fires once and the position stops at the duration.
        player.seekTo(player.getDuration() - 2000);
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        completed.assertValueCount(1);
        assertFalse(player.isPlaying());
        assertEquals(player.getDuration(), player.getCurrentPosition(TimeUnit.MILLISECONDS));
    }
}
