package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.evtetec.datg.android.androidtv.live.liveevent.LiveEventActivity;
import com.evtetec.datg.android.androidtv.main.NavigationBar;
import com.evtetec.datg.android.androidtv.main.NavigationItem;
import com.evtetec.datg.novacorps.player.MediaPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * On the home screen the viewer moves to the row of live events and clicks the catalogue's event: the event's page
 * opens with its title and competition; signed out, its player's error offers to try again. Signed in with a TV
 * provider (Settings, the activation screen's code used as the viewer's phone would), the event's player plays the
 * event's live stream (the stand-in's entitlement for the event's id while it is live).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvLiveEventTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void anEventTileOpensItsPageWhosePlayerPlaysOnceSignedIn() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        server.startTls(443);
        JSONObject catalogue = catalogue();
        JSONObject event = catalogue.getJSONArray("events").getJSONObject(0);
        JSONArray home = catalogue.getJSONArray("home");
        int row = -1;
        JSONArray collections = catalogue.getJSONArray("collections");
        for (int i = 0; i < collections.length(); i++) {
            JSONObject c = collections.getJSONObject(i);
            if (c.getJSONArray("items").toString().contains("event:" + event.getString("id"))) {
                for (int r = 0; r < home.length(); r++) if (home.getString(r).equals(c.getString("id"))) row = r;
            }
        }
        assertTrue("a home row holds the event", row >= 0);

        MainActivity main = openMain();
        String title = event.getString("title");
        // Signed out, the event's page names the event and its competition; its player's error offers to try again.
        LiveEventActivity screen = openEvent(main, row, title);
        waitFor(() -> screen.findViewById(R.id.liveEventError).getVisibility() == View.VISIBLE);
        assertEquals(title, ((TextView) screen.findViewById(R.id.liveEventTitle)).getText().toString());
        assertEquals(event.getString("competition"), ((TextView) screen.findViewById(R.id.liveEventSecondaryTitle)).getText().toString());
        assertTrue(texts(screen.findViewById(R.id.liveEventError)).contains(screen.getString(R.string.live_event_retry)));
        System.out.println("TV live event page shows: " + texts(screen.getWindow().getDecorView()));
        screen.finish();

        // Signed in with a TV provider, the viewer goes home again and opens the event: its player plays the event.
        signInWithTheFirstProvider(main, server);
        ((NavigationBar) main.findViewById(R.id.mainNavigationBar)).setSelectedItemByType(NavigationItem.NavigationItemType.HOME, true, true);
        LiveEventActivity playing = openEvent(main, row, title);
        waitFor(() -> {
            MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(playing, "presenter"), "player");
            return player != null && player.isPlaying();
        });
        assertEquals(View.GONE, playing.findViewById(R.id.liveEventError).getVisibility());
    }

    /** Moves down home's rows to [row] and clicks the tile titled [title]: the event's page it opens. */
    private static LiveEventActivity openEvent(MainActivity main, int row, String title) {
        VerticalGridView[] rows = new VerticalGridView[1];
        waitFor(() -> (rows[0] = main.findViewById(R.id.container_list)) != null
                && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() > row);
        for (int r = 0; r <= row; r++) {
            rows[0].setSelectedPosition(r);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        View[] tile = new View[1];
        waitFor(() -> (tile[0] = clickableWithText(main.getWindow().getDecorView(), title)) != null);
        tile[0].requestFocus();
        tile[0].performClick();
        Intent[] page = new Intent[1];
        waitFor(() -> (page[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LiveEventActivity.class.getName(), page[0].getComponent().getClassName());
        return Robolectric.buildActivity(LiveEventActivity.class, page[0]).setup().get();
    }
}
