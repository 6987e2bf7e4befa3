package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evtetec.datg.android.androidtv.live.view.LiveActivity;
import com.evtetec.datg.android.androidtv.main.NavigationBar;
import com.evtetec.datg.android.androidtv.main.NavigationItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import stubserver.StubServer;

/**
 * The Live tab of the TV app's navigation bar opens the live screen, whose controls, schedule and
 * On Now row show what the channel airs now in the catalogue's daily lineup, under a header of the times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvLiveTabTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void liveTabShowsWhatIsOnNow() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);

        MainActivity main = openMain();

        String[] onNow = onNowInLineup();
        NavigationBar bar = main.findViewById(R.id.mainNavigationBar);
        bar.setSelectedItemByType(NavigationItem.NavigationItemType.LIVE, true, true);
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(LiveActivity.class.getName(), next[0].getComponent().getClassName());

        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, next[0]).setup().get();
        View schedule = live.findViewById(R.id.liveControlsSchedule);
        // the header names the airing by its show, the schedule an episode's by its show (beside its numbers), a movie's by its title
        waitFor(() -> texts(schedule).contains(onNow[1]));
        assertEquals(onNow[0], ((TextView) live.findViewById(R.id.liveControlsTitle)).getText().toString());
        // The On Now row has the channel's tile, with what it airs now.
        View onNowRow = live.findViewById(R.id.liveControlsOnNowRow);
        waitFor(() -> texts(onNowRow).contains(onNow[0]));
        System.out.println("TV live schedule shows: " + texts(schedule));
        // The schedule's time header marks the half hours, from the one under way now.
        View header = live.findViewById(R.id.scheduleViewLegacyColumnHeaderRecycler);
        waitFor(() -> texts(header).contains(halfHourNow()));
    }

    /** The start of the half hour under way, as the time header writes it. */
    private static String halfHourNow() {
        LocalTime now = LocalTime.now();
        return now.withMinute(now.getMinute() / 30 * 30).format(DateTimeFormatter.ofPattern("h:mm a", Locale.US));
    }

    /**
     * The show title of the lineup's video airing now, and the title the schedule gives it (the lineup is in the device's
     * zone, as the app asks for it).
     */
    private static String[] onNowInLineup() throws Exception {
        JSONObject catalogue = catalogue();
        int minute = LocalTime.now().toSecondOfDay() / 60;
        JSONArray lineup = catalogue.getJSONArray("lineup");
        for (int i = 0; i < lineup.length(); i++) {
            JSONObject slot = lineup.getJSONObject(i);
            int start = LocalTime.parse(slot.getString("start")).toSecondOfDay() / 60;
            if (start <= minute && minute < start + slot.getInt("minutes")) {
                JSONArray videos = catalogue.getJSONArray("videos");
                for (int v = 0; v < videos.length(); v++) {
                    if (!videos.getJSONObject(v).getString("id").equals(slot.getString("videoId"))) continue;
                    JSONArray shows = catalogue.getJSONArray("shows");
                    for (int s = 0; s < shows.length(); s++) {
                        if (shows.getJSONObject(s).getString("id").equals(videos.getJSONObject(v).getString("showId"))) {
                            String show = shows.getJSONObject(s).getString("title");
                            return new String[]{show, videos.getJSONObject(v).has("episode") ? show : videos.getJSONObject(v).getString("title")};
                        }
                    }
                }
            }
        }
        throw new AssertionError("nothing on now in the lineup");
    }

}
