/*
 * Checks the rules under the watching tests directly on the classes, with no server and no
 * screens. Access levels are parsed from both number strings and named strings. MediaControlView
 * is wired by hand to plain views and driven against an in-memory video. The clips adapter is
 * filled with copies of one empty clip.
 */
package co.dorrilia.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtetec.datg.nebula.config.model.AccessLevel;
import com.go.freeform.data.adapter.ShowClipsAdapter;
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo;
import com.go.freeform.ui.player.MediaControlView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The rules the older app's watching jobs rest on: which videos a TV provider unlocks, where the controls may seek, and how a show's clips page on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OlderPlaybackRulesTest {

    @Test
    public void numberedAndNamedAccessLevelsSayWhatATvProviderUnlocks() {
        // "0" needs no TV provider and "1" needs one. The names "authenticated" and "all" map to
        // "1" and "0". An unknown level such as "2" gives null, not a default.
        assertFalse(AccessLevel.fromString("0").getRequiresAuthentication());
        assertTrue(AccessLevel.fromString("1").getRequiresAuthentication());
        assertEquals("1", AccessLevel.fromString("authenticated").getLevel());
        assertEquals("0", AccessLevel.fromString("all").getLevel());
        assertNull(AccessLevel.fromString("2"));
    }

    /** A video of [duration] ms at [position], playing. */
    static final class Video implements MediaController.MediaPlayerControl {
        /**
         * Position in ms, moved both by seekTo and directly by the test.
         */
        int position;
        final int duration;
        /**
         * The video starts out playing, so the first pause click has something to stop.
         */
        boolean playing = true;

        Video(int position, int duration) { this.position = position; this.duration = duration; }
        @Override public void start() { playing = true; }
        @Override public void pause() { playing = false; }
        @Override public int getDuration() { return duration; }
        @Override public int getCurrentPosition() { return position; }
        @Override public void seekTo(int pos) { position = pos; }
        @Override public boolean isPlaying() { return playing; }
        /**
         * Always reports a full buffer, so buffering never limits seeking.
         */
        @Override public int getBufferPercentage() { return 100; }
        @Override public boolean canPause() { return true; }
        @Override public boolean canSeekBackward() { return true; }
        @Override public boolean canSeekForward() { return true; }
        @Override public int getAudioSessionId() { return 0; }
    }

    @Test
    public void theControlsSeekWithinTheVideoAndShowWhereItIs() {
        MediaControlView controls = new MediaControlView(RuntimeEnvironment.getApplication());
        View pause = new View(controls.getContext()), forward = new View(controls.getContext()), rewind = new View(controls.getContext());
        SeekBar bar = new SeekBar(controls.getContext());
        TextView total = new TextView(controls.getContext()), current = new TextView(controls.getContext());
        View[] parts = {pause, forward, rewind, bar, total, current};
        // Views get ids 1 to 6 in the order pause, forward, rewind, seek bar, total, current, and
        // initializeComponents receives the same six ids in the same order; the two must change
        // together.
        for (int i = 0; i < parts.length; i++) { parts[i].setId(i + 1); controls.addView(parts[i]); }
        controls.initializeComponents(1, 2, 3, 4, 5, 6, 0, 0);

        // 10 s before the end of a 600000 ms video, so a forward skip would overshoot and must
        // stop at 600000.
        Video video = new Video(590_000, 600_000);
        controls.setMediaPlayer(video);
        forward.performClick();
        assertEquals("forward stops at the end", 600_000, video.position);
        // At the end of the video the seek bar shows its maximum.
        assertEquals(MediaControlView.SEEK_BAR_MAX, bar.getProgress());
        // 2000 ms from the start, so a rewind must stop at 0 instead of going negative.
        video.position = 2_000;
        rewind.performClick();
        assertEquals("rewind stops at the start", 0, video.position);
        assertEquals("0:00", current.getText().toString());
        // 600000 ms is shown as 10:00, in minutes and seconds.
        assertEquals("10:00", total.getText().toString());
        pause.performClick();
        assertFalse(video.playing);
    }

    @Test
    public void aShowsClipsKeepTheirLastClipAboveTheFooterAndPageOn() {
        // Ten references to the same empty clip are enough to make up one page.
        ArrayList<FFStormIdeaVideo> page = new ArrayList<>(Collections.nCopies(10, new FFStormIdeaVideo()));
        ShowClipsAdapter clips = new ShowClipsAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(page), "", "", "");
        clips.addFooter();
        // After the footer is added, the count is the clips plus one.
        assertEquals("the loading footer follows the ten clips", 11, clips.getItemCount());
        ShowClipsAdapter paged = new ShowClipsAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>(), "", "", "");
        // Adding two pages in a row to an adapter that started empty must not throw; nothing else
        // is asserted.
        paged.addClips(page);
        paged.addClips(page);
    }
}
