/*
 * Checks three rules behind the phone's live features with Robolectric and a local stub server.
 * The first test fetches the schedule over HTTP, parses it into a Guide and checks which airing is
 * current at each lineup boundary against the catalogue's titles. The second shows the day picker
 * on a bare FragmentActivity and reads its list, its checked row and the date it reports. The
 * third opens the main screen and its live tab without signing in to any provider, then looks for
 * the sign-in prompt where the player would be. Each test that starts the server stores it in the
 * shared field, which the @After method stops.
 */
package com.evtetec.datg.android.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evtetec.datg.android.abc.live.LivePlayerFragment;
import com.evtetec.datg.android.abc.live.datedialog.DayPickerDialogFragment;
import com.evtetec.datg.android.abc.live.promptdialog.PromptDialogFragment;
import com.evtetec.datg.nebula.pluto.model.Airing;
import com.evtetec.datg.nebula.pluto.model.Channel;
import com.evtetec.datg.nebula.pluto.model.module.Guide;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import kotlin.Unit;
import stubserver.StubServer;

/**
 * The rules the phone's live jobs rest on: which airing is on now, which days the day picker
 * offers, and the sign-in prompt in place of the player while no TV provider is signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeformApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneLiveRulesTest {

    /**
     * Stays null in the day picker test, which never starts a server.
     */
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void onNowIsTheAiringThatHasStartedAndNotYetEnded() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // Today's local date as eight digits, used as both the start and the end day of the
        // schedule request.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // The "Z" pattern gives a sign and four digits, such as "+0530". A raw '+' in a query
        // string decodes as a space, so it is sent as "%2B0530"; a '-' offset passes unchanged.
        String offset = new SimpleDateFormat("Z", Locale.US).format(new Date()).replace("+", "%2B");
        try (InputStream in = new URL(server.baseUrl() + "/pluto/schedule?starttime=" + day + "-0000&endtime=" + day
                + "&offset=" + offset).openStream()) {
            // The "\\A" delimiter makes next() return the whole response body. Only the first
            // channel of the guide is checked.
            Channel channel = new Guide(new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()))
                    .getChannels().get(0);

            // At the start of each slot of the lineup (after the first), that slot's airing is on
            // now; a moment before, the one before it.
            JSONObject catalogue = PhoneDriver.catalogue();
            JSONArray lineup = catalogue.getJSONArray("lineup");
            // Starts at 1 because each slot is also checked against the slot before it.
            for (int i = 1; i < lineup.length(); i++) {
                // Each start is read as "hours:minutes"; seconds and milliseconds are zeroed
                // below.
                String[] start = lineup.getJSONObject(i).getString("start").split(":");
                // Calendar.getInstance() holds the current moment in the default time zone, so
                // setting the fields moves it to that time today.
                Calendar at = Calendar.getInstance();
                at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(start[0]));
                at.set(Calendar.MINUTE, Integer.parseInt(start[1]));
                at.set(Calendar.SECOND, 0);
                at.set(Calendar.MILLISECOND, 0);
                // For a slot starting at 14:30, the instant 14:30:00.000 must give this slot's
                // airing, and 14:29:59.999 (one millisecond earlier) must give the previous
                // slot's.
                assertEquals(title(catalogue, lineup.getJSONObject(i).getString("videoId")),
                        channel.getCurrentAiring(at.getTimeInMillis()).getProgram().getTitle());
                assertEquals(title(catalogue, lineup.getJSONObject(i - 1).getString("videoId")),
                        channel.getCurrentAiring(at.getTimeInMillis() - 1).getProgram().getTitle());
            }
        }
    }

    @Test
    public void dayPickerOffersTodayAndTheDaysAheadAndReportsTheChosenDay() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        List<Date> chosen = new ArrayList<>();
        // The picker is given tomorrow, so the checked row is 1, with today at row 0.
        DayPickerDialogFragment picker = DayPickerDialogFragment.Companion.newInstance(tomorrow.getTime());
        picker.setSelectionAction(date -> { chosen.add(date); return Unit.INSTANCE; });
        picker.show(activity.getSupportFragmentManager(), "DatePicker");
        shadowOf(Looper.getMainLooper()).idle();

        // Without schedule days in the config: today and the seven days after it; the schedule's
        // day is the one checked.
        AlertDialog dialog = (AlertDialog) picker.requireDialog();
        // Today plus the seven days after it makes 8 rows.
        assertEquals(8, dialog.getListView().getCount());
        assertEquals(1, dialog.getListView().getCheckedItemPosition());

        // Row 7, the last row, is seven days after today.
        dialog.getListView().performItemClick(null, 7, 7);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Calendar lastDay = Calendar.getInstance();
        lastDay.add(Calendar.DATE, 7);
        assertEquals(1, chosen.size());
        // The reported date must fall at midnight of that day. Comparing formatted strings ignores
        // seconds and milliseconds.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd 00:00", Locale.US).format(lastDay.getTime()),
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(chosen.get(0)));
    }

    @Test
    public void signedOutTheLiveTabAsksToSignInInsteadOfPlaying() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Reports an active, connected Wi-Fi network to the app.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = new StubServer().start(StubServer.DEFAULT_PORT);

        Fragment live = PhoneLiveTest.openLiveTab(PhoneDriver.openMain());
        // Polls until the live tab's player container holds a prompt that has been given its view.
        PromptDialogFragment prompt = PhoneDriver.waitFor(() -> {
            Fragment shown = live.getChildFragmentManager().findFragmentById(R.id.livePlayerContainer);
            return shown instanceof PromptDialogFragment && shown.getView() != null ? (PromptDialogFragment) shown : null;
        });
        // No live player fragment exists beside the prompt.
        assertTrue(live.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof LivePlayerFragment));
        // The schedule still shows what airs now.
        List<String> onNow = PhoneLiveTest.onNowNames();
        PhoneDriver.waitFor(() -> PhoneLiveTest.showsAny(live.getView().findViewById(R.id.mainScheduleView), onNow));

        // Its button starts the TV provider sign-in.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // The empty loop above drains activities started earlier, so the next started activity can
        // only come from this click.
        View signIn = prompt.requireView().findViewById(R.id.promptPrimaryButton);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        signIn.performClick();
        // Any activity started after the click passes; its class is not checked.
        assertNotNull(PhoneDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    /**
     * Gives null when no video has the id, so the assertEquals comparing titles then fails.
     */
    private static String title(JSONObject catalogue, String videoId) throws Exception {
        JSONArray videos = catalogue.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("id").equals(videoId)) return videos.getJSONObject(i).getString("title");
        }
        return null;
    }
}
