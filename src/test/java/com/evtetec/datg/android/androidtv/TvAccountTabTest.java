package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The Settings tab of the TV's navigation bar opens the account screen: a side bar with the
 * catalogue's account sections, and the selected section beside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvAccountTabTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void settingsTabShowsTheAccountSections() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        JSONObject catalogue = catalogue();

        MainActivity main = openMain();

        // The viewer presses the Settings item of the navigation bar.
        String tabTitle = null;
        JSONArray menu = catalogue.getJSONArray("menu");
        for (int i = 0; i < menu.length(); i++) {
            if ("account".equals(menu.getJSONObject(i).getString("type"))) tabTitle = menu.getJSONObject(i).getString("title");
        }
        View navigationBar = main.findViewById(R.id.mainNavigationBar);
        String tab = tabTitle;
        waitFor(() -> menuItem(navigationBar, tab) != null);
        menuItem(navigationBar, tab).performClick();

        // The account screen lists each section of the catalogue.
        waitFor(() -> main.findViewById(R.id.accountSideBar) != null);
        View sideBar = main.findViewById(R.id.accountSideBar);
        JSONArray sections = catalogue.getJSONArray("account");
        JSONObject settings = null;
        for (int i = 0; i < sections.length(); i++) {
            String title = sections.getJSONObject(i).getString("title");
            assertNotNull("the account screen lists " + title, menuItem(sideBar, title));
            if ("settings".equals(sections.getJSONObject(i).getString("name"))) settings = sections.getJSONObject(i);
        }

        // Selecting the settings section shows the setting its layout holds, with its button.
        menuItem(sideBar, settings.getString("title")).performClick();
        JSONObject setting = settings.getJSONArray("modules").getJSONObject(0);
        View content = main.findViewById(R.id.accountContentContainer);
        waitFor(() -> texts(content).contains(setting.optString("title")));
        assertTrue(texts(content).contains(setting.getJSONArray("buttons").getJSONObject(0).getString("title")));
        System.out.println("TV account screen shows: " + texts(sideBar) + " " + texts(content));
    }

}
