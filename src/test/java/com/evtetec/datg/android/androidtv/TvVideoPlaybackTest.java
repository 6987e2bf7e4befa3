package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity;
import com.evtetec.datg.novacorps.player.MediaPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The viewer clicks the first video tile of the home screen: the player screen opens, gets the
 * video's stream and plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvVideoPlaybackTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void clickingAVideoTileOnHomePlaysTheVideo() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);

        MainActivity main = openMain();

        // The first home row holds the catalogue's newest episodes; the viewer clicks its first tile.
        VideoPlayerActivity player = openFirstHomeVideo(main);
        waitFor(() -> player.getMediaPlayer() != null && player.getMediaPlayer().isPlaying());
        MediaPlayer media = player.getMediaPlayer();
        int start = media.getCurrentPosition();
        // The position moves on with the clock while the video plays.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return media.isPlaying() && media.getCurrentPosition() >= start + 1000;
        });
        // It is the video of the tile: the first item of the first home collection.
        assertEquals("video:" + player.getVideo().getId(), firstHomeItem());
        System.out.println("TV player plays " + player.getVideo().getTitle() + " at " + media.getCurrentPosition() + " ms");
    }

    private static String firstHomeItem() throws Exception {
        JSONObject catalogue = catalogue();
        String first = catalogue.getJSONArray("home").getString(0);
        JSONArray collections = catalogue.getJSONArray("collections");
        for (int c = 0; c < collections.length(); c++) {
            JSONObject collection = collections.getJSONObject(c);
            if (first.equals(collection.getString("id"))) return collection.getJSONArray("items").getString(0);
        }
        throw new AssertionError("no home collection " + first);
    }


}
