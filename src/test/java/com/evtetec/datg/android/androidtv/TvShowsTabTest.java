package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.datg.android.androidtv.main.NavigationBar;
import com.evtetec.datg.android.androidtv.main.NavigationItem;
import com.evtetec.datg.android.androidtv.main.NavigationItem.NavigationItemType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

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
        if (server != null) server.stop();
    }

    @Test
    public void theShowsTabShowsTheCataloguesShows() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        // The bar opens on Home; the viewer moves to Shows and clicks it.
        NavigationBar bar = main.findViewById(R.id.mainNavigationBar);
        waitFor(() -> bar.getSelectedItemType() == NavigationItemType.HOME);
        View shows = null;
        for (Pair<NavigationItem, View> button : bar.getAllButtons()) {
            if (button.getFirst().getType() == NavigationItemType.BROWSE) shows = button.getSecond();
        }
        assertNotNull("the bar has a Shows item", shows);
        shows.requestFocus();
        shows.performClick();

        List<String> titles = showTitles();
        List<String> grid = new ArrayList<>();
        waitFor(() -> {
            grid.clear();
            View container = main.findViewById(R.id.shows_grid_container);
            if (container != null) collectTexts(container, grid);
            return grid.containsAll(titles);
        });
        System.out.println("TV Shows tab shows: " + grid);
    }

    /** The titles of all the catalogue's shows. */
    private static List<String> showTitles() throws Exception {
        try (InputStream in = TvShowsTabTest.class.getResourceAsStream("/stubserver/catalogue.json")) {
            assertNotNull(in);
            JSONArray shows = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next())
                    .getJSONArray("shows");
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < shows.length(); i++) titles.add(shows.getJSONObject(i).getString("title"));
            assertFalse(titles.isEmpty());
            return titles;
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Runs the main looper (where the server's answers arrive) until [done] holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
