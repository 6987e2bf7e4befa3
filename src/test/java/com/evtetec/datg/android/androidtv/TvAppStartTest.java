package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The TV app starts the way a television opens it: the real application, its launcher screen (the
 * splash) running the startup steps against the stand-in server, then the main screen with the
 * home rows of the catalogue. Without the server a startup step fails and the splash shows its
 * error instead of moving on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TvAppStartTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void a_failedConfigStepShowsTheSplashError() throws Exception {
        // The back end is down: its port takes each connection and closes it unanswered, so the
        // config request of the startup flow fails.
        try (ServerSocket down = new ServerSocket(StubServer.DEFAULT_PORT, 50, InetAddress.getLoopbackAddress())) {
            Thread closer = new Thread(() -> {
                while (!down.isClosed()) {
                    try {
                        down.accept().close();
                    } catch (IOException closed) {
                        return;
                    }
                }
            });
            closer.setDaemon(true);
            closer.start();
            showsStartupError();
        }
    }

    private void showsStartupError() {
        ActivityController<SplashScreenActivity> splash = openFromLauncher();
        View error = splash.get().findViewById(R.id.tv_splash_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        CharSequence title = ((TextView) splash.get().findViewById(R.id.error_title)).getText();
        assertFalse("the error has a title", title.length() == 0);
        assertNull("startup stops on the splash", shadowOf(splash.get()).getNextStartedActivity());
        System.out.println("TV splash error: " + title);
    }

    @Test
    public void b_startOpensTheHomeRowsOfTheCatalogue() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);

        ActivityController<SplashScreenActivity> splash = openFromLauncher();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash.get()).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        List<String> rowTitles = homeRowTitles();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains(rowTitles.get(0)));

        // The rows below the first come into view as the viewer moves down through them.
        VerticalGridView rows = main.findViewById(R.id.container_list);
        List<String> shown = new ArrayList<>();
        for (int row = 0; row < rowTitles.size(); row++) {
            rows.setSelectedPosition(row);
            String title = rowTitles.get(row);
            waitFor(() -> texts(main.getWindow().getDecorView()).contains(title));
            for (String text : texts(main.getWindow().getDecorView())) {
                if (!shown.contains(text)) shown.add(text);
            }
        }
        for (String title : rowTitles) {
            assertTrue("home shows the row " + title, shown.contains(title));
        }
        System.out.println("TV home screen shows: " + shown);
    }

    /** The splash opened by the Leanback launcher's intent. */
    private static ActivityController<SplashScreenActivity> openFromLauncher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        checkScreens();
        return Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
    }

    /** The titles of the catalogue's home collections, in order. */
    private static List<String> homeRowTitles() throws Exception {
        JSONObject catalogue = catalogue();
        JSONArray home = catalogue.getJSONArray("home");
        JSONArray collections = catalogue.getJSONArray("collections");
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < home.length(); i++) {
            for (int c = 0; c < collections.length(); c++) {
                JSONObject collection = collections.getJSONObject(c);
                if (home.getString(i).equals(collection.getString("id"))) {
                    titles.add(collection.getString("title"));
                }
            }
        }
        assertFalse(titles.isEmpty());
        return titles;
    }

}
