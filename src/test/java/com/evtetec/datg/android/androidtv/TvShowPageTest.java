package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;

import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * On the home screen the viewer clicks a show's tile in the "All Shows" row: the show's page opens
 * with the show's title and its episodes from the catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvShowPageTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void clickingAShowTileOpensTheShowsPage() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        JSONObject catalogue = catalogue();
        JSONObject show = catalogue.getJSONArray("shows").getJSONObject(0);
        String title = show.getString("title");
        String episode = null;
        JSONArray videos = catalogue.getJSONArray("videos");
        for (int i = 0; i < videos.length() && episode == null; i++) {
            if (show.getString("id").equals(videos.getJSONObject(i).getString("showId"))) episode = videos.getJSONObject(i).getString("title");
        }
        assertNotNull(episode);

        MainActivity main = openMain();

        // The viewer moves down to the "All Shows" row and clicks the show's tile.
        VerticalGridView[] rows = new VerticalGridView[1];
        waitFor(() -> (rows[0] = main.findViewById(R.id.container_list)) != null
                && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() > 1);
        rows[0].setSelectedPosition(1);
        View[] tile = new View[1];
        waitFor(() -> (tile[0] = clickableWithText(main.getWindow().getDecorView(), title)) != null);
        tile[0].requestFocus();
        tile[0].performClick();

        Intent details = shadowOf(main).getNextStartedActivity();
        assertNotNull("the click starts the show's page", details);
        assertEquals(ContentDetailsActivity.class.getName(), details.getComponent().getClassName());
        ContentDetailsActivity page = Robolectric.buildActivity(ContentDetailsActivity.class, details).setup().get();

        String firstEpisode = episode;
        // The episode card reads e.g. "S1 E1  <episode title>".
        waitFor(() -> texts(page.getWindow().getDecorView()).contains(title)
                && texts(page.getWindow().getDecorView()).stream().anyMatch(text -> text.contains(firstEpisode)));
        System.out.println("TV show page shows: " + texts(page.getWindow().getDecorView()));
    }

    /** The clickable view (a tile) around a shown text [text]. */
    private static View clickableWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.hasOnClickListeners() && shows(view, text)) {
            View inner = view instanceof ViewGroup ? childClickable((ViewGroup) view, text) : null;
            return inner != null ? inner : view;
        }
        if (view instanceof ViewGroup) return childClickable((ViewGroup) view, text);
        return null;
    }

    private static View childClickable(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = clickableWithText(group.getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        return texts(view).contains(text);
    }

}
