/*
 * Parses raw feed JSON with Gson into a Feed and checks how getFeedItems turns raw items into
 * typed ones. An item becomes the class named under its _meta key, and under a plain meta key as
 * well. Items that name an unknown class, or carry no meta at all, are left out.
 */
package co.dorrilia.abc.data.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import co.dorrilia.abc.data.feed.items.FeedItemShow;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The older app's show feed: each raw item becomes the feed item class its "_meta" names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedParserTest {

    private static Feed parse(String json) {
        return new Gson().fromJson(json, Feed.class);
    }

    @Test
    public void itemsBecomeTheClassTheirMetaNamesAndUnknownOnesAreDropped() {
        // Three raw items: a known class under _meta, an unknown class, and a known class under
        // meta; only the first and the third should survive.
        Feed feed = parse("{\"feedItems\":["
                + "{\"_meta\":{\"class\":\"FeedItemShow\"},\"show_id\":\"SH123\",\"sponsoredIndicator\":\"false\"},"
                + "{\"_meta\":{\"class\":\"NoSuchItem\"}},"
                + "{\"meta\":{\"class\":\"FeedItemShow\"},\"show_id\":\"SH456\"}"
                + "]}");

        // Kept so it can be compared with a second call; assertEquals on two arrays compares
        // identity, so the same array must come back.
        Object[] items = feed.getFeedItems();

        assertEquals(2, items.length);
        assertTrue(items[0] instanceof FeedItemShow);
        assertEquals("SH123", ((FeedItemShow) items[0]).getShowId());
        assertEquals("false", ((FeedItemShow) items[0]).getSponsoredIndicator());
        assertEquals("SH456", ((FeedItemShow) items[1]).getShowId());
        // Converted once: a second read gives the same items.
        assertEquals(items, feed.getFeedItems());
    }

    @Test
    public void aFeedWithoutItemsGivesAnEmptyList() {
        // Both a missing feedItems key and items without any meta give an empty array, not null.
        assertEquals(0, parse("{}").getFeedItems().length);
        assertEquals(0, parse("{\"feedItems\":[{\"show_id\":\"no meta\"}]}").getFeedItems().length);
    }
}
