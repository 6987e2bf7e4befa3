/*
 * Checks the content model: Tile.create picks a tile subclass from the JSON "type", VideoTile
 * survives a Parcel round trip intact, the layout parameter builders produce their query maps, and
 * ThemeColor, Video cues and nested LayoutModule groups are read from JSON.
 */
package com.evtetec.datg.nebula.pluto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.evtetec.datg.nebula.config.model.AuthLevel;
import com.evtetec.datg.nebula.pluto.model.LayoutType;
import com.evtetec.datg.nebula.pluto.model.ShowTile;
import com.evtetec.datg.nebula.pluto.model.ThemeColor;
import com.evtetec.datg.nebula.pluto.model.Tile;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.nebula.pluto.model.VideoTile;
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule;
import com.evtetec.datg.nebula.pluto.param.LayoutModuleParams;
import com.evtetec.datg.nebula.pluto.param.LayoutParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Content tiles are read from the service JSON by type and survive being passed between screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlutoModelTest {

    @Test
    public void tileTypeChoosesTheModel() throws Exception {
        // The "video" type yields a VideoTile whose nested video, show and image list are read
        // from the same object.
        Tile tile = Tile.create(new JSONObject("{\"type\": \"video\", \"id\": \"t1\", \"title\": \"Pilot\","
                + " \"images\": [{\"type\": \"1x1\", \"assetUrl\": \"http://i/1.jpg\"}],"
                + " \"video\": {\"id\": \"v1\", \"type\": \"long_form\", \"duration\": 1320000,"
                + "   \"show\": {\"id\": \"s1\", \"title\": \"A Show\", \"brand\": \"ff\"}}}"));

        assertTrue(tile instanceof VideoTile);
        Video video = ((VideoTile) tile).getVideo();
        assertEquals("v1", video.getId());
        // "long_form" maps to Video.Type.LONG_FORM, and the duration is kept as given.
        assertEquals(Video.Type.LONG_FORM, video.getType());
        assertEquals(1320000, video.getDuration());
        assertEquals("A Show", video.getShow().getTitle());
        // Images are looked up by their "type", and an absent type gives null.
        assertEquals("http://i/1.jpg", tile.getImage("1x1").getAssetUrl());
        assertNull(tile.getImage("16x9"));

        assertTrue(Tile.create(new JSONObject("{\"type\": \"show\"}")) instanceof ShowTile);
        // An unrecognised type yields a plain Tile, not one of its subclasses.
        assertEquals(Tile.class, Tile.create(new JSONObject("{\"type\": \"other\"}")).getClass());
    }

    @Test
    public void parceledTileEqualsTheOriginal() throws Exception {
        VideoTile tile = (VideoTile) Tile.create(new JSONObject("{\"type\": \"video\", \"id\": \"t2\", \"video\": {\"id\": \"v2\"}}"));
        Parcel parcel = Parcel.obtain();
        tile.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it is reset to 0 before reading
        // back.
        parcel.setDataPosition(0);
        VideoTile read = VideoTile.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The tile read back must equal the original, nested video included.
        assertEquals(tile, read);
        assertEquals("v2", read.getVideo().getId());
    }

    @Test
    public void layoutRequestParameters() {
        LayoutParams params = new LayoutParams.Builder(LayoutType.SHOW)
                .authLevel(AuthLevel.AUTHENTICATED)
                .showId("s1")
                .affiliateIds(Arrays.asList("a", "b"))
                .build();
        assertTrue(params.hasValidParams());
        // The query keeps the order type, authlevel, showid, affiliates; AUTHENTICATED is sent as
        // 1 and the affiliate ids are joined with commas.
        assertEquals("{type=show, authlevel=1, showid=s1, affiliates=a,b}", params.toQuery().toString());
        // A show layout without a show id is not requested.
        assertEquals(false, new LayoutParams.Builder(LayoutType.SHOW).build().hasValidParams());

        // UNAUTHENTICATED is sent as 0, followed by the paging start and size.
        LayoutModuleParams page = new LayoutModuleParams.Builder(AuthLevel.UNAUTHENTICATED).start(20).size(10).build();
        assertEquals("{authlevel=0, start=20, size=10}", page.toQuery().toString());
    }

    @Test
    public void themeColorsCuesAndNestedModulesAreRead() throws Exception {
        // Components win; a missing one comes from the "#RRGGBB" color, alpha then being 1.
        ThemeColor given = new ThemeColor(new JSONObject("{\"type\": \"primary\", \"alpha\": 0.5, \"red\": 10, \"green\": 20, \"blue\": 30}"));
        assertEquals(0.5f, given.getAlpha(), 0f);
        assertEquals(20, given.getGreen());
        // "#FF8001" splits into FF = 255, 80 = 128 and 01 = 1, with alpha 1.
        ThemeColor hex = new ThemeColor(new JSONObject("{\"color\": \"#FF8001\"}"));
        assertEquals(1f, hex.getAlpha(), 0f);
        assertEquals(255, hex.getRed());
        assertEquals(128, hex.getGreen());
        assertEquals(1, hex.getBlue());

        Video video = new Video(new JSONObject("{\"cues\": [{\"type\": \"ec\", \"location\": 1250000}]}"));
        // A cue's location is read as a long.
        assertEquals(1250000L, video.getCues().get(0).getLocation());

        // A group module reads its "modules" array into child modules, in order.
        LayoutModule group = LayoutModule.create(new JSONObject("{\"type\": \"group\", \"modules\": ["
                + "{\"type\": \"tilegroup\", \"id\": \"m1\"}, {\"type\": \"tilegroup\", \"id\": \"m2\", \"selected\": true}]}"));
        assertEquals(2, group.getModules().size());
        assertTrue(group.getModules().get(1).getSelected());
        // getType() returns a type object whose getType() gives back the raw string.
        assertEquals("tilegroup", group.getModules().get(0).getType().getType());
    }
}
