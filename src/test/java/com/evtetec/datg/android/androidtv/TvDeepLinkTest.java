/*
 * Opens the app cold on a deep link built from the app's scheme and a catalogue video's show and
 * video ids. It expects the first activity the app then starts to be the player, playing that same
 * video.
 */
package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The launcher opens the app on a video's link (as a home-screen program does): from a cold start
 * the splash goes through startup and opens the player on that video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television", shadows = TvDriver.TaskStackStarts.class)
public class TvDeepLinkTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void aVideoLinkOpensThePlayerOnThatVideo() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        JSONArray videos = catalogue().getJSONArray("videos");
        JSONObject video = videos.getJSONObject(1);
        // Ends on the first video from index 1 onward that has no accessLevel key. For example, if
        // entries 1 and 2 have one and entry 3 does not, entry 3 is used.
        for (int i = 1; video.has("accessLevel"); i++) video = videos.getJSONObject(i); // one that needs no TV provider
        Application app = RuntimeEnvironment.getApplication();
        Uri link = Uri.parse(app.getString(R.string.deeplink_scheme) + "://show/" + video.getString("showId")
                + "/video/" + video.getString("id"));

        openSplash(new Intent(Intent.ACTION_VIEW, link));

        Intent[] play = new Intent[1];
        // The first started activity is taken as is, so any other screen started before the player
        // fails the assertion below.
        waitFor(() -> (play[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(VideoPlayerActivity.class.getName(), play[0].getComponent().getClassName());
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play[0]).setup().get();
        waitFor(() -> player.getMediaPlayer() != null && player.getMediaPlayer().isPlaying());
        assertEquals(video.getString("id"), player.getVideo().getId());
    }
}
