package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The viewer plays the first video of home to its end: near the end the end card offers the next
 * video, and when the video ends the player goes on to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvEndCardTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void theEndCardOffersAndPlaysTheNextVideo() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        MainActivity main = openMain();
        VideoPlayerActivity player = openFirstHomeVideo(main);
        waitFor(() -> player.getMediaPlayer() != null && player.getMediaPlayer().isPlaying());
        JSONObject next = nextVideo(player.getVideo().getId());

        // The video plays on towards its end, where the end card shows the next video.
        View card = player.findViewById(R.id.longFormEndCard);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            return card.getVisibility() == View.VISIBLE;
        });
        System.out.println("TV end card shows: " + texts(card));
        String shown = ((TextView) player.findViewById(R.id.longFormEndCardTitleTextView)).getText().toString();
        assertTrue(shown + " names " + next.getString("title"), shown.contains(next.getString("title")));

        // When the video ends (the card counts down the minutes it has left), the player plays the next one.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            return player.getVideo() != null && next.optString("id").equals(player.getVideo().getId())
                    && player.getMediaPlayer() != null && player.getMediaPlayer().isPlaying();
        });
    }

    /** The video after [id] in the catalogue's list of videos (the first after the last). */
    private static JSONObject nextVideo(String id) throws Exception {
        JSONArray videos = catalogue().getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("id").equals(id)) return videos.getJSONObject((i + 1) % videos.length());
        }
        throw new AssertionError("no video " + id);
    }
}
