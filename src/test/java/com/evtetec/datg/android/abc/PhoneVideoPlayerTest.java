/*
 * Drives the phone video player from the main screen. A home tile is found by its text and tapped,
 * and the activity Intent it records is used to build the player under Robolectric's paused
 * looper. Helpers move the clock a second at a time until the seek bar reports a wanted position,
 * drag the bar with made-up touch events and open the captions and audio dialog; the player rules
 * test uses them too. Every player built is kept in one static list, which the teardown pauses,
 * stops and destroys so that none keeps running into the next test.
 */
package com.evtetec.datg.android.abc;

import static com.evtetec.datg.android.abc.PhoneDriver.catalogue;
import static com.evtetec.datg.android.abc.PhoneDriver.openMain;
import static com.evtetec.datg.android.abc.PhoneDriver.texts;
import static com.evtetec.datg.android.abc.PhoneDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtetec.datg.android.AppProcess;
import com.evtetec.datg.android.abc.common.ui.player.multilanguage.MultiLanguageDialogFragment;
import com.evtetec.datg.android.abc.main.MainActivity;
import com.evtetec.datg.android.abc.signin.ProviderSelectionActivity;
import com.kochava.tracker.Tracker;
import com.nielsen.app.sdk.AppSdk;
import com.evtetec.datg.android.abc.player.VodPlayerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The phone's video player, reached from an episode tile on home: it plays the tile's video with
 * the stream the stand-in's entitlement gives, its controls pause and seek, and a video reopened
 * later starts where it was left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeformApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneVideoPlayerTest {

    private StubServer server;

    @Before
    public void startServerOnWifi() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        onWifi();
    }

    /** The phone is on Wi-Fi (the app's default setting plays video on Wi-Fi only). */
    static void onWifi() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void stopServer() {
        // Players are torn down while the server is still running, and only then is the server
        // stopped.
        closePlayers();
        if (server != null) server.stop();
    }

    /** The players a test opened, so that none plays on (and reports) into the next test. */
    static final java.util.List<ActivityController<VodPlayerActivity>> OPENED = new java.util.ArrayList<>();

    static void closePlayers() {
        for (ActivityController<VodPlayerActivity> player : OPENED) {
            // A test that already destroyed its player, as the reopen tests do, is skipped, so the
            // lifecycle is not run on it a second time.
            if (!player.get().isDestroyed()) player.pause().stop().destroy();
        }
        // Cleared because the list is static and outlives each test instance.
        OPENED.clear();
    }

    @Test
    public void episodeTileOnHomePlaysTheVideo() throws Exception {
        JSONObject video = firstHomeVideo();
        MainActivity main = openMain();
        VodPlayerActivity player = openPlayer(main, video.getString("title")).get();

        // The first real position is the base; the second wait then needs two more seconds of
        // progress past it.
        int start = playingAt(player, 0);
        assertTrue(playingAt(player, start + 2000) >= start + 2000);
        // The controls name the video.
        assertEquals(video.getString("title"), ((TextView) player.findViewById(R.id.textShowName)).getText().toString());
    }

    @Test
    public void videoNeedingATvProviderAsksForSignInFirst() throws Exception {
        JSONObject catalogue = catalogue();
        JSONArray videos = catalogue.getJSONArray("videos");
        String title = null;
        // Stops at the first video whose accessLevel is authenticated.
        for (int v = 0; v < videos.length() && title == null; v++) {
            if ("authenticated".equals(videos.getJSONObject(v).optString("accessLevel"))) title = videos.getJSONObject(v).getString("title");
        }
        Intent next = tapTile(openMain(), title);
        // The tap leads to provider selection instead of the player.
        assertEquals(ProviderSelectionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void controlsPauseAndSeek() throws Exception {
        VodPlayerActivity player = openPlayer(openMain(), firstHomeVideo().getString("title")).get();
        playingAt(player, 1000);

        // A tap on the video shows the hidden controls, so the play/pause button can be used.
        player.findViewById(R.id.videoPlayerSurfaceView).performClick();
        player.findViewById(R.id.playPauseButton).performClick();
        SeekBar bar = player.findViewById(R.id.seekBar);
        int pausedAt = bar.getProgress();
        idle(3);
        assertTrue(player.presenter.isVideoPaused());
        // Three seconds of clock later the progress has not moved, so playback itself stopped, not
        // only the button's state.
        assertEquals(pausedAt, bar.getProgress());

        // Dragging the seek bar's thumb to its middle seeks there (to the second before).
        drag(bar, 0.5f);
        int middle = bar.getMax() / 2;
        // Allows a fiftieth of the bar around the middle: with a max of 600, the middle is 300 and
        // 288 to 312 pass.
        assertTrue(bar.getProgress() + " / " + bar.getMax(), Math.abs(bar.getProgress() - middle) <= bar.getMax() / 50);
        player.findViewById(R.id.playPauseButton).performClick();
        // Playback, resumed, must run two seconds on from the position the drag left and end up
        // past the middle.
        assertTrue(playingAt(player, bar.getProgress() + 2000) > middle);
    }

    @Test
    public void reopenedVideoResumesWhereItWasLeft() throws Exception {
        String title = firstHomeVideo().getString("title");
        MainActivity main = openMain();
        ActivityController<VodPlayerActivity> first = openPlayer(main, title);
        int left = playingAt(first.get(), 5000);
        first.get().findViewById(R.id.closeButton).performClick();
        // After the close tap the controller is driven to destroy, so this player is gone before
        // the next one opens.
        first.pause().stop().destroy();

        int resumed = playingAt(openPlayer(main, title).get(), 0);
        // One second of slack: leaving at 5400 ms allows a resume from 4400 ms onwards.
        assertTrue(resumed + " after leaving at " + left, resumed >= left - 1000);
    }

    @Test
    public void trackersReceiveTheVideoStartAndProgress() throws Exception {
        JSONObject video = firstHomeVideo();
        // The recorded call list is static, so it is cleared before this test records into it.
        AppSdk.allCalls.clear();
        MainActivity main = openMain();
        // The startup's analytics step has loaded the trackers once the Nielsen SDK is made.
        waitFor(() -> AppSdk.allCalls.stream().anyMatch(call -> call.startsWith("init")));
        VodPlayerActivity player = openPlayer(main, video.getString("title")).get();
        playingAt(player, 3000);
        player.findViewById(R.id.videoPlayerSurfaceView).performClick();
        // The pause produces the stop call that the pattern below expects last.
        player.findViewById(R.id.playPauseButton).performClick();
        idle(1);

        // Nielsen hears the video load, its metadata, the playhead and the stop at the pause;
        // Kochava the video play.
        String calls = String.join("\n", AppSdk.allCalls);
        // The play call carries the video's title as channelName and its id as mediaURL in one
        // JSON string.
        assertTrue(calls, calls.contains("play {\"channelName\":\"" + video.getString("title") + "\",\"mediaURL\":\"" + video.getString("id") + "\"}"));
        assertTrue(calls, calls.contains("\"length\":\"" + video.getInt("duration") + "\""));
        // (?s) lets .* span lines: after the assetid of the video, a setPlayheadPosition line
        // whose position starts with a nonzero digit must come, and later a line that is exactly
        // stop, with nothing or more lines after it.
        assertTrue(calls, calls.matches("(?s).*\"assetid\":\"" + video.getString("id") + "\".*\nsetPlayheadPosition [1-9].*\nstop(\n.*)?"));
        // Kochava's tracker must have recorded the play_video event.
        assertTrue(Tracker.getInstance().sentEvents.contains("play_video"));
    }

    @Test
    public void captionAndAudioChoicesAreOfferedAndKept() throws Exception {
        JSONObject video = firstHomeVideo();
        MainActivity main = openMain();
        ActivityController<VodPlayerActivity> first = openPlayer(main, video.getString("title"));
        playingAt(first.get(), 1000);

        // The dialog offers the video's audio languages and, after "off", its subtitles.
        View languages = openLanguages(first.get());
        // One row per audio language; the subtitle list has one more row, the off row, placed
        // first.
        assertEquals(video.getJSONArray("audio").length(), rows(languages, R.id.audioBox).getChildCount());
        assertEquals(1 + video.getJSONArray("subtitles").length(), rows(languages, R.id.subtitleBox).getChildCount());
        // Row 1 is the second audio language, and in the subtitle list the first subtitle after
        // off.
        rows(languages, R.id.audioBox).getChildAt(1).performClick();
        rows(languages, R.id.subtitleBox).getChildAt(1).performClick();
        idle(2);
        languages.findViewById(R.id.closeButtonDialogMultiLanguage).performClick();
        idle(1);
        // The captions button shows as activated once a subtitle is chosen.
        assertTrue(first.get().findViewById(R.id.closedCaptionsButton).isActivated());
        first.get().findViewById(R.id.closeButton).performClick();
        first.pause().stop().destroy();

        // Reopened, the video keeps both choices.
        VodPlayerActivity again = openPlayer(main, video.getString("title")).get();
        playingAt(again, 0);
        assertTrue(again.findViewById(R.id.closedCaptionsButton).isActivated());
        languages = openLanguages(again);
        // The same rows show as selected in the new player, so both choices were stored.
        assertEquals(View.VISIBLE, rows(languages, R.id.audioBox).getChildAt(1).findViewById(R.id.selectedOptionImage).getVisibility());
        assertEquals(View.VISIBLE, rows(languages, R.id.subtitleBox).getChildAt(1).findViewById(R.id.selectedOptionImage).getVisibility());
    }

    @Test
    public void languagesDialogOpenWhenThePlayerIsRecreatedClosesWithoutACrash() throws Exception {
        ActivityController<VodPlayerActivity> player = openPlayer(openMain(), firstHomeVideo().getString("title"));
        playingAt(player.get(), 1000);
        openLanguages(player.get());

        // A rotation recreates the screen and the dialog; the new dialog has no one to tell a choice, so it closes.
        player.recreate();
        idle(1);
        // After recreation no languages dialog fragment remains in the fragment manager.
        assertTrue(player.get().getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof MultiLanguageDialogFragment));
    }

    /**
     * Both boxes hold an options list with the same id, so the lookup is scoped to the box first.
     */
    static ViewGroup rows(View languages, int box) {
        return languages.findViewById(box).findViewById(R.id.optionsRecycler);
    }

    /**
     * Taps the video to show the controls, then the captions button; idling the main looper lets
     * the dialog fragment commit before it is looked up, and the dialog window's root view, which
     * holds the rows, is returned.
     */
    static View openLanguages(VodPlayerActivity player) {
        player.findViewById(R.id.videoPlayerSurfaceView).performClick();
        player.findViewById(R.id.closedCaptionsButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment) player.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MultiLanguageDialogFragment).findFirst().get();
        return dialog.getDialog().getWindow().getDecorView();
    }

    // ---- the way there ----

    /** The first video of the first home collection. */
    static JSONObject firstHomeVideo() throws Exception {
        JSONObject catalogue = catalogue();
        // home lists collection ids; the first collection's first item with the video: prefix
        // gives the id after those six characters, e.g. video:v1 gives v1.
        String first = catalogue.getJSONArray("home").getString(0);
        JSONArray collections = catalogue.getJSONArray("collections");
        for (int c = 0; c < collections.length(); c++) {
            JSONObject collection = collections.getJSONObject(c);
            if (!first.equals(collection.getString("id"))) continue;
            JSONArray items = collection.getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                if (items.getString(i).startsWith("video:")) return video(catalogue, items.getString(i).substring(6));
            }
        }
        // Fails the test instead of returning null.
        throw new AssertionError("no video on home");
    }

    static JSONObject video(JSONObject catalogue, String id) throws Exception {
        JSONArray videos = catalogue.getJSONArray("videos");
        for (int v = 0; v < videos.length(); v++) {
            if (id.equals(videos.getJSONObject(v).getString("id"))) return videos.getJSONObject(v);
        }
        throw new AssertionError("no video " + id);
    }

    /** Taps the home tile that shows [title] and returns the screen it started. */
    static Intent tapTile(MainActivity main, String title) {
        // One-slot arrays let the lambdas hand out their result, since a captured local must be
        // effectively final.
        View[] tile = new View[1];
        waitFor(() -> (tile[0] = tileWithText(main.getWindow().getDecorView(), title)) != null);
        tile[0].performClick();
        Intent[] started = new Intent[1];
        // Robolectric only records the started Intent; no screen is launched until the test builds
        // one from it.
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        return started[0];
    }

    static ActivityController<VodPlayerActivity> openPlayer(MainActivity main, String title) {
        Intent play = tapTile(main, title);
        assertEquals(VodPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player is built from the tapped Intent, passed through AppProcess.declared, and
        // setup runs it to resumed.
        ActivityController<VodPlayerActivity> player = Robolectric.buildActivity(VodPlayerActivity.class, AppProcess.declared(play)).setup();
        // Recorded at once, so the teardown destroys it even if the test fails later.
        OPENED.add(player);
        // setup gives no window focus, and the player needs it to show its controls once the video
        // has started.
        player.get().onWindowFocusChanged(true);
        return player;
    }

    /** Lets the clock run until the player's seek bar shows playback at [position] ms or later. */
    static int playingAt(VodPlayerActivity player, int position) {
        SeekBar bar = player.findViewById(R.id.seekBar);
        waitFor(() -> {
            idle(1);
            // Progress above 0 is also required, so a wait for position 0 still waits until
            // playback has begun.
            return !player.presenter.isVideoPaused() && bar.getProgress() > 0 && bar.getProgress() >= position;
        });
        return bar.getProgress();
    }

    static void idle(int seconds) {
        for (int s = 0; s < seconds; s++) {
            // Each second of looper time is followed by 100 ms of real sleep, which gives other
            // threads real time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A finger put on the bar's start, moved to [fraction] of it and lifted; hidden controls are
     * first shown by a tap on the video, as a user does (the window focus shows them only once the
     * video has started).
     */
    static void drag(SeekBar bar, float fraction) {
        // A tap on the video brings the controls up when the bar is hidden.
        if (!bar.isShown()) bar.getRootView().findViewById(R.id.videoPlayerSurfaceView).performClick();
        waitFor(() -> {
            // Moves 100 ms at a time until the bar is shown and laid out with a width.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return bar.isShown() && bar.getWidth() > 0;
        });
        float y = bar.getHeight() / 2f;
        // The fraction of the track between the paddings: width 1000 and paddings of 20 with
        // fraction 0.5 give 20 + 960 × 0.5 = 500.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        long now = SystemClock.uptimeMillis();
        // Down at the track's start, a move to x and the lift at x, 100 ms apart, form one
        // gesture.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the lift posted, such as the seek.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Text is matched by containment, and from the matching view the walk goes only upwards, to
     * the first ancestor with a click listener, or null when none has one.
     */
    static View tileWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            View clickable = view;
            while (clickable != null && !clickable.hasOnClickListeners()) {
                clickable = clickable.getParent() instanceof View ? (View) clickable.getParent() : null;
            }
            return clickable;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tileWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
