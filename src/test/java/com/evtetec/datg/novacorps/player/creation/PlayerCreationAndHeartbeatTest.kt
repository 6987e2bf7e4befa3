/*
 * Builds VOD players through VodPlayerCreation.serverSideVod, using stub geo, authentication and
 * authorization workflows plus a local entitlement server, and drives a HeartbeatVodMediaPlayer
 * whose events a Groot writer captures. Geo is decided by the stub's allowed flag, authentication
 * never answers, and authorization fails, so an ungated video must get through without either. The
 * entitlement answer supplies the stream URL and concurrency data the player carries. Heartbeat
 * timing runs on a TestScheduler installed as the IO scheduler, alongside the paused main looper;
 * tearDown resets the Rx plugins and Guardians.
 */
package com.evtetec.datg.novacorps.player.creation

import android.app.Application
import android.content.Context
import android.os.Looper
import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.LoggerConfiguration
import com.evtetec.datg.groot.Writer
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.GuardiansConfiguration
import com.evtetec.datg.nebula.config.model.AccessLevel
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.config.model.WebService
import com.evtetec.datg.nebula.geo.model.Geo
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.datg.novacorps.auth.AuthenticationWorkflow
import com.evtetec.datg.novacorps.auth.AuthorizationStatus
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.auth.models.Metadata
import com.evtetec.datg.novacorps.auth.models.PreauthorizedResource
import com.evtetec.datg.novacorps.geo.GeoStatus
import com.evtetec.datg.novacorps.geo.GeoWorkflow
import com.evtetec.datg.novacorps.player.SimpleMediaPlayer
import com.evtetec.datg.novacorps.player.ad.AbcServerSideAds
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatConfiguration
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatEvent
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatVodData
import com.evtetec.datg.novacorps.player.ext.heartbeat.HeartbeatVodMediaPlayer
import com.evtetec.datg.novacorps.player.model.Media
import com.evtetec.datg.novacorps.player.model.StreamQuality
import com.evtetec.datg.walkman.exoplayer.ExoPlayer
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource
import com.sun.net.httpserver.HttpServer
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * Player creation (geo check, entitlement, the entitled stream played) and the heartbeats of a
 * playing video.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PlayerCreationAndHeartbeatTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        Guardians.reset()
    }

    /**
     * Returns a geo workflow that answers immediately with a status built from a JSON object
     * holding only the allowed flag.
     */
    private fun geo(allowed: Boolean) = object : GeoWorkflow {
        override fun start(context: Context): Single<GeoStatus> =
            Single.just(GeoStatus(Geo(JSONObject().put("allowed", allowed))))
    }

    private val authentication = object : AuthenticationWorkflow {
        // never() keeps callers waiting forever, so creation that depended on sign-in status or
        // metadata would hang instead of passing.
        override fun checkStatus(context: Context): Single<out AuthenticationStatus> = Single.never()
        override fun getMetadata(context: Context): Single<Metadata> = Single.never()
        override fun signOut(context: Context): Single<Boolean> = Single.just(true)
    }

    private val authorization = object : AuthorizationWorkflow {
        override fun authorizeVideo(context: Context, resourceId: String, mediaId: String, mediaTitle: String,
                                    ratingScheme: com.evtetec.datg.novacorps.auth.RatingScheme, rating: String): Single<out AuthorizationStatus> =
            Single.error(AssertionError("an open video needs no authorization"))
        override fun checkPreauthorizedResources(context: Context, resources: List<Brand>, timeout: Long?,
                                                 timeoutEnabled: Boolean): Single<List<PreauthorizedResource>> = Single.just(emptyList())
    }

    private fun configureEntitlement(url: String) {
        // Only the entitlement service is configured; every other slot of the configuration is
        // null.
        Guardians.configure(GuardiansConfiguration(mapOf("entitlement" to WebService(url)), null, null, null, null,
            null, null, null, null, null, null, null, null, null, null))
    }

    @Test
    fun vodPlayerIsEntitledAndPlays() {
        // Collects each request body, so the test can check that exactly one entitlement call was
        // made and what it carried.
        val requests = mutableListOf<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/entitlement") { exchange ->
            requests.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            // The answer gives the stream URL and the concurrency token, id and content id that
            // the created player must expose.
            val body = """{"url":"http://127.0.0.1/video/master.m3u8","concurrencyData":{"token":"tk","id":"s1","contentId":"c1"}}"""
                .toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        // try/finally stops the server even when an assertion or the blocking call throws.
        try {
            configureEntitlement("http://127.0.0.1:${server.address.port}/entitlement")
            val media = Media(Media.ContentType.VIDEO, "v1", "Pilot", accessLevel = AccessLevel.UNGATED)
            val player = VodPlayerCreation.serverSideVod(context, media, ExoPlayer(context, UplynkId3FrameSource()),
                geo(true), authentication, authorization, AbcServerSideAds(), false, null, StreamQuality.HIGH, null,
                playlistId = "pl1").blockingGet()

            // single() also fails if the entitlement service was called more than once.
            assertTrue(requests.single().contains("video=v1"))
            assertTrue(requests.single().contains("playlist=pl1"))
            assertEquals("tk", player.concurrencyMonitoringData.token)

            val prepared = player.prepare().test()
            // Preparation finishes on the main looper, so the looper is idled before checking for
            // the single emission.
            shadowOf(Looper.getMainLooper()).idle()
            prepared.assertValueCount(1)
            player.start()
            // Twenty seconds of looper time must leave the position at 20 s, playing and not in an
            // ad.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
            assertTrue(player.isPlaying)
            assertEquals(20, player.getCurrentPosition(TimeUnit.SECONDS))
            assertFalse(player.isInAd)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun refusedLocationGetsNoPlayer() {
        // Nothing in this test serves that URL. The GEO_ERROR expected below shows that a refused
        // location stops creation at the geo check.
        configureEntitlement("http://127.0.0.1:9/entitlement")
        val media = Media(Media.ContentType.VIDEO, "v1", "Pilot", accessLevel = AccessLevel.UNGATED)
        VodPlayerCreation.serverSideVod(context, media, ExoPlayer(context, UplynkId3FrameSource()),
            geo(false), authentication, authorization, AbcServerSideAds(), false, null, StreamQuality.HIGH, null)
            .test()
            .assertError { it is PlayerCreationException && it.type == PlayerCreationException.Type.GEO_ERROR }
    }

    @Test
    fun heartbeatIsSentAtItsInterval() {
        val scheduler = TestScheduler()
        // The heartbeat timers run on the IO scheduler, now this TestScheduler, so advanceTimeBy
        // decides when they fire.
        RxJavaPlugins.setIoSchedulerHandler { scheduler }
        val events = mutableListOf<HeartbeatEvent>()
        // Every event at the heartbeat log level goes to this writer, which runs synchronously
        // under the lock, so each event is in the list as soon as it is logged. The cast throws if
        // any other event type arrives.
        Groot.load(listOf(object : GrootConfiguration(HeartbeatConfiguration.LOG_LEVEL) {
            override fun configure() {}
            override fun createFormatters(): List<Formatter> = emptyList()
            override fun createWriters(): List<Writer> = listOf(object : Writer {
                override fun writeEvent(event: Event, formatters: List<Formatter>?) {
                    events.add(event as HeartbeatEvent)
                }
                override fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {}
            })
        }), LoggerConfiguration.SynchronousExecution(ReentrantLock()))

        // Duration is in milliseconds: 1 200 000 ms is later reported as a media.length of 1200.
        val video = Video(JSONObject().put("id", "v1").put("title", "Pilot").put("duration", 1_200_000))
        val media = Media(Media.ContentType.VIDEO, "v1", "Pilot")
        val content = SimpleMediaPlayer("http://127.0.0.1/video/master.m3u8", null, false,
            ExoPlayer(context, UplynkId3FrameSource()), VideoEvent("v1", VideoEvent.AccessLevel.UNGATED, false), media)
        val player = HeartbeatVodMediaPlayer.create(content, HeartbeatVodData(video = video, swid = "{sw}", appName = "app"))

        player.prepare().test()
        shadowOf(Looper.getMainLooper()).idle()
        player.start()
        // Starting playback logs one start event before any interval passes.
        assertEquals(listOf("start"), events.map { it.type })

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // Twenty seconds on both clocks yield two play events after the start.
        scheduler.advanceTimeBy(20, TimeUnit.SECONDS)
        assertEquals(listOf("start", "play", "play"), events.map { it.type })
        assertEquals("v1", events.last().properties["media.id"])
        assertEquals("1200", events.last().properties["media.length"])
        assertEquals("{sw}", events.last().properties["swid"])

        player.pause()
        // Thirty seconds while paused add no play events. The pause is logged once, and release
        // logs end with the playhead still at 20 s.
        scheduler.advanceTimeBy(30, TimeUnit.SECONDS)
        player.release()
        assertEquals(listOf("start", "play", "play", "pause", "end"), events.map { it.type })
        assertEquals(20L, events.last().playheadSeconds)
    }
}
