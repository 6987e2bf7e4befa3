/*
 * Unit checks of four app rules, run under Robolectric with a plain Application. The rules are the
 * live window test in MetadataUtilKt, the day label that LiveEventUtils picks for an event, the
 * joined metadata strings for a Video, and TileGroupItem.diff. Each test builds its own inputs
 * from literals, Calendars or JSON, so no state carries from one test to another. Only the
 * tile-row test uses the row helper, which turns a list of tile ids into a TileGroupItem.
 */
package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.datg.android.androidtv.common.extensions.MetadataType;
import com.evtetec.datg.android.androidtv.common.extensions.MetadataUtilKt;
import com.evtetec.datg.android.androidtv.content.TileGroupItem;
import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventUtils;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.LayoutModuleType;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.nebula.pluto.model.module.TileGroup;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Rules the TV home and live screens rest on: when an airing counts as on now, what day an event
 * tile names, how a video's metadata line is put together, and when a refreshed tile row must be redrawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvLayoutAndLiveRulesTest {

    @Test
    public void anAiringIsOnNowFromItsStartThroughItsEndInclusive() {
        // The second and third arguments stay fixed at 1000 and 500, so the window runs from 1000
        // to 1500. Both ends count as live, and one unit outside either end does not.
        assertTrue(MetadataUtilKt.isCurrentlyLive(1_000L, 1_000L, 500L));
        assertTrue(MetadataUtilKt.isCurrentlyLive(1_500L, 1_000L, 500L));
        assertFalse(MetadataUtilKt.isCurrentlyLive(999L, 1_000L, 500L));
        assertFalse(MetadataUtilKt.isCurrentlyLive(1_501L, 1_000L, 500L));
    }

    @Test
    public void anEventTileSaysNowWhileTheEventIsOnElseItsDay() {
        // Pinning the device time to noon keeps start (11:30) and end (14:30) on the same calendar
        // day, so each label below depends only on the days added later.
        java.util.Calendar now = java.util.Calendar.getInstance();
        now.set(2026, java.util.Calendar.JUNE, 15, 12, 0);
        // Each Calendar is cloned, so moving start or end later does not move now.
        java.util.Calendar start = (java.util.Calendar) now.clone(), end = (java.util.Calendar) now.clone();
        start.add(java.util.Calendar.MINUTE, -30);
        end.add(java.util.Calendar.MINUTE, 150);
        assertEquals(LiveEventUtils.NOW, LiveEventUtils.INSTANCE.daysUntilEvent(now, start, end));
        // A device time equal to the end still reads as NOW, so the end of the event is inclusive.
        assertEquals(LiveEventUtils.NOW, LiveEventUtils.INSTANCE.daysUntilEvent(end, start, end));
        // Not on: the day it starts, counted from the device's day (an event over today still says today).
        assertEquals(LiveEventUtils.ZERO_DAYS, LiveEventUtils.INSTANCE.daysUntilEvent(end, start, now));
        // After the shift, start is 23.5 hours away but falls on the next calendar day, and the
        // label is ONE_DAY. The count follows calendar days, not elapsed 24-hour spans.
        start.add(java.util.Calendar.DATE, 1);
        end.add(java.util.Calendar.DATE, 1);
        assertEquals(LiveEventUtils.ONE_DAY, LiveEventUtils.INSTANCE.daysUntilEvent(now, start, end));
        start.add(java.util.Calendar.DATE, 1);
        end.add(java.util.Calendar.DATE, 1);
        assertEquals(LiveEventUtils.TWO_OR_MORE_DAYS, LiveEventUtils.INSTANCE.daysUntilEvent(now, start, end));
    }

    @Test
    public void theMetadataLineJoinsOnlyThePartsAVideoHas() throws Exception {
        // The duration is in milliseconds: 2,700,000 ms is 45 minutes, which is shown as 45:00.
        Video rated = new Video(new JSONObject().put("duration", 2_700_000)
                .put("rating", new JSONObject().put("value", "TV-14")));
        Video unrated = new Video(new JSONObject().put("duration", 2_700_000));

        // The parts are joined in the order the types are passed, with two spaces, a bar and two
        // spaces between them.
        assertEquals("TV-14  |  45:00",
                MetadataUtilKt.formatMetadata(rated, MetadataType.RATING, MetadataType.DURATION).getFirst());
        // The second string of the pair is the spoken form: parts are joined by a full stop and a
        // space, and the duration is spelled out in minutes and seconds.
        assertEquals("TV-14. 45 minutes and 0 seconds",
                MetadataUtilKt.formatMetadata(rated, MetadataType.RATING, MetadataType.DURATION).getSecond());
        // Without a rating, the rating part and its separator both drop out, and only the duration
        // is left.
        assertEquals("45:00",
                MetadataUtilKt.formatMetadata(unrated, MetadataType.RATING, MetadataType.DURATION).getFirst());
    }

    /**
     * Builds a row with one tile of type show for each id, in the order given, and wraps it with
     * an empty Layout. The 10 and the three nulls are passed through unchanged.
     */
    private static TileGroupItem row(String... tileIds) throws Exception {
        JSONArray tiles = new JSONArray();
        for (String id : tileIds) {
            tiles.put(new JSONObject().put("id", id).put("type", "show"));
        }
        TileGroup group = new TileGroup(new JSONObject().put("id", "row").put("type", "tile_group").put("tiles", tiles));
        return new TileGroupItem(new Layout(new JSONObject()), group, 10, LayoutModuleType.TILE_GROUP, null, null, null);
    }

    @Test
    public void aTileRowIsRedrawnOnlyWhenItsTilesChange() throws Exception {
        // diff answers whether the row needs a redraw: the same ids in the same order give false.
        // An added tile gives true, and so does the same two ids swapped, so order counts.
        assertFalse(row("a", "b").diff(row("a", "b")));
        assertTrue(row("a", "b").diff(row("a", "b", "c")));
        assertTrue(row("a", "b").diff(row("b", "a")));
    }
}
