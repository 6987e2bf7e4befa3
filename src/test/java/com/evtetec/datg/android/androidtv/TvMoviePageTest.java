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
 * On the home screen the viewer clicks a movie's tile: the movie's page opens with its title and
 * the movie's video from the catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvMoviePageTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void clickingAMovieTileOpensTheMoviesPage() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        JSONObject catalogue = catalogue();
        JSONObject movie = null;
        JSONArray shows = catalogue.getJSONArray("shows");
        for (int i = 0; i < shows.length() && movie == null; i++) {
            if ("movie".equals(shows.getJSONObject(i).optString("type"))) movie = shows.getJSONObject(i);
        }
        assertNotNull("the catalogue has a movie", movie);
        String title = movie.getString("title");
        String video = null;
        JSONArray videos = catalogue.getJSONArray("videos");
        for (int i = 0; i < videos.length() && video == null; i++) {
            if (movie.getString("id").equals(videos.getJSONObject(i).getString("showId"))) video = videos.getJSONObject(i).getString("description");
        }
        assertNotNull(video);

        MainActivity main = openMain();

        // The viewer moves down to the "All Shows" row and clicks the movie's tile.
        VerticalGridView[] rows = new VerticalGridView[1];
        waitFor(() -> (rows[0] = main.findViewById(R.id.container_list)) != null
                && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() > 1);
        rows[0].setSelectedPosition(1);
        View[] tile = new View[1];
        waitFor(() -> (tile[0] = clickableWithText(main.getWindow().getDecorView(), title)) != null);
        tile[0].requestFocus();
        tile[0].performClick();

        Intent details = shadowOf(main).getNextStartedActivity();
        assertNotNull("the click starts the movie's page", details);
        assertEquals(ContentDetailsActivity.class.getName(), details.getComponent().getClassName());
        ContentDetailsActivity page = Robolectric.buildActivity(ContentDetailsActivity.class, details).setup().get();

        // The page shows the movie's title and its video's card (with the video's description).
        String card = video;
        waitFor(() -> texts(page.getWindow().getDecorView()).contains(title)
                && texts(page.getWindow().getDecorView()).contains(card));
        System.out.println("TV movie page shows: " + texts(page.getWindow().getDecorView()));
    }

    /** The clickable view (a tile) around a shown text [text]. */
    private static View clickableWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.hasOnClickListeners() && texts(view).contains(text)) {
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
}
