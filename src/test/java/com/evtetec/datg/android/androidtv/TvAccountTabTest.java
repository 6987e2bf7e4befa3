package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import stubserver.StubServer;

/**
 * The Settings tab of the TV's navigation bar opens the account screen: a side bar with the
 * catalogue's account sections, and the selected section beside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvAccountTabTest {

    private static final long TIMEOUT_MS = 20_000;

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void settingsTabShowsTheAccountSections() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        JSONObject catalogue = catalogue();

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        // The viewer presses the Settings item of the navigation bar.
        String tabTitle = null;
        JSONArray menu = catalogue.getJSONArray("menu");
        for (int i = 0; i < menu.length(); i++) {
            if ("account".equals(menu.getJSONObject(i).getString("type"))) tabTitle = menu.getJSONObject(i).getString("title");
        }
        View navigationBar = main.findViewById(R.id.mainNavigationBar);
        String tab = tabTitle;
        waitFor(() -> itemTitled(navigationBar, tab) != null);
        itemTitled(navigationBar, tab).performClick();

        // The account screen lists each section of the catalogue.
        waitFor(() -> main.findViewById(R.id.accountSideBar) != null);
        View sideBar = main.findViewById(R.id.accountSideBar);
        JSONArray sections = catalogue.getJSONArray("account");
        JSONObject settings = null;
        for (int i = 0; i < sections.length(); i++) {
            String title = sections.getJSONObject(i).getString("title");
            assertNotNull("the account screen lists " + title, itemTitled(sideBar, title));
            if ("settings".equals(sections.getJSONObject(i).getString("name"))) settings = sections.getJSONObject(i);
        }

        // Selecting the settings section shows the setting its layout holds, with its button.
        itemTitled(sideBar, settings.getString("title")).performClick();
        JSONObject setting = settings.getJSONArray("modules").getJSONObject(0);
        View content = main.findViewById(R.id.accountContentContainer);
        waitFor(() -> texts(content).contains(setting.optString("title")));
        assertTrue(texts(content).contains(setting.getJSONArray("buttons").getJSONObject(0).getString("title")));
        System.out.println("TV account screen shows: " + texts(sideBar) + " " + texts(content));
    }

    private static JSONObject catalogue() throws Exception {
        try (InputStream in = TvAccountTabTest.class.getResourceAsStream("/stubserver/catalogue.json")) {
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    /** The menu item of [menu] (navigation bar or side bar) whose title is [title]. */
    private static View itemTitled(View menu, String title) {
        if (menu instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) menu;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                TextView name = child.findViewById(R.id.navTitle);
                if (child.getTag() != null && name != null && title.contentEquals(name.getText())) return child;
                View found = itemTitled(child, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts shown under [view]. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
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
