/*
 * Checks the state DefaultImaAds keeps as an IMA ads manager's events arrive, and the Nielsen and
 * ComScore media built from one shared Video. Ad events come from the Events stub, whose subjects
 * the test pushes by hand in the order content pause, ad started, content resume. The loader and
 * manager come from the IMA SDK factory, loaded on the main looper. The measurement tests read
 * fields off toNielsenMedia, toMedia and toComScoreMedia, and the last one captures the ComScore
 * start event through a Groot writer, then unloads it.
 */
package com.evtetec.datg.novacorps.player.ext

import android.app.Application
import android.widget.FrameLayout
import com.evtetec.datg.nebula.ads.model.AdBreak
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.LoggerConfiguration
import com.evtetec.datg.groot.Writer
import com.evtetec.datg.groot.comscore.ComScoreMeasurement
import com.evtetec.datg.groot.telemetry.VideoEvent
import com.evtetec.datg.novacorps.player.SimpleMediaPlayer
import com.evtetec.datg.novacorps.player.ext.comscore.ComScoreVodMediaPlayer
import com.evtetec.datg.novacorps.player.ext.comscore.toComScoreMedia
import com.evtetec.datg.walkman.exoplayer.ExoPlayer
import com.evtetec.datg.walkman.exoplayer.id3frame.UplynkId3FrameSource
import java.util.concurrent.locks.ReentrantLock
import com.evtetec.datg.novacorps.player.ext.comscore.toComScoreMetadataValue
import com.evtetec.datg.novacorps.player.ext.ima.ad.DefaultImaAds
import com.evtetec.datg.novacorps.player.ext.ima.ad.ImaReactiveInternalEvents
import com.evtetec.datg.drax.Optional
import com.google.ads.interactivemedia.v3.api.AdError
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import com.evtetec.datg.novacorps.player.ext.nielsen.toNielsenMedia
import com.evtetec.datg.novacorps.player.extension.toMedia
import com.evtetec.datg.groot.nielsen.NielsenMeasurement
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

