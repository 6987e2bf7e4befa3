/*
 * Tests VideoProgressManager with two in-memory MapDataSource instances, passed as remote and
 * local in that order, standing for the server and the device store. saveVideoProgress uses the
 * video type, the ad flag and the timed flag to decide whether and where a position is stored.
 * getVideoProgress and containsIncompleteProgress read the progress back. syncAllProgress merges
 * both stores by last watch time and updates whichever side held the older entry.
 */
package com.evtetec.datg.novacorps.player.videoprogress

import android.app.Application
import com.evtetec.datg.nebula.pluto.model.Video
import io.reactivex.Completable
import io.reactivex.Single
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/**
 * Watch progress: only long-form videos are kept, ad time is taken off, timed saves go to the
 * server on the history interval (30 s by default) and locally every 10 s, and a sync keeps the
 * newer of the server's and the device's progress and sends the device's newer entries back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoProgressManagerTest {

    /** Keeps progress in a map, as the server or the database would. */
    private class MapDataSource(val stored: MutableMap<String, VideoProgress> = mutableMapOf()) : VideoProgressDataSource {
        /**
         * Records each map passed to saveAllProgress in call order, so a test can see exactly
         * which entries were pushed.
         */
        val pushed = mutableListOf<Map<String, VideoProgress>>()
        /**
         * Returns a copy, so a caller that changes the result leaves stored untouched.
         */
        override fun getAllProgress(): Single<Map<String, VideoProgress>> = Single.just(HashMap(stored))
        override fun getProgress(video: Video): Single<VideoProgress> =
                Single.just(stored[video.id] ?: VideoProgress.unwatched(video.id))
        override fun saveProgress(video: Video, progress: Int, complete: Boolean, watchTimestamp: Date, parentId: String?) {
            stored[video.id] = VideoProgress(video.id, progress, complete, watchTimestamp, parentId)
        }
        override fun saveAllProgress(progressMap: Map<String, VideoProgress>) {
            pushed += progressMap
            stored.putAll(progressMap)
        }
        override fun clearAllProgress(): Completable = Completable.fromAction { stored.clear() }
    }

    /**
     * duration defaults to 100_000, which makes 95_000 exactly 95 % of it.
     */
    private fun video(id: String, type: String, duration: Int = 100_000) =
            Video(JSONObject().put("id", id).put("type", type).put("duration", duration))

    @Test
    fun onlyLongFormIsKeptAndAdTimeIsTakenOff() {
        val remote = MapDataSource()
        val local = MapDataSource()
        val manager = VideoProgressManager(remote, local)

        // SHORT_FORM is not kept, so neither store receives anything.
        manager.saveVideoProgress(video("short", "SHORT_FORM"), 40_000, duringAds = false, timed = false, parentId = null)
        assertTrue(local.stored.isEmpty())

        // During ads 3_000 is taken off, so 12_000 is stored as 9_000 in both stores along with
        // its parent id.
        manager.saveVideoProgress(video("ep", "LONG_FORM"), 12_000, duringAds = true, timed = false, parentId = "show")
        assertEquals(9_000, local.stored["ep"]!!.progress)
        assertEquals(9_000, remote.stored["ep"]!!.progress)
        assertEquals("show", local.stored["ep"]!!.parentId)

        // Less than the ad offset: nothing is saved.
        manager.saveVideoProgress(video("early", "EPISODE_SEGMENT"), 2_000, duringAds = true, timed = false, parentId = null)
        assertFalse(local.stored.containsKey("early"))

        // 95% of the duration counts as watched to the end.
        manager.saveVideoProgress(video("done", "MULTI_PART"), 95_000, duringAds = false, timed = false, parentId = null)
        assertTrue(local.stored["done"]!!.isComplete)
        // This is true because "ep" stays at 9_000 of 100_000, far short of complete.
        assertTrue(manager.containsIncompleteProgress().blockingGet())
    }

    @Test
    fun timedSavesGoToTheServerOnTheHistoryIntervalOnly() {
        val remote = MapDataSource()
        val local = MapDataSource()
        val manager = VideoProgressManager(remote, local)
        val episode = video("ep", "LONG_FORM", 3_600_000)

        // The first timed save at 20_000 goes to the device only. getVideoProgress still answers
        // 20_000 while the server holds nothing.
        manager.saveVideoProgress(episode, 20_000, duringAds = false, timed = true, parentId = null)
        assertEquals(20_000, local.stored["ep"]!!.progress)
        assertFalse(remote.stored.containsKey("ep"))
        assertEquals(20_000, manager.getVideoProgress(episode).progress)

        // 25_000 is only 5_000 after the last local save, under the 10 s step, so the device keeps
        // 20_000.
        manager.saveVideoProgress(episode, 25_000, duringAds = false, timed = true, parentId = null)
        assertEquals(20_000, local.stored["ep"]!!.progress)

        // At 30_000 the 30 s history interval is reached, and this save goes to both the server
        // and the device.
        manager.saveVideoProgress(episode, 30_000, duringAds = false, timed = true, parentId = null)
        assertEquals(30_000, remote.stored["ep"]!!.progress)
        assertEquals(30_000, local.stored["ep"]!!.progress)
    }

    @Test
    fun syncKeepsTheNewerProgressAndSendsTheDevicesNewerEntries() {
        // Entry a is newer on the device (Date 9_000 against 1_000), and entry b is newer on the
        // server (5_000 against 1_000).
        val remote = MapDataSource(mutableMapOf(
                "a" to VideoProgress("a", 1_000, false, Date(1_000), null),
                "b" to VideoProgress("b", 2_000, false, Date(5_000), null)))
        val local = MapDataSource(mutableMapOf(
                "a" to VideoProgress("a", 7_000, false, Date(9_000), null),
                "b" to VideoProgress("b", 500, false, Date(1_000), null)))
        val manager = VideoProgressManager(remote, local)

        val merged = manager.syncAllProgress().blockingGet()

        assertEquals(7_000, merged["a"]!!.progress)
        assertEquals(2_000, merged["b"]!!.progress)
        // There is exactly one push to the server, and it holds only a, since b was already newer
        // there.
        assertEquals(listOf(setOf("a")), remote.pushed.map { it.keys })
        // The device takes over the server's newer b at 2_000.
        assertEquals(2_000, local.stored["b"]!!.progress)
        assertEquals(7_000, manager.getVideoProgress(video("a", "LONG_FORM")).progress)
    }
}
