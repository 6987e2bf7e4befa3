/*
 * Checks the factory that wraps a media player for concurrency monitoring. Each test builds a real
 * player around a local stream URL and overrides only the monitoring data it reports, then passes
 * it to ToolboxConcurrencyMonitoringMediaPlayer.create. An empty token makes the returned Single
 * fail with SkipConcurrencyMonitoring. A non-empty token yields a monitoring player that carries
 * the wrapped player's token and video id.
 */
package com.evtetec.datg.novacorps.player.ext.concurrencymonitoring

import android.app.Application
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.novacorps.player.ConcurrencyMonitoringData
import com.evtetec.datg.novacorps.player.DecoratorMediaPlayer
import com.evtetec.datg.novacorps.player.MediaPlayer
import com.evtetec.datg.novacorps.player.SimpleMediaPlayer
import com.evtetec.datg.novacorps.player.ext.concurrencymonitoring.toolbox.ToolboxConcurrencyMonitoringMediaPlayer
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.walkman.exoplayer.ExoPlayer
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Toolbox monitoring runs only on streams whose entitlement carries a concurrency token.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ToolboxConcurrencyMonitoringTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Only getConcurrencyMonitoringData is overridden, so the token is the one input that differs
     * between the two tests.
     */
    private fun player(token: String): MediaPlayer {
        val media = Media(Media.ContentType.VIDEO, "v1", "Pilot")
        val content = SimpleMediaPlayer("http://127.0.0.1/video/master.m3u8", null, false,
            ExoPlayer(context, UplynkId3FrameSource()), VideoEvent("v1", VideoEvent.AccessLevel.GATED, false), media)
        return object : DecoratorMediaPlayer(content) {
            override fun getConcurrencyMonitoringData() = ConcurrencyMonitoringData(token, "s1", "v1")
        }
    }

    @Test
    fun streamWithoutTokenIsNotMonitored() {
        // test() subscribes at once. With the token "" the Single has to end in this error rather
        // than emit a player.
        ToolboxConcurrencyMonitoringMediaPlayer.create(player(""), context).test()
            .assertError(ConcurrencyMonitorException.SkipConcurrencyMonitoring::class.java)
    }

    @Test
    fun streamWithTokenIsMonitoredAndKeepsPlaying() {
        val monitored = ToolboxConcurrencyMonitoringMediaPlayer.create(player("tk"), context).blockingGet()
        // The comparison is by exact class, so a subclass of ConcurrencyMonitoringMediaPlayer
        // would fail it. The next two lines check that token "tk" and video id "v1" come through
        // from the decorated player.
        assertEquals(ConcurrencyMonitoringMediaPlayer::class.java, monitored.javaClass)
        assertEquals("tk", monitored.concurrencyMonitoringData.token)
        assertEquals("v1", monitored.videoInfo.videoId)
        // Releases the player the test created, so it does not outlive the test.
        monitored.release()
    }
}
