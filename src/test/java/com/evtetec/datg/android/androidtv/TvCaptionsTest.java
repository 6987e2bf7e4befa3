package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity;
import com.evtetec.datg.novacorps.player.MediaPlayer;
import com.evtetec.datg.walkman.model.OffTextTrack;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

/**
 * The viewer plays the first video of home (one with subtitles in the catalogue) and presses the remote's captions
 * key: the language picker lists the captions; picking the video's subtitle language turns captions on, picking
 * "off" turns them off again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvCaptionsTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void theCaptionsKeySwitchesCaptionsOnAndOff() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        MainActivity main = openMain();
        VideoPlayerActivity player = openFirstHomeVideo(main);
        waitFor(() -> player.getMediaPlayer() != null && player.getMediaPlayer().isPlaying());
        MediaPlayer media = player.getMediaPlayer();
        assertTrue(video(player.getVideo().getId()).getJSONArray("subtitles").length() > 0);
        assertFalse(media.getCaptionsEnabled());

        // The picker lists the audio languages, then "off" and the captions: the entry after "off" turns them on.
        pick(player, 1);
        waitFor(media::getCaptionsEnabled);
        pick(player, 0);
        waitFor(() -> !media.getCaptionsEnabled());
    }

    /** Presses the remote's captions key and picks the caption entry [offset] places after "off". */
    private static void pick(VideoPlayerActivity player, int offset) {
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAPTIONS));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAPTIONS));
        View picker = player.findViewById(R.id.multilanguage_container);
        waitFor(() -> texts(picker).contains(OffTextTrack.INSTANCE.getLanguage()));
        List<String> shown = texts(picker);
        String label = shown.get(shown.indexOf(OffTextTrack.INSTANCE.getLanguage()) + offset);
        System.out.println("TV captions picker shows " + shown + ", picks " + label);
        shown(picker, label).performClick();
        waitFor(() -> texts(picker).isEmpty());
    }

    private static View shown(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JSONObject video(String id) throws Exception {
        JSONArray videos = catalogue().getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("id").equals(id)) return videos.getJSONObject(i);
        }
        throw new AssertionError("no video " + id);
    }
}
