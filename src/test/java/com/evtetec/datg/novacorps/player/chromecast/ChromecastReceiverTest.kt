package com.evtetec.datg.novacorps.player.chromecast

import android.app.Application
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.novacorps.player.model.Media
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The custom data shared with the cast receiver (video id, access level, ad breaks), and the
 * cast manager on a host without Google Play Services.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChromecastReceiverTest {

    /** Custom data as the receiver sends it back once it has stitched two ad breaks. */
    private val receiverJson = """
        {"videoId":"VDKA123","accessLevel":"1","adBreaks":[
          {"start":0.0,"end":30000.9,"duration":30000.9,"adGroups":[
            {"duration":30000,"ads":[{"start":0,"end":15000,"duration":15000},
                                     {"start":15000,"end":30000,"duration":15000,"playable":false}]}]},
          {"start":630000,"end":690000,"duration":60000,"adGroups":[]}]}
    """.trimIndent()

    @Test
    fun receiverCustomDataReadsAndWritesBackTheSame() {
        val metadata = ReceiverMetadata(JSONObject(receiverJson))

        assertEquals("VDKA123", metadata.videoId)
        assertEquals("1", metadata.accessLevel)
        val breaks = metadata.adBreaks!!
        assertEquals(listOf(0, 630000), breaks.map { it.start })
        // Decimal times are truncated, as the older app does before handing them to Gson.
        assertEquals(30000, breaks[0].end)
        assertEquals(90000, breaks.sumBy { it.duration })
        val ads = breaks[0].adGroups!![0].ads!!
        assertEquals(listOf(true, false), ads.map { it.isPlayable })

        // Watched state stays on the sender: it is not written to the receiver's JSON.
        breaks[0].setHasBeenWatched(true)
        val json = metadata.toJson()
        assertFalse(json.toString().contains("atched"))

        // Both readers (the JSON constructor and Gson, used by the older app) see the same data.
        assertEquals(metadata, ReceiverMetadata(json))
        val viaGson = Gson().fromJson(json.toString(), ReceiverMetadata::class.java)
        assertEquals(metadata, viaGson)
        assertFalse(viaGson.adBreaks!![0].hasBeenWatched)

        // Missing keys stay null rather than becoming empty strings.
        val empty = ReceiverMetadata(JSONObject())
        assertNull(empty.videoId)
        assertNull(empty.adBreaks)
        assertEquals(0, empty.toJson().length())
    }

    @Test
    fun managerWithoutPlayServicesStaysDisconnectedButBuildsLoadRequests() {
        val context = RuntimeEnvironment.getApplication()
        var ran = false
        assertFalse(context.isGooglePlayServicesAvailable { ran = true })
        assertFalse(ran)

        assertNull(ChromecastManager.castSession)
        assertFalse(ChromecastManager.isConnected)

        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply { putString(MediaMetadata.KEY_TITLE, "Pilot") }
        val info = ChromecastManager.buildMediaInfo("https://video.example/pilot.m3u8", "application/x-mpegurl", false,
                metadata, ReceiverMetadata(videoId = "VDKA123", accessLevel = "1"), 1_800_000L)
        assertEquals(MediaInfo.STREAM_TYPE_BUFFERED, info.streamType)
        assertEquals("VDKA123", ReceiverMetadata(info.customData!!).videoId)
        assertEquals("Pilot", info.metadata!!.getString(MediaMetadata.KEY_TITLE))

        val request = ChromecastManager.buildLoadRequest(info, 120_000L, autoplay = true)
        assertEquals(120_000L, request.currentTime)
        val live = ChromecastManager.buildLoadRequest(
                ChromecastManager.buildMediaInfo("https://video.example/live.m3u8", "application/x-mpegurl", true, null, null), 120_000L, true)
        assertEquals(MediaInfo.STREAM_TYPE_LIVE, live.mediaInfo!!.streamType)
        assertTrue(live.currentTime <= 0L)

        // Nothing to load on without a session: the cast player fails to prepare and reads idle.
        assertNull(ChromecastManager.load(request))
        val player = ChromeCastVodMediaPlayer(request, VideoEvent("VDKA123", VideoEvent.AccessLevel.GATED, false),
                Media(Media.ContentType.VIDEO, "VDKA123"))
        player.prepare().test().assertError(IllegalStateException::class.java)
        assertFalse(player.isPlaying())
        assertEquals(0, player.getCurrentPosition())

        // Watched ad reports from the receiver accumulate, sorted, and odd messages are ignored.
        val watched = ChromecastManager.getOnAdIndexesWatchedObserver().test()
        assertTrue(ChromecastManager.onReceiverAdMessage("""{"adBreaksWatched":[1]}"""))
        assertTrue(ChromecastManager.onReceiverAdMessage("""{"adBreaksWatched":[0,1]}"""))
        assertFalse(ChromecastManager.onReceiverAdMessage("not json"))
        assertFalse(ChromecastManager.onReceiverAdMessage("""{"other":1}"""))
        assertEquals(listOf(0, 1), watched.values().last())
    }
}
