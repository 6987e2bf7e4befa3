package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evtetec.datg.android.androidtv.parentalcontrol.ParentalControlActivity;
import com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * The account's parental control (set on its web page, as the stand-in's /parental takes it) blocks the rating of
 * the first home video's show: playing it asks for the PIN; a wrong PIN is refused and asked for again, the right
 * one plays the video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvParentalControlTest {

    private static final String PIN = "2468";

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void aBlockedVideoPlaysOnlyWithTheRightPin() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        HttpURLConnection web = (HttpURLConnection) new URL(server.baseUrl() + "/parental").openConnection();
        web.setDoOutput(true);
        web.getOutputStream().write(("pin=" + PIN + "&ratings=" + firstHomeShowRating()).getBytes(StandardCharsets.UTF_8));
        assertEquals(204, web.getResponseCode());

        MainActivity main = openMain();
        VideoPlayerActivity player = openFirstHomeVideo(main);

        // Refused for parental control, the player asks for the PIN; a wrong one is refused and asked for again.
        assertFalse(enterPin(player, "0000", false));
        assertTrue(enterPin(player, PIN, true));
        waitFor(() -> player.getMediaPlayer() != null && player.getMediaPlayer().isPlaying());
    }

    /** Waits for the player's PIN screen, enters [pin] there and hands it back; true when the screen said the last PIN was wrong. */
    private static boolean enterPin(VideoPlayerActivity player, String pin, boolean wrongBefore) {
        ShadowActivity.IntentForResult[] asked = new ShadowActivity.IntentForResult[1];
        // (the started activities are recorded app-wide: the player's own start is passed over)
        waitFor(() -> (asked[0] = shadowOf(player).getNextStartedActivityForResult()) != null
                && asked[0].intent.getComponent().getClassName().equals(ParentalControlActivity.class.getName()));
        ParentalControlActivity screen = Robolectric.buildActivity(ParentalControlActivity.class, asked[0].intent).setup().get();
        boolean saidWrong = screen.findViewById(R.id.parentalControlError).getVisibility() == View.VISIBLE;
        assertEquals(wrongBefore, saidWrong);
        ((EditText) screen.findViewById(R.id.parentalControlPin)).setText(pin);
        screen.findViewById(R.id.parentalControlSubmit).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(player).receiveResult(asked[0].intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        return saidWrong;
    }

    /** The tvRating of the show of the first video of the first home collection. */
    private static String firstHomeShowRating() throws Exception {
        JSONObject catalogue = catalogue();
        String first = catalogue.getJSONArray("home").getString(0);
        String video = null;
        JSONArray collections = catalogue.getJSONArray("collections");
        for (int c = 0; c < collections.length(); c++) {
            if (first.equals(collections.getJSONObject(c).getString("id"))) {
                video = collections.getJSONObject(c).getJSONArray("items").getString(0).replace("video:", "");
            }
        }
        String show = null;
        JSONArray videos = catalogue.getJSONArray("videos");
        for (int v = 0; v < videos.length(); v++) {
            if (videos.getJSONObject(v).getString("id").equals(video)) show = videos.getJSONObject(v).getString("showId");
        }
        JSONArray shows = catalogue.getJSONArray("shows");
        for (int s = 0; s < shows.length(); s++) {
            if (shows.getJSONObject(s).getString("id").equals(show)) return shows.getJSONObject(s).getString("tvRating");
        }
        throw new AssertionError("no show of the first home video");
    }
}
