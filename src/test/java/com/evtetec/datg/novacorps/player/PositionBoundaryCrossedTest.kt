/*
 * Starts a SimpleMediaPlayer on a paused main looper with RxJava's computation scheduler swapped
 * for a TestScheduler. It then advances both clocks one second at a time and checks which
 * boundaries positionBoundaryCrossedObservable emits. playingPlayer must be called before play,
 * because it installs the scheduler handler; tearDown resets the plugins afterwards.
 */
package com.evtetec.datg.novacorps.player

import android.app.Application
import android.os.Looper
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.walkman.exoplayer.ExoPlayer
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * A position boundary fires once, when playback passes it (the end card and TV rating timers rest
 * on this).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PositionBoundaryCrossedTest {

    private val scheduler = TestScheduler()

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun playingPlayer(): MediaPlayer {
        // The handler is set before the player is built, so any computation-scheduler timer
        // created from here on runs on this TestScheduler.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val player = SimpleMediaPlayer("http://127.0.0.1/video/master.m3u8", null, false,
            ExoPlayer(RuntimeEnvironment.getApplication(), UplynkId3FrameSource()),
            VideoEvent("v1", VideoEvent.AccessLevel.UNGATED, false), Media(Media.ContentType.VIDEO, "v1", "Pilot"))
        player.prepare().test()
        shadowOf(Looper.getMainLooper()).idle()
        player.start()
        return player
    }

    /**
     * Each step moves the looper and the Rx clock by one second together, so playback position and
     * polling timers advance in step.
     */
    private fun play(seconds: Int) = repeat(seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
    }

    @Test
    fun boundaryEmitsOnceWhenPlaybackPassesIt() {
        val player = playingPlayer()
        val crossed = player.positionBoundaryCrossedObservable(5_000).test()

        play(3)
        // At about 3 s of playback, the 5 000 ms boundary has not been reached, so nothing is
        // emitted; the next 10 s pass it exactly once.
        crossed.assertNoValues()
        play(10)
        crossed.assertValuesOnly(5_000)
    }

    @Test
    fun eachBoundaryPassedEmitsInTurnAndPassedOnesDoNot() {
        val player = playingPlayer()
        play(4)
        // After 4 s of playback, the 2 000 ms boundary is already behind and never emits. 6 000
        // and 9 000 fall within the next 12 s, and 60 000 stays ahead.
        val crossed = player.positionBoundaryCrossedObservable(intArrayOf(2_000, 6_000, 9_000, 60_000)).test()

        play(12)
        crossed.assertValuesOnly(6_000, 9_000)
    }
}
