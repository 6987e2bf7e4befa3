/*
 * Drives the app from launch to playing the first home video for a minute, leaving the player, and
 * then reopening the video from the Play Next entry the app writes. It polls the shadow content
 * resolver's recorded inserts for a WatchNextPrograms row whose provider id is the video's id.
 * That row's saved position and intent URI feed the second half: the splash is opened on that URI,
 * and the test checks that the player resumes the same video at or past the saved position.
 */
package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.Looper;

import com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The viewer watches part of the first home video and leaves the player: the video shows in the TV
 * home screen's continue watching row (Play Next), and its program opens the player where the
 * viewer stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television", shadows = TvDriver.TaskStackStarts.class)
public class TvContinueWatchingTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void aPartlyWatchedVideoIsInPlayNextAndResumes() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // This must run before openMain. Without the process name it sets, WorkManager only
        // enqueues the app's work and never runs it.
        runWork();
        MainActivity main = openMain();
        ActivityController<VideoPlayerActivity> first = startFirstHomeVideo(main);
        VideoPlayerActivity player = first.get();
        waitFor(() -> player.getMediaPlayer() != null && player.getMediaPlayer().isPlaying());
        String videoId = player.getVideo().getId();

        // A minute in, the viewer goes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Read before the back press. The check below allows the saved position to run up to 1000
        // ms past this value; for example, stopped at 60000 accepts any position from 1 to 61000.
        int stopped = player.getMediaPlayer().getCurrentPosition();
        player.onBackPressed();
        // Takes the player through the rest of its lifecycle, as leaving the screen does on a
        // device.
        first.pause().stop().destroy();

        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // A one-element array, because the lambda can capture only effectively final locals.
        ContentValues[] program = new ContentValues[1];
        waitFor(() -> {
            // The whole insert list is rescanned on every poll. If several inserts match, the last
            // one is kept.
            for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
                if (insert.getUri().equals(TvContract.WatchNextPrograms.CONTENT_URI)
                        && videoId.equals(insert.getContentValues().getAsString(TvContract.WatchNextPrograms.COLUMN_INTERNAL_PROVIDER_ID))) {
                    program[0] = insert.getContentValues();
                }
            }
            return program[0] != null;
        });
        long position = program[0].getAsLong(TvContract.WatchNextPrograms.COLUMN_LAST_PLAYBACK_POSITION_MILLIS);
        System.out.println("TV Play Next: " + program[0] + " (stopped at " + stopped + ")");
        // where the viewer stopped: the player plays on for the moment the back press takes to pause it
        assertTrue(position + " stopped at " + stopped, position > 0 && position <= stopped + 1000);

        // The program opens the app, which resumes the video there.
        Robolectric.buildActivity(SplashScreenActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(program[0].getAsString(TvContract.WatchNextPrograms.COLUMN_INTENT_URI)))).setup();
        // Each poll takes the next started activity and discards it unless it is the player, so
        // screens started on the way (such as the main screen) are skipped.
        Intent[] again = new Intent[1];
        waitFor(() -> (again[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && VideoPlayerActivity.class.getName().equals(again[0].getComponent().getClassName()));
        VideoPlayerActivity resumed = Robolectric.buildActivity(VideoPlayerActivity.class, again[0]).setup().get();
        waitFor(() -> {
            // Advances the main looper a second per poll so the new player has time to prepare and
            // start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return resumed.getMediaPlayer() != null && resumed.getMediaPlayer().isPlaying();
        });
        assertEquals(videoId, resumed.getVideo().getId());
        assertTrue(resumed.getMediaPlayer().getCurrentPosition() + " from " + position, resumed.getMediaPlayer().getCurrentPosition() >= position);
    }
}
