/*
 * Starts a StubServer before each test, rewrites the config URL from resources to point at it, and
 * initializes Guardians with it, blocking until the config has loaded. Tests then call ClientApi
 * and check the parsed body and, for the video player, the request URL it reports back. tearDown
 * stops the server after each test.
 */
package com.evtetec.dtci.product

import android.app.Application
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import params.ScheduleParams
import params.VideoPlayerParams
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.util.TimeZone

/** ClientApi's requests, built from their params, against the stand-in server the config names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClientApiTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer().start()
        // reset runs before initialize so that each test initializes Guardians anew.
        Guardians.reset()
        val app = RuntimeEnvironment.getApplication()
        // The resource is formatted with scheme, environment, brand name, device and version; the
        // replace takes effect only if the result names the loopback host on
        // StubServer.DEFAULT_PORT, which is then swapped for this server's base URL.
        val configUrl = app.getString(R.string.config_url, "https", "prod", "freeformv2", "031", "10.41.0")
            .replace("http://127.0.0.1:" + StubServer.DEFAULT_PORT, server.baseUrl())
        Guardians.initialize(app, configUrl, Brand.FREEFORM, "031", "10.41.0").blockingGet()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun playerParams(videoId: String?) = VideoPlayerParams(videoId, "swid-1", null, "15", true, "Pixel",
        "com.example.tv", "longform", "10.41.0", null, null, null, null)

    @Test
    fun scheduleOfTheAskedDay() {
        val utc = TimeZone.getTimeZone("UTC")
        val day = SimpleDateFormat("yyyy-MM-dd").apply { timeZone = utc }.parse("2026-12-18")!!
        // blockingGet waits on the Single, so a network or parse error is thrown here and fails
        // the test.
        val schedule = ClientApi().requestSchedule(ScheduleParams(true, false, "androidapp", null, day, utc)).blockingGet()
        val listings = schedule.data!!.listings!!
        // The server's schedule for the asked day has 12 listings, the first beginning at midnight
        // UTC.
        assertEquals(12, listings.size)
        assertTrue(listings[0].date!!.startsWith("2026-12-18T00:00"))
    }

    @Test
    fun videoPlayerByIdAndByUrl() {
        // The player comes back paired with the URL that was requested, which the test
        // destructures.
        val (player, requestUrl) = ClientApi().requestVideoPlayer(playerParams("VD102"), "hashed-ip").blockingGet()
        assertEquals("VD102", player.video!!.id)
        assertTrue(requestUrl, requestUrl.startsWith(server.baseUrl() + "/otv/videoplayer?"))
        assertTrue(requestUrl, requestUrl.contains("video=VD102") && requestUrl.contains("autoplay=true"))

        // by the URL a screen gave: the params (without a video) ride along after it
        val (next, nextUrl) = ClientApi().requestVideoPlayerByUrl(server.baseUrl() + "/otv/videoplayer?video=VD101",
            playerParams(null), null).blockingGet()
        assertEquals("VD101", next.video!!.id)
        // The params are joined with &, because the given URL already carries a query.
        assertTrue(nextUrl, nextUrl.contains("&device=031") && nextUrl.contains("swid=swid-1"))

        // a request by id without an id is refused before anything is sent
        ClientApi().requestVideoPlayer(playerParams(null), null).test().assertError(Oops::class.java)
    }
}
