package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * The Search tab of the TV app: the viewer opens it from the navigation bar, types part of a show's
 * title, and the show comes up among the results the search service finds in the catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvSearchTabTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void aTypedQueryShowsTheMatchingShow() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);

        MainActivity main = openMain();

        // The Search item of the navigation bar (its title from the catalogue's menu).
        View bar = main.findViewById(R.id.mainNavigationBar);
        waitFor(() -> findText(bar, "Search") != null);
        View item = findText(bar, "Search");
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        item.performClick();

        waitFor(() -> main.findViewById(R.id.lb_search_text_editor) != null);
        // a word of the catalogue's first show's title
        String title = catalogue().getJSONArray("shows").getJSONObject(0).getString("title");
        ((EditText) main.findViewById(R.id.lb_search_text_editor)).setText(title.split(" ")[0].toLowerCase(java.util.Locale.US));

        View content = main.findViewById(R.id.content);
        waitFor(() -> findText(content, title) != null);
        assertTrue(texts(content).contains(title));
        System.out.println("TV search results: " + texts(content));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

}
