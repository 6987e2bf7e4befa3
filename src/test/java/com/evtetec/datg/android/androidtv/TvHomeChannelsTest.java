/*
 * Checks that the app's start publishes the catalogue's top-shelf shows as preview programs on its
 * home channel. Before startup, the test plants a Channels cursor holding one browsable channel.
 * It then lets WorkManager run and opens the main screen. Finally it polls the shadow resolver's
 * PreviewPrograms inserts, requiring each to name that channel and all expected titles to appear.
 * The expected titles come from catalogue.json: each top-shelf collection's items are resolved to
 * their show titles.
 */
package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.media.tv.TvContract;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Once the app has started, WorkManager runs the home-channel refresh: the app's channel (shown on
 * the TV home screen) gets the programs of the top shelf, each opening the app on its deep link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvHomeChannelsTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void theStartPublishesTheTopShelfToTheHomeChannel() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The TV home screen shows the app's channel (the launcher made it browsable).
        RoboCursor channels = new RoboCursor();
        channels.setColumnNames(java.util.Arrays.asList(TvContract.Channels._ID,
                TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, TvContract.Channels.COLUMN_BROWSABLE));
        // A single row: _ID 7, internal provider id "default", browsable 1. Every program insert
        // checked below must carry channel id 7.
        channels.setResults(new Object[][]{{7L, "default", 1}});
        // Set before openMain so that the channel lookup during the refresh already sees this row.
        shadowOf(resolver).setCursor(TvContract.Channels.CONTENT_URI, channels);

        runWork();
        openMain();

        List<String> expected = topShelfTitles();
        List<String> published = new ArrayList<>();
        waitFor(() -> {
            // Cleared because every poll rescans all recorded inserts from the start; otherwise
            // titles would be counted again on each pass.
            published.clear();
            for (ShadowContentResolver.InsertStatement insert : shadowOf(resolver).getInsertStatements()) {
                if (insert.getUri().equals(TvContract.PreviewPrograms.CONTENT_URI)) {
                    published.add(insert.getContentValues().getAsString(TvContract.PreviewPrograms.COLUMN_TITLE));
                    // Fails the test at once, even inside waitFor, when a program goes to any
                    // other channel.
                    assertEquals(7L, (long) insert.getContentValues().getAsLong(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID));
                }
            }
            // This compares counts only, so duplicate titles could satisfy it early. The
            // containsAll check below still requires every expected title.
            return published.size() >= expected.size();
        });
        assertTrue(published + " holds " + expected, published.containsAll(expected));
        System.out.println("TV home channel programs: " + published);
    }

    /** The show titles of the catalogue's top shelf tiles (a video's program is titled by its show). */
    private static List<String> topShelfTitles() throws Exception {
        JSONObject catalogue = catalogue();
        List<String> titles = new ArrayList<>();
        JSONArray shelf = catalogue.getJSONArray("topShelf");
        JSONArray collections = catalogue.getJSONArray("collections");
        for (int s = 0; s < shelf.length(); s++) {
            for (int c = 0; c < collections.length(); c++) {
                JSONObject collection = collections.getJSONObject(c);
                if (!collection.getString("id").equals(shelf.getString(s))) continue;
                JSONArray items = collection.getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    // Each item is "kind:id". Collection items are skipped. A video item is mapped
                    // to its video's showId. For any other kind, the second part is used as the
                    // show id.
                    String[] item = items.getString(i).split(":");
                    if (item[0].equals("collection")) continue; // a playlist tile has no show
                    String showId = item[1];
                    if (item[0].equals("video")) showId = find(catalogue.getJSONArray("videos"), item[1]).getString("showId");
                    String title = find(catalogue.getJSONArray("shows"), showId).getString("title");
                    // Keeps one title per show; for example, two videos of the same show add its
                    // title once.
                    if (!titles.contains(title)) titles.add(title);
                }
            }
        }
        return titles;
    }

    /**
     * Linear search by "id". A missing id fails the test with an AssertionError naming it.
     */
    private static JSONObject find(JSONArray list, String id) throws Exception {
        for (int i = 0; i < list.length(); i++) if (list.getJSONObject(i).getString("id").equals(id)) return list.getJSONObject(i);
        throw new AssertionError("no " + id);
    }
}
