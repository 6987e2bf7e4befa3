package com.evtetec.datg.nebula.pluto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.evtetec.datg.nebula.config.model.AuthLevel;
import com.evtetec.datg.nebula.pluto.model.LayoutType;
import com.evtetec.datg.nebula.pluto.model.ShowTile;
import com.evtetec.datg.nebula.pluto.model.Tile;
import com.evtetec.datg.nebula.pluto.model.Video;
import com.evtetec.datg.nebula.pluto.model.VideoTile;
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
        Tile tile = Tile.create(new JSONObject("{\"type\": \"video\", \"id\": \"t1\", \"title\": \"Pilot\","
                + " \"images\": [{\"type\": \"1x1\", \"assetUrl\": \"http://i/1.jpg\"}],"
                + " \"video\": {\"id\": \"v1\", \"type\": \"long_form\", \"duration\": 1320000,"
                + "   \"show\": {\"id\": \"s1\", \"title\": \"A Show\", \"brand\": \"ff\"}}}"));

        assertTrue(tile instanceof VideoTile);
        Video video = ((VideoTile) tile).getVideo();
        assertEquals("v1", video.getId());
        assertEquals(Video.Type.LONG_FORM, video.getType());
        assertEquals(1320000, video.getDuration());
        assertEquals("A Show", video.getShow().getTitle());
        assertEquals("http://i/1.jpg", tile.getImage("1x1").getAssetUrl());
        assertNull(tile.getImage("16x9"));

        assertTrue(Tile.create(new JSONObject("{\"type\": \"show\"}")) instanceof ShowTile);
        assertEquals(Tile.class, Tile.create(new JSONObject("{\"type\": \"other\"}")).getClass());
    }

    @Test
    public void parceledTileEqualsTheOriginal() throws Exception {
        VideoTile tile = (VideoTile) Tile.create(new JSONObject("{\"type\": \"video\", \"id\": \"t2\", \"video\": {\"id\": \"v2\"}}"));
        Parcel parcel = Parcel.obtain();
        tile.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VideoTile read = VideoTile.CREATOR.createFromParcel(parcel);
        parcel.recycle();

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
        assertEquals("{type=show, authlevel=1, showid=s1, affiliates=a,b}", params.toQuery().toString());
        // A show layout without a show id is not requested.
        assertEquals(false, new LayoutParams.Builder(LayoutType.SHOW).build().hasValidParams());

        LayoutModuleParams page = new LayoutModuleParams.Builder(AuthLevel.UNAUTHENTICATED).start(20).size(10).build();
        assertEquals("{authlevel=0, start=20, size=10}", page.toQuery().toString());
    }
}
