/*
 * Checks FeedListFragment.feedRows. It turns a feed type, the show's videos, its short-form extras
 * and its social posts into the flat list of row objects a feed tab shows. The two trailing
 * strings are the labels for its buttons. Rows are checked by identity and position.
 */
package co.dorrilia.abc.view.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.util.Pair;

import co.dorrilia.abc.view.show.feed.FeedListAdapter;

import com.go.freeform.models.api.FFContent;
import com.go.freeform.models.api.FFTweet;
import com.go.freeform.models.api.FFVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Which rows the show page's feed tabs list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedListFragmentTest {

    /**
     * Builds count blank FFVideo objects; each is a distinct instance, so assertSame can tell
     * which one lands in which row.
     */
    private static List<FFVideo> videos(int count) {
        List<FFVideo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(new FFVideo());
        return list;
    }

    @Test
    public void latestShowsFirstVideosThenBrowseButtonThenExtras() {
        List<FFVideo> videos = videos(5);
        FFVideo shortform = new FFVideo();
        FFTweet tweet = new FFTweet();
        List<FFContent> social = new ArrayList<>(Arrays.<FFContent>asList(tweet, null));

        List<Object> rows = FeedListFragment.feedRows(FeedListAdapter.FEED_TYPE_LATEST, videos,
                Collections.singletonList(shortform), social, "All Episodes", "Browse Extras");

        // Five videos give rows 0 to 2 of videos, a button Pair labelled "All Episodes" at 3, the
        // short form at 4 and the tweet at 5: 3 + 1 + 1 + 1 = 6. The null social entry therefore
        // adds no row, and no "Browse Extras" button appears.
        assertEquals(6, rows.size());
        assertSame(videos.get(0), rows.get(0));
        assertSame(videos.get(2), rows.get(2));
        Pair<?, ?> button = (Pair<?, ?>) rows.get(3);
        assertEquals(FeedListAdapter.VIEW_TYPE_BUTTON, button.first);
        assertEquals("All Episodes", button.second);
        assertSame(shortform, rows.get(4));
        assertSame(tweet, rows.get(5));
    }

    @Test
    public void titlesListEveryVideoAndExtrasOnlyExtras() {
        List<FFVideo> videos = videos(5);
        FFVideo shortform = new FFVideo();
        // For the videos tab the social list may be null; every video is listed in order and the
        // short form is left out.
        List<Object> titles = FeedListFragment.feedRows(FeedListAdapter.FEED_TYPE_VIDEOS, videos,
                Collections.singletonList(shortform), null, "All Episodes", "Browse Extras");
        // FFVideo.equals reads partner ids these bare videos lack: compare by identity
        assertEquals(videos.size(), titles.size());
        for (int i = 0; i < videos.size(); i++) assertSame(videos.get(i), titles.get(i));

        // The extras tab lists only the short-form items: one in, one row out.
        List<Object> extras = FeedListFragment.feedRows(FeedListAdapter.FEED_TYPE_EXTRAS, videos,
                Collections.singletonList(shortform), null, "All Episodes", "Browse Extras");
        assertEquals(1, extras.size());
        assertSame(shortform, extras.get(0));
    }
}
