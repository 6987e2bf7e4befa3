package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertNotNull;
import static com.evtetec.datg.android.androidtv.TvDriver.*;

import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * On the home screen the viewer clicks a show's tile in the "All Shows" row: the show's page opens
 * with the show's title and its episodes from the catalogue; back home, the movie's tile opens the
 * movie's page with its video.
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
    public void showAndMovieTilesOpenTheirPages() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        JSONArray shows = catalogue().getJSONArray("shows");
        JSONObject show = shows.getJSONObject(0), movie = null;
        for (int i = 0; i < shows.length() && movie == null; i++) {
            if ("movie".equals(shows.getJSONObject(i).optString("type"))) movie = shows.getJSONObject(i);
        }
        assertNotNull("the catalogue has a movie", movie);
        MainActivity main = openMain();

        // The show's page shows its title and its first episode (the card reads e.g. "S1 E1  <episode title>").
        String title = show.getString("title"), episode = firstVideo(show).getString("title");
        ContentDetailsActivity page = openPage(main, title);
        waitFor(() -> texts(page.getWindow().getDecorView()).contains(title)
                && texts(page.getWindow().getDecorView()).stream().anyMatch(text -> text.contains(episode)));
        System.out.println("TV show page shows: " + texts(page.getWindow().getDecorView()));
        page.finish();

        // The movie's page shows its title and its video's card (with the video's description).
        String movieTitle = movie.getString("title"), card = firstVideo(movie).getString("description");
        ContentDetailsActivity moviePage = openPage(main, movieTitle);
        waitFor(() -> texts(moviePage.getWindow().getDecorView()).contains(movieTitle)
                && texts(moviePage.getWindow().getDecorView()).contains(card));
        System.out.println("TV movie page shows: " + texts(moviePage.getWindow().getDecorView()));
    }

    /** The catalogue's first video of [show]. */
    private static JSONObject firstVideo(JSONObject show) throws Exception {
        JSONArray videos = catalogue().getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (show.getString("id").equals(videos.getJSONObject(i).getString("showId"))) return videos.getJSONObject(i);
        }
        throw new AssertionError("no video of " + show.getString("id"));
    }
}
