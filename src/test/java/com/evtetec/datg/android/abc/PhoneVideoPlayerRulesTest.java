/*
 * Two player rules, checked with the helpers of the main player test. A video dragged to its last
 * moments makes the player activity finish, and a player opened again for it starts near zero
 * instead of resuming. A stream without ad breaks keeps the ad overlay gone and puts no marks on
 * the seek bar. Each test starts the stub server and sets Wi-Fi before any screen opens;
 * afterwards the players openPlayer recorded are torn down before the server stops.
 */
package com.evtetec.datg.android.abc;

import static com.evtetec.datg.android.abc.PhoneDriver.openMain;
import static com.evtetec.datg.android.abc.PhoneDriver.waitFor;
import static com.evtetec.datg.android.abc.PhoneVideoPlayerTest.drag;
import static com.evtetec.datg.android.abc.PhoneVideoPlayerTest.firstHomeVideo;
import static com.evtetec.datg.android.abc.PhoneVideoPlayerTest.idle;
import static com.evtetec.datg.android.abc.PhoneVideoPlayerTest.openPlayer;
import static com.evtetec.datg.android.abc.PhoneVideoPlayerTest.playingAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import com.evtetec.datg.android.abc.common.ui.player.SeekBarWithMarks;
import com.evtetec.datg.android.abc.main.MainActivity;
import com.evtetec.datg.android.abc.player.VodPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/** The rules the phone player rests on: the end of a video, and ad breaks in the stream. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeformApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneVideoPlayerRulesTest {

    private StubServer server;

    @Before
    public void startServerOnWifi() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        PhoneVideoPlayerTest.onWifi();
    }

    @After
    public void stopServer() {
        PhoneVideoPlayerTest.closePlayers();
        // server stays null when start threw, so stop is skipped instead of adding a
        // NullPointerException to the first failure.
        if (server != null) server.stop();
    }

    @Test
    public void videoPlayedToItsEndClosesThePlayerAndReopensFromTheStart() throws Exception {
        String title = firstHomeVideo().getString("title");
        MainActivity main = openMain();
        VodPlayerActivity player = openPlayer(main, title).get();
        playingAt(player, 1000);
        SeekBar bar = player.findViewById(R.id.seekBar);
        // Seeking to the last seconds: the video ends and the player closes (no end card here).
        drag(bar, 0.998f);
        // Each pass moves the clock one second until the activity is finishing.
        waitFor(() -> {
            idle(1);
            return player.isFinishing();
        });

        VodPlayerActivity again = openPlayer(main, title).get();
        int start = playingAt(again, 0);
        // The position must lie in the first tenth of the bar, e.g. below 60 for a max of 600, so
        // the player started over rather than resuming near the end.
        assertTrue(start + " of " + bar.getMax(), start < bar.getMax() / 10);
    }

    @Test
    public void streamWithoutAdBreaksPlaysContentWithoutAdControls() throws Exception {
        VodPlayerActivity player = openPlayer(openMain(), firstHomeVideo().getString("title")).get();
        playingAt(player, 2000);
        assertEquals(View.GONE, player.findViewById(R.id.videoAdControlsOverlay).getVisibility());
        SeekBarWithMarks bar = player.findViewById(R.id.seekBar);
        // A bar without marks may hold either null or an empty list.
        assertTrue(bar.getMarkersPercentage() == null || bar.getMarkersPercentage().isEmpty());
    }
}
