/*
 * Drives the TV main screen against a local StubServer. It waits for the navigation bar to select
 * Home, finds the BROWSE button among the bar's buttons, then focuses and clicks it. It then polls
 * the shows grid until its texts include every show title in the catalogue. The server is started
 * inside the test and stopped in stopServer.
 */
package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static com.evtetec.datg.android.androidtv.TvDriver.*;

import android.view.View;

import com.evtetec.datg.android.androidtv.main.NavigationBar;
import com.evtetec.datg.android.androidtv.main.NavigationItem;
import com.evtetec.datg.android.androidtv.main.NavigationItem.NavigationItemType;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import stubserver.StubServer;

/**
 * The viewer picks Shows on the TV's navigation bar: the browse screen opens with the grid of all
 * the catalogue's shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvShowsTabTest {

    private StubServer server;

    @After
    public void stopServer() {
        // The field is null if start threw before assignment, and this guard keeps teardown from
        // adding a null pointer error on top of the first failure.
        if (server != null) server.stop();
    }

    @Test
    public void theShowsTabShowsTheCataloguesShows() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);

        MainActivity main = openMain();

        // The bar opens on Home; the viewer moves to Shows and clicks it.
        NavigationBar bar = main.findViewById(R.id.mainNavigationBar);
        waitFor(() -> bar.getSelectedItemType() == NavigationItemType.HOME);
        View shows = null;
        for (Pair<NavigationItem, View> button : bar.getAllButtons()) {
            // The loop has no break, so if more than one button had type BROWSE, the last one
            // would win.
            if (button.getFirst().getType() == NavigationItemType.BROWSE) shows = button.getSecond();
        }
        assertNotNull("the bar has a Shows item", shows);
        // The item is focused before it is clicked, the order a remote's navigation would produce.
        shows.requestFocus();
        shows.performClick();

        List<String> titles = showTitles();
        List<String> grid = new ArrayList<>();
        waitFor(() -> {
            // The grid list is cleared on every poll so texts from an earlier, partly loaded grid
            // don't pile up. The container is null until the browse screen has shown it.
            grid.clear();
            View container = main.findViewById(R.id.shows_grid_container);
            if (container != null) grid.addAll(texts(container));
            return grid.containsAll(titles);
        });
        System.out.println("TV Shows tab shows: " + grid);
    }

    /** The titles of all the catalogue's shows. */
    private static List<String> showTitles() throws Exception {
        JSONArray shows = catalogue().getJSONArray("shows");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < shows.length(); i++) titles.add(shows.getJSONObject(i).getString("title"));
        // An empty catalogue would make containsAll trivially true, so the test fails here
        // instead.
        assertFalse(titles.isEmpty());
        return titles;
    }

}