/**
 * The rules the players' ads and audience measurement rest on: the ad break state a client-side
 * (IMA) player keeps, and the Nielsen and ComScore metadata built from a video.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerAdsAndMeasurementRulesTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * One long-form video with two assets, season and episode numbers given as strings, and a show
     * with genres. The tests below expect the uplynk asset to be picked and the numbers parsed.
     */
    private val video = Video(JSONObject("""
        {"id": "v1", "title": "Pilot", "type": "longform", "duration": 1800000,
         "seasonNumber": "2", "episodeNumber": "5", "accessLevel": "authenticated",
         "assets": [{"url": "http://127.0.0.1/other.m3u8", "storageType": "akamai"},
                    {"url": "http://127.0.0.1/uplynk.m3u8", "storageType": "uplynk"}],
         "show": {"id": "s1", "title": "The Show", "brand": "002", "showPrefix": "TS",
                  "nielsen": {"genres": ["Drama", "Comedy"]}}}
    """.trimIndent()))

    // ---- ad break state (IMA) ----

    private class Pod(private val index: Int, private val offset: Double) : AdPodInfo {
        // Only the pod index and its time offset in seconds differ between ads; position, count
        // and maximum duration are constant.
        override fun getPodIndex() = index
        override fun getAdPosition() = 1
        override fun getTotalAds() = 2
        override fun getTimeOffset() = offset
        override fun getMaxDuration() = 60.0
    }

    private class ImaAd(private val id: String, private val pod: AdPodInfo) : Ad {
        override fun getAdId() = id
        override fun getDuration() = 15.0
        override fun getAdPodInfo() = pod
        override fun getTitle() = id
    }

    /** The IMA ads manager's events, as the player's listener hands them on. */
    private class Events : ImaReactiveInternalEvents {
        /**
         * Only these three subjects ever emit, and every other stream is never(). This lets the
         * test decide exactly when content pauses, an ad starts and content resumes.
         */
        val pause = PublishSubject.create<Ad>()
        val resume = PublishSubject.create<Optional<Ad>>()
        val started = PublishSubject.create<Ad>()
        override fun getAllAdsCompletedObservable(): Observable<Unit> = Observable.never()
        override fun getAdLoadedObservable(): Observable<Ad> = Observable.never()
        override fun getAdStartedObservable(): Observable<Ad> = started
        override fun getAdFirstQuartileObservable(): Observable<Ad> = Observable.never()
        override fun getAdMidPointObservable(): Observable<Ad> = Observable.never()
        override fun getAdThirdQuartileObservable(): Observable<Ad> = Observable.never()
        override fun getAdResumedObservable(): Observable<Ad> = Observable.never()
        override fun getAdPausedObservable(): Observable<Ad> = Observable.never()
        override fun getAdClickedObservable(): Observable<Ad> = Observable.never()
        override fun getAdProgressObservable(): Observable<Ad> = Observable.never()
        override fun getAdCompletedObservable(): Observable<Ad> = Observable.never()
        override fun getContentPauseRequestObservable(): Observable<Ad> = pause
        override fun getContentResumeRequestObservable(): Observable<Optional<Ad>> = resume
        override fun getAdErrorObservable(): Observable<kotlin.Pair<AdError.AdErrorType, AdError.AdErrorCode>> = Observable.never()
        override fun getAdStallingObservable(): Observable<Unit> = Observable.never()
    }

    /**
     * Builds a loader and captures its manager from the loaded callback. Idling the main looper
     * lets that callback run before manager is read with a non-null assertion.
     */
    private fun loadedManager(): Pair<com.google.ads.interactivemedia.v3.api.AdsLoader, AdsManager> {
        val factory = ImaSdkFactory.getInstance()
        val container = ImaSdkFactory.createAdDisplayContainer(FrameLayout(context),
            ImaSdkFactory.createSdkOwnedPlayer(context, FrameLayout(context)))
        val loader = factory.createAdsLoader(context, factory.createImaSdkSettings(), container)
        var manager: AdsManager? = null
        loader.addAdsLoadedListener { manager = it.adsManager }
        loader.requestAds(factory.createAdsRequest())
        shadowOf(Looper.getMainLooper()).idle()
        return loader to manager!!
    }

    @Test
    fun adBreakStateFollowsContentPauseAndResume() {
        val (loader, manager) = loadedManager()
        val events = Events()
        val ads = DefaultImaAds(loader, manager, events,
            ImaSdkFactory.createAdDisplayContainer(FrameLayout(context), ImaSdkFactory.createSdkOwnedPlayer(context, FrameLayout(context))),
            displayImaCountdown = false, enablePreload = false)
        ads.onPlaybackStarted()
        // Subscribing before any event is pushed lets the test see every break start and every
        // shouldPlayContent value.
        val started = ads.adBreakStartedObservable().test()
        val playContent = ads.shouldPlayContent.test()

        val preroll = ImaAd("a1", Pod(0, 0.0))
        events.pause.onNext(preroll)
        assertTrue(ads.isInAd)
        events.started.onNext(preroll)
        assertTrue(ads.isPlaying)
        // Content resume ends both the break and the ad's playing state, and shouldPlayContent has
        // gone false on pause, then true on resume.
        events.resume.onNext(Optional.fromNullable(preroll))
        assertFalse(ads.isInAd)
        assertFalse(ads.isPlaying)
        playContent.assertValues(false, true)

        // A break with no cue point is built from its pod: a pod at 0 s is the preroll, and
        // midrolls are numbered after it; positions match a break within 200 ms of its start.
        val midroll = ImaAd("a2", Pod(1, 300.0))
        // An offset of 300.0 s becomes a start of 300 000 ms. 300 150 is 150 ms in, so it matches
        // the break, while 150 000 matches none.
        events.pause.onNext(midroll)
        started.assertValueCount(2)
        assertEquals(listOf("preroll", "midroll1"), started.values().map(AdBreak::name))
        assertEquals(listOf(0, 300000), started.values().map(AdBreak::start))
        assertEquals("midroll1", ads.getAdBreakForPosition(300150)?.name)
        assertNull(ads.getAdBreakForPosition(150000))
        ads.release()
    }

    // ---- Nielsen and ComScore metadata ----

    @Test
    fun nielsenMetadataFromVideo() {
        val nielsen = video.toNielsenMedia()
        assertEquals("v1", nielsen.assetId)
        // The title gets season and episode appended, 1 800 000 ms becomes 1800 s, the show title
        // is the program, and the genres are joined with commas into segB.
        assertEquals("Pilot S2 E5", nielsen.title)
        assertEquals(1800, nielsen.videoLength)
        assertEquals("The Show", nielsen.program)
        assertEquals("Drama,Comedy", nielsen.segB)
        assertEquals(NielsenMeasurement.NielsenProgen.DRAMA, nielsen.progen)
        assertEquals(NielsenMeasurement.NielsenSubBrand.FREEFORM.value, nielsen.subBrand)

        // The player's media of a long-form video counts as a full episode.
        val media = video.toMedia()
        // toMedia picks the asset whose storage type is uplynk, even though it is listed second.
        assertEquals("http://127.0.0.1/uplynk.m3u8", media.assetUrl)
        // The full-episode flag is y for the long-form video and n for a short-form one built from
        // a bare JSON object.
        assertEquals("y", media.toNielsenMedia().isFullEpisode())
        assertEquals("n", Video(JSONObject("""{"id": "c1", "type": "shortform"}""")).toMedia().toNielsenMedia().isFullEpisode())
    }

    @Test
    fun comScoreMetadataFromVideo() {
        val comScore = video.toComScoreMedia()
        assertEquals("http://127.0.0.1/uplynk.m3u8", comScore.assetUrl)
        assertEquals("s1", comScore.showId)
        // seasonNumber and episodeNumber arrive as strings in the JSON and come out as integers.
        assertEquals(2, comScore.seasonNumber)
        assertEquals(5, comScore.episodeNumber)
        assertEquals("TS", comScore.showPrefix)

        // A known brand key maps to a display value, and a second argument replaces that value. An
        // unknown key gives an empty string.
        assertEquals("Freeform", "freeform".toComScoreMetadataValue())
        assertEquals("WABC", "abc".toComScoreMetadataValue("WABC"))
        assertEquals("ABC", "abc".toComScoreMetadataValue())
        assertEquals("", "fx".toComScoreMetadataValue())
    }

    @Test
    fun comScoreStartReportsTheVideosTvRating() {
        val events = mutableListOf<Event>()
        // Captures every event at the ComScore log level synchronously, so the start event is in
        // the list right after start().
        Groot.load(listOf(object : GrootConfiguration(LogLevel.COMSCORE) {
            override fun configure() {}
            override fun createFormatters(): List<Formatter> = emptyList()
            override fun createWriters(): List<Writer> = listOf(object : Writer {
                override fun writeEvent(event: Event, formatters: List<Formatter>?) { events.add(event) }
                override fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {}
            })
        }), LoggerConfiguration.SynchronousExecution(ReentrantLock()))
        try {
            // The value inside the rating object is what the start-or-resume event must report
            // under KEY_RATING.
            val media = Video(JSONObject("""{"id": "v1", "title": "Pilot", "tmsId": "EP0001", "rating": {"value": "TV-14"}}""")).toComScoreMedia()
            val content = SimpleMediaPlayer("http://127.0.0.1/video/master.m3u8", null, false,
                ExoPlayer(context, UplynkId3FrameSource()), VideoEvent("v1", VideoEvent.AccessLevel.UNGATED, false), media)
            val player = ComScoreVodMediaPlayer.create(content, media)
            player.prepare().test()
            shadowOf(Looper.getMainLooper()).idle()
            player.start()
            // single also fails if that event is logged more than once.
            assertEquals("TV-14", events.single { it.name == "comscore_vod_start_or_resume" }.properties[ComScoreMeasurement.KEY_RATING])
            player.release()
        } finally {
            // Loading an empty configuration removes this writer, so later tests do not append to
            // this list.
            Groot.load(emptyList(), LoggerConfiguration.SynchronousExecution(ReentrantLock()))
        }
    }
}
