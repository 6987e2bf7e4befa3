package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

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

    private static final long STARTUP_TIMEOUT_MS = 20_000;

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
        waitFor(() -> shownTexts(main).contains(rowTitles.get(0)));

        // The rows below the first come into view as the viewer moves down through them.
        VerticalGridView rows = main.findViewById(R.id.container_list);
        List<String> shown = new ArrayList<>();
        for (int row = 0; row < rowTitles.size(); row++) {
            rows.setSelectedPosition(row);
            String title = rowTitles.get(row);
            waitFor(() -> shownTexts(main).contains(title));
            for (String text : shownTexts(main)) {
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
        return Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
    }

    /** The titles of the catalogue's home collections, in order. */
    private static List<String> homeRowTitles() throws Exception {
        JSONObject catalogue;
        try (InputStream in = TvAppStartTest.class.getResourceAsStream("/stubserver/catalogue.json")) {
            assertNotNull(in);
            catalogue = new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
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

    /** Every text the screen shows now. */
    private static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper (where the startup's results arrive) until [done] holds. */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + STARTUP_TIMEOUT_MS;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
