/*
 * Runs RefreshDefaultChannelWorker twice against an in-memory TV provider registered under the
 * TvContract authority, with a fixed channel list and no stored video progress. The first run must
 * fill the preview_program table with the default channel's three programs, write one Watch Next
 * row and create one channel row. Between the runs, a RemoveProgramReceiver broadcast carrying one
 * preview row's id records that program in RemovedProgramsRepository. The second run must then
 * leave that program out while still keeping a single channel row. The provider's tables persist
 * across both runs, which is what lets the test read back what each run wrote.
 */
package com.evtetec.dtci.android.androidtv.channels

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.media.tv.TvContract
import android.net.Uri
import androidx.work.ListenableWorker
import com.evtetec.datg.android.androidtv.startup.StartupFlow
import com.evtetec.datg.nebula.pluto.model.Video
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressDataSource
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager
import com.evtetec.dtci.android.androidtv.channels.model.Channel
import com.evtetec.dtci.android.androidtv.channels.model.ChannelProgram
import com.evtetec.dtci.android.androidtv.channels.model.ChannelsResult
import com.evtetec.dtci.android.androidtv.channels.service.AndroidTvChannelsService
import com.evtetec.dtci.android.androidtv.channels.tvprovider.RemovedProgramsRepository
import com.evtetec.dtci.android.androidtv.channels.tvprovider.TvProviderRepository
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The home-screen channel job: a refresh puts the default channel's programs and Watch Next on
 * the home screen, and a program the user removed from the home screen stays off it on the
 * following refreshes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class HomeChannelsRulesTest {

    /** The system TV provider, as far as the app's own rows go: one table per path. */
    class FakeTvProvider : ContentProvider() {
        /**
         * Rows grouped by table, keyed by the URI's first path segment such as channel or
         * preview_program; linkedMapOf keeps insertion order, so titles() lists rows in the order
         * the worker inserted them.
         */
        val tables = mutableMapOf<String, MutableMap<Long, ContentValues>>()
        /**
         * Ids are shared by all tables and only ever grow, so a deleted row's id is never handed
         * out again.
         */
        private var nextId = 1L

        override fun onCreate() = true

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val id = nextId++
            val row = ContentValues(values)
            // The launcher shows the app's channel as soon as it is added.
            if (uri.pathSegments[0] == "channel") row.put(TvContract.Channels.COLUMN_BROWSABLE, 1)
            // The stored row is a copy built from the caller's values, so later changes to the
            // caller's ContentValues do not reach the table.
            tables.getOrPut(uri.pathSegments[0]) { linkedMapOf() }[id] = row
            // The returned URI carries the new id as its second path segment, which rows() reads
            // back when that URI is used again.
            return ContentUris.withAppendedId(uri, id)
        }

        /**
         * Selection, arguments and sort order are ignored: a query returns every row of the table,
         * or only the row whose id is in the URI.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
            // With no projection only _id is returned; _id is filled from the map key because the
            // stored values never hold it.
            val columns = projection ?: arrayOf("_id")
            val cursor = MatrixCursor(columns)
            rows(uri).forEach { (id, row) ->
                cursor.addRow(columns.map { if (it == "_id") id else row.get(it) })
            }
            return cursor
        }

        /**
         * Ignores the selection: without an id in the URI every row of the table gets the values
         * merged in, and the count is the number of rows touched, 0 for an unknown table.
         */
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
            rows(uri).forEach { (_, row) -> row.putAll(values) }
            return rows(uri).size
        }

        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
            // Returns 0 when the table was never written; otherwise it removes the rows rows()
            // selects, all of them when the URI has no id.
            val table = tables[uri.pathSegments[0]] ?: return 0
            val ids = rows(uri).map { it.first }
            ids.forEach { table.remove(it) }
            return ids.size
        }

        override fun getType(uri: Uri): String? = null

        /**
         * Example: a path of preview_program/5 yields only row 5 of preview_program, while a bare
         * preview_program yields all its rows; a second segment that isn't a number throws
         * NumberFormatException.
         */
        private fun rows(uri: Uri): List<Pair<Long, ContentValues>> {
            val table = tables[uri.pathSegments[0]] ?: return emptyList()
            val id = uri.pathSegments.getOrNull(1)?.toLong()
            return table.filterKeys { id == null || it == id }.map { Pair(it.key, it.value) }
        }

        /**
         * Titles in insertion order; a row with no title column contributes null.
         */
        fun titles(table: String): List<String> =
                tables[table].orEmpty().values.map { it.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) }

        /**
         * Throws NoSuchElementException when no row has that title; with duplicate titles the
         * earliest inserted row wins.
         */
        fun idOf(table: String, title: String): Long =
                tables[table].orEmpty().entries.first { it.value.getAsString(TvContract.PreviewPrograms.COLUMN_TITLE) == title }.key
    }

    /**
     * Reports that nothing was watched: an empty progress map, each video as unwatched, and saves
     * dropped.
     */
    private class NoProgress : VideoProgressDataSource {
        override fun getAllProgress(): Single<Map<String, VideoProgress>> = Single.just(emptyMap())
        override fun getProgress(video: Video): Single<VideoProgress> = Single.just(VideoProgress.unwatched(video.id))
        override fun saveProgress(video: Video, progress: Int, complete: Boolean, watchTimestamp: Date, parentId: String?) {}
        override fun saveAllProgress(progressMap: Map<String, VideoProgress>) {}
        override fun clearAllProgress(): Completable = Completable.complete()
    }

    private lateinit var context: Context
    private lateinit var provider: FakeTvProvider

    /**
     * Fills the ChannelProgram constructor by position; the id is appended to the show URI, and
     * watchNextType defaults to 0 for preview rows.
     */
    private fun program(id: String, title: String, watchNextType: Int = 0) = ChannelProgram(
            id, title, null, null, null, null, null, "app://show/$id",
            TvContract.PreviewPrograms.TYPE_TV_SERIES, watchNextType, 0L, 0L, 0L)

    /**
     * Video 1 reaches the worker twice, once in the watchNext channel and once as the last
     * ChannelsResult argument.
     */
    private val channels = object : AndroidTvChannelsService {
        override fun fetchChannels(): Single<ChannelsResult> = Single.just(ChannelsResult(
                Channel("App", null, "app://home", "default", null,
                        listOf(program("s1", "Show 1"), program("s2", "Show 2"), program("s3", "Show 3"))),
                Channel("App", null, "app://home", "watchNext", null,
                        listOf(program("v1", "Video 1", TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE))),
                program("v1", "Video 1", TvContract.WatchNextPrograms.WATCH_NEXT_TYPE_CONTINUE)))
    }

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // Registering under TvContract.AUTHORITY routes the worker's TvContract URIs to this
        // provider through the application's content resolver.
        provider = Robolectric.buildContentProvider(FakeTvProvider::class.java).create(TvContract.AUTHORITY).get()
    }

    /**
     * A fresh factory and worker are built on every call, but the repositories are built from the
     * same application context, so the removed-program set and the provider's rows carry over from
     * one call to the next.
     */
    private fun refresh(): ListenableWorker.Result {
        val params = WorkerParams.create()
        val factory = RefreshDefaultChannelWorker.RefreshDefaultChannelWorkerFactory(
                TvProviderRepository(context), RemovedProgramsRepository(context), channels,
                StartupFlow(), VideoProgressManager(NoProgress(), NoProgress()))
        // doWork() runs on the test thread and returns its result, so the tables can be checked as
        // soon as it returns.
        return factory.create(context, params).doWork()
    }

    @Test
    fun refreshFillsTheHomeScreenAndRemovedProgramsStayOff() {
        assertEquals(ListenableWorker.Result.success(), refresh())
        assertEquals(listOf("Show 1", "Show 2", "Show 3"), provider.titles("preview_program"))
        // The next program replaces its own row in Watch Next instead of standing there twice.
        assertEquals(listOf("Video 1"), provider.titles("watch_next_program"))
        // One channel row after the first refresh, marked browsable by the provider on insert.
        assertEquals(1, provider.tables["channel"]?.size)

        // The user takes "Show 2" off the home screen.
        RemoveProgramReceiver().onReceive(context, Intent(TvContract.ACTION_PREVIEW_PROGRAM_BROWSABLE_DISABLED)
                .putExtra(TvContract.EXTRA_PREVIEW_PROGRAM_ID, provider.idOf("preview_program", "Show 2")))
        // The receiver is given a provider row id and stores the program's own id, s2, not the row
        // id.
        assertEquals(setOf("s2"), RemovedProgramsRepository(context).removedProgramIds())

        // The next refresh updates the same channel and leaves the removed show out.
        assertEquals(ListenableWorker.Result.success(), refresh())
        // Show 1 and Show 3 keep their order after the second refresh, with Show 2 gone.
        assertEquals(listOf("Show 1", "Show 3"), provider.titles("preview_program"))
        // Still one row: the second refresh does not insert another channel.
        assertEquals(1, provider.tables["channel"]?.size)
    }
}
