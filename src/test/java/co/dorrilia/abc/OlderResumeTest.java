package co.dorrilia.abc;

import static co.dorrilia.abc.OlderDriver.await;
import static co.dorrilia.abc.OlderDriver.catalogue;
import static co.dorrilia.abc.OlderDriver.follow;
import static co.dorrilia.abc.OlderDriver.laidOut;
import static co.dorrilia.abc.OlderDriver.openTile;
import static co.dorrilia.abc.OlderDriver.shows;
import static co.dorrilia.abc.OlderDriver.startToHome;
import static co.dorrilia.abc.OlderDriver.tap;
import static co.dorrilia.abc.OlderDriver.tapMenu;
import static co.dorrilia.abc.OlderDriver.withText;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.go.freeform.ui.HomeActivity;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.ui.player.FFPlayerActivity;
import com.go.freeform.ui.player.MediaControlView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The older app's resume, from the app's start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = co.dorrilia.abc.application.ABCFamily.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderResumeTest {

    @Rule
    public final OlderDriver.Server server = new OlderDriver.Server();

    @Test
    public void aPartlyWatchedEpisodeResumesWhereItStopped() throws Exception {
        org.json.JSONObject episode = OlderPlaybackJobsTest.episodes(catalogue().getJSONArray("shows").getJSONObject(0).getString("id"))[0];
        String first = episode.getString("title");
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.shows_menu_item));
        LandingActivity grid = follow(home, LandingActivity.class);
        LandingActivity show = openTile(grid, 0);
        shows(show, "ShowLanding", first);
        tap(withText(laidOut(show), first));
        FFPlayerActivity player = follow(show, FFPlayerActivity.class);
        MediaControlView controls = OlderPlaybackJobsTest.controls(player);
        assertNotNull(await(() -> controls._mediaPlayer != null && controls._mediaPlayer.isPlaying()));
        // the viewer skips ahead twice, pauses (the app saves the position to the user's viewing history) and leaves
        player.findViewById(R.id.video_controls_fwd).performClick();
        player.findViewById(R.id.video_controls_fwd).performClick();
        player.findViewById(R.id.video_controls_pause).performClick();
        int stopped = controls._mediaPlayer.getCurrentPosition();
        player.finish();
        // a viewer comes back once the pause's save has reached the user's viewing history (read as the show page reads it)
        String watched = server.stub.baseUrl() + "/programming/episodes/" + episode.getString("id") + "?userId="
                + com.go.freeform.util.FFGlobalData.get().getShowMSSession().getUserId();
        assertNotNull("the pause is saved", await(() -> resumeTime(watched) >= stopped / 1000));
        // the show's page, opened again, shows how far the episode was watched, and the episode resumes there
        LandingActivity again = openTile(grid, 0);
        shows(again, "ShowLanding", first);
        // (the row is looked up anew each time: the list may bind the episode to another row once its data comes)
        assertNotNull("the episode shows its progress", await(() -> {
            View row = withText(laidOut(again), first);
            while (row != null && row.findViewById(R.id.episode_progress_bar) == null) row = row.getParent() instanceof View ? (View) row.getParent() : null;
            return row != null && row.findViewById(R.id.episode_progress_bar).isShown();
        }));
        tap(withText(laidOut(again), first));
        FFPlayerActivity resumed = follow(again, FFPlayerActivity.class);
        MediaControlView resumedControls = OlderPlaybackJobsTest.controls(resumed);
        assertNotNull(await(() -> resumedControls._mediaPlayer != null && resumedControls._mediaPlayer.isPlaying()));
        int at = resumedControls._mediaPlayer.getCurrentPosition();
        assertTrue(stopped + " -> " + at, at >= stopped / 1000 * 1000 && at < stopped + 10000);
    }

    /** The video's resume time (seconds) in the feed at [url], -1 before any is saved. */
    private static int resumeTime(String url) {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            org.json.JSONObject item = new org.json.JSONObject(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getJSONArray("items").getJSONObject(0);
            return item.has("continueWatching") ? item.getJSONObject("continueWatching").getInt("resumeTime") : -1;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
