/*
 * Runs the Room DAO for watch progress against the database from
 * VideoProgressDatabase.getInstance. The test inserts two rows, inserts v1 again so it replaces
 * the first, reads one row and then all rows, reads an absent id, and deletes everything. Writes
 * go through a single-thread executor and reads subscribe on Schedulers.io, which keeps every
 * database call off the main thread. Each Future.get waits for its write and rethrows any failure.
 */
package com.evtetec.datg.novacorps.player.videoprogress.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.EmptyResultSetException;

import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Watch progress is kept in the Room database that both apps open through getInstance. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoProgressDatabaseTest {

    @Test
    public void storesReplacesAndReadsBackProgress() throws Exception {
        VideoProgressDatabase db = VideoProgressDatabase.getInstance(RuntimeEnvironment.getApplication());
        VideoProgressDao dao = db.videoProgressDao();
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            // Room refuses writes on the main thread, so they run on a worker as in the app.
            worker.submit(() -> dao.insertAll(Arrays.asList(
                    new VideoProgress("v1", 1000, false, new Date(5000L), "show1"),
                    new VideoProgress("v2", 2000, true, new Date(6000L), null)))).get();
            // This uses the same id v1 as before, so the row is replaced and the reads below see
            // 3000, complete and Date 7000.
            worker.submit(() -> dao.insert(new VideoProgress("v1", 3000, true, new Date(7000L), "show1"))).get();

            VideoProgress v1 = dao.getProgressByVideoId("v1").subscribeOn(Schedulers.io()).blockingGet();
            assertEquals(3000, v1.getProgress());
            assertTrue(v1.isComplete());
            assertEquals(new Date(7000L), v1.getLastWatchTimestamp());
            assertEquals("show1", v1.getParentId());

            // the database is the app's one instance: earlier starts' videos may be in it too
            List<VideoProgress> all = dao.getAll().subscribeOn(Schedulers.io()).blockingGet();
            all.removeIf(p -> !p.getVideoId().equals("v1") && !p.getVideoId().equals("v2"));
            assertEquals(2, all.size());
            // getAll gives no fixed order here, so v2 is picked out by its id.
            VideoProgress v2 = all.get(0).getVideoId().equals("v2") ? all.get(0) : all.get(1);
            // Compares the whole row with a fresh VideoProgress, so this passes only if equals
            // compares by value.
            assertEquals(new VideoProgress("v2", 2000, true, new Date(6000L), null), v2);
            assertNull(v2.getParentId());

            // The Single for an absent id fails. toMaybe().ignoreElement() turns it into a
            // Completable whose blockingGet returns that error instead of throwing it.
            Throwable missing = dao.getProgressByVideoId("none").subscribeOn(Schedulers.io())
                    .toMaybe().ignoreElement().blockingGet();
            assertTrue(String.valueOf(missing), missing instanceof EmptyResultSetException);

            // deleteAll is a write, so it also runs on the worker, and it finishes before the
            // table is checked empty.
            worker.submit(dao::deleteAll).get();
            assertEquals(0, dao.getAll().subscribeOn(Schedulers.io()).blockingGet().size());
        } finally {
            // The executor is shut down in finally so its thread stops even when an assertion
            // fails.
            worker.shutdown();
        }
    }
}
