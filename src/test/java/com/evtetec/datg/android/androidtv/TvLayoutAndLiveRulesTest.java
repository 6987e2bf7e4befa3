package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.datg.android.androidtv.common.extensions.ContentUtils;
import com.evtetec.datg.android.androidtv.live.onnowrow.OnNowRowTile;
import com.evtetec.datg.nebula.pluto.model.Channel;
import com.evtetec.datg.nebula.pluto.model.Layout;
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules the TV home and live screens rest on: which layout modules a page hides, which channels
 * the live guide offers, when an airing counts as on now, and what the On Now row shows for a
 * channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TvLayoutAndLiveRulesTest {

    private static JSONObject channel(String id) throws Exception {
        return new JSONObject().put("id", id).put("title", id.toUpperCase()).put("brand", "abc");
    }

    @Test
    public void aModuleConditionedOnFavoritesHidesOnceTheListHasEnoughTiles() throws Exception {
        JSONObject prompt = new JSONObject().put("id", "prompt").put("type", "freetext")
                .put("condition", new JSONObject().put("module", "fav").put("minimum", 1).put("action", "hide"));
        JSONObject emptyFavorites = new JSONObject().put("id", "fav").put("type", "favorite_list")
                .put("tiles", new JSONArray());
        JSONObject fullFavorites = new JSONObject().put("id", "fav").put("type", "favorite_list")
                .put("tiles", new JSONArray().put(new JSONObject().put("id", "t1").put("type", "show")));

        Layout withoutFavorites = new Layout(new JSONObject().put("modules", new JSONArray().put(emptyFavorites).put(prompt)));
        Layout withFavorites = new Layout(new JSONObject().put("modules", new JSONArray().put(fullFavorites).put(prompt)));

        assertTrue(ContentUtils.modulesToHide(withoutFavorites).isEmpty());
        List<LayoutModule> hidden = ContentUtils.modulesToHide(withFavorites);
        assertEquals(1, hidden.size());
        assertEquals("prompt", hidden.get(0).getId());
    }

    @Test
    public void liveChannelsJoinGuideAndPlayerChannelsOncePerId() throws Exception {
        JSONObject guide = new JSONObject().put("id", "g").put("type", "guide")
                .put("channels", new JSONArray().put(channel("a")).put(channel("b")));
        JSONObject player = new JSONObject().put("id", "p").put("type", "video_player")
                .put("channels", new JSONArray().put(channel("b")).put(channel("c")));
        Layout layout = new Layout(new JSONObject().put("modules", new JSONArray().put(guide).put(player)));

        List<String> ids = new ArrayList<>();
        for (Channel c : ContentUtils.getAllChannels(layout)) {
            ids.add(c.getId());
        }
        assertEquals(List.of("a", "b", "c"), ids);
    }

    @Test
    public void anAiringIsOnNowFromItsStartThroughItsEndInclusive() {
        assertTrue(isLiveAt(1_000L, 1_000L, 500L));
        assertTrue(isLiveAt(1_500L, 1_000L, 500L));
        assertFalse(isLiveAt(999L, 1_000L, 500L));
        assertFalse(isLiveAt(1_501L, 1_000L, 500L));
    }

    private static boolean isLiveAt(long now, long start, long duration) {
        return com.evtetec.datg.android.androidtv.common.extensions.MetadataUtilKt.isCurrentlyLive(now, start, duration);
    }

    @Test
    public void theOnNowTileShowsTheChannelsCurrentProgram() throws Exception {
        long now = System.currentTimeMillis();
        JSONObject past = new JSONObject().put("id", "old").put("displayAirTime", now - 7_200_000L).put("duration", 3_600_000)
                .put("program", new JSONObject().put("title", "Earlier Show"));
        JSONObject current = new JSONObject().put("id", "cur").put("displayAirTime", now - 60_000L).put("duration", 3_600_000)
                .put("program", new JSONObject().put("title", "Current Show"));
        Channel channel = new Channel(channel("wabc").put("accessTags", new JSONArray().put("local"))
                .put("airings", new JSONArray().put(past).put(current)));

        OnNowRowTile tile = ContentUtils.toOnNowRowTile(channel, RuntimeEnvironment.getApplication().getResources());

        assertEquals("wabc", tile.getChannelId());
        assertEquals("WABC", tile.getLogoFallback());
        assertEquals("Current Show", tile.getProgram().getTitle());
        assertEquals(List.of("local"), tile.getAccessTags());
    }
}
