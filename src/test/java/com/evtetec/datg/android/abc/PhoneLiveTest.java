package com.evtetec.datg.android.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.evtetec.datg.android.abc.details.TabletContentDetailsActivity;
import com.evtetec.datg.android.abc.live.LivePlayerFragment;
import com.evtetec.datg.android.abc.main.MainActivity;
import com.evtetec.datg.android.abc.main.TabletMainActivity;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

/**
 * The phone app's Live tab from the start: the schedule of what airs now and of a day chosen in
 * the day picker, the channel playing for a viewer signed in with a TV provider, and the same tab
 * on a tablet. The device is on Wi-Fi (the app's default setting plays video on Wi-Fi only).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeformApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneLiveTest {

    private StubServer server;
    private final com.evtetec.datg.android.AppProcess.OpenScreens screens = new com.evtetec.datg.android.AppProcess.OpenScreens();

    @Before
    public void startOnWifi() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        screens.track();
    }

    @After
    public void stopServer() {
        screens.close();
        server.stop();
    }

    @Test
    public void liveTabShowsWhatAirsNowAndTheScheduleOfAChosenDay() throws Exception {
        Fragment live = openLiveTab(PhoneDriver.openMain());
        List<String> onNow = onNowNames();
        PhoneDriver.waitFor(() -> showsAny(live.getView().findViewById(R.id.mainScheduleView), onNow));

        // The schedule's day header opens the day picker; the day after today is chosen.
        View header = (View) live.getView().findViewById(R.id.guideHeaderTextView).getParent();
        header.performClick();
        DialogFragment picker = PhoneDriver.waitFor(() ->
                (DialogFragment) live.getChildFragmentManager().findFragmentByTag("DatePicker"));
        AlertDialog dialog = (AlertDialog) picker.requireDialog();
        int today = dialog.getListView().getCheckedItemPosition();
        dialog.getListView().performItemClick(null, today + 1, today + 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String tomorrowHeader = new SimpleDateFormat("EE\nMM/dd", Locale.US).format(tomorrow.getTime());
        TextView headerText = live.getView().findViewById(R.id.guideHeaderTextView);
        PhoneDriver.waitFor(() -> tomorrowHeader.equals(headerText.getText().toString())
                && showsAny(live.getView().findViewById(R.id.mainScheduleView), onNow));
        System.out.println("[Live] " + String.join(" | ", PhoneDriver.texts(live.getView())));
    }

    @Test
    public void signedInWithATvProviderTheChannelPlaysWhatAirsNow() throws Exception {
        // A first launch; the viewer picks a provider of the catalogue, whose sign-in the stand-in
        // completes; then the app is opened again.
        PhoneDriver.openMain();
        String provider = PhoneDriver.catalogue().getJSONArray("distributors").getJSONObject(0).getString("id");
        AccessEnablerAuthenticationWorkflow.selectMvpd(new Mvpd(provider, provider, null, null, false, false, false));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment live = openLiveTab(PhoneDriver.openMain());
        List<String> onNow = onNowNames();
        // The controls show as the channel is handed to the player; the airing's title and the
        // stream's surface follow once the presenter has them.
        PhoneDriver.waitFor(() -> {
            Fragment shown = live.getChildFragmentManager().findFragmentById(R.id.livePlayerContainer);
            return shown instanceof LivePlayerFragment && shown.getView() != null
                    && shown.getView().findViewById(R.id.liveControlsBar).getVisibility() == View.VISIBLE
                    && onNow.contains(((TextView) shown.getView().findViewById(R.id.liveMetadataTitle)).getText().toString())
                    && shown.getView().findViewById(R.id.videoPlayerSurfaceView).getVisibility() == View.VISIBLE;
        });
    }

    @Test
    @Config(qualifiers = "sw720dp-w1024dp-h768dp-land")
    public void onATabletTheStartOpensTheTabletScreens() throws Exception {
        MainActivity main = PhoneDriver.openMain();
        assertTrue(main instanceof TabletMainActivity);

        // A show tile on home opens the tablet's details screen.
        String show = PhoneDriver.catalogue().getJSONArray("shows").getJSONObject(0).getString("title");
        View tile = PhoneDriver.waitFor(() -> clickableShowing(main.findViewById(R.id.mainContent), show));
        tile.performClick();
        Intent details = PhoneDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(TabletContentDetailsActivity.class.getName(), details.getComponent().getClassName());

        Fragment live = openLiveTab(main);
        List<String> onNow = onNowNames();
        PhoneDriver.waitFor(() -> showsAny(live.getView().findViewById(R.id.mainScheduleView), onNow));
    }

    /** The tile under [view] that is named [text]: the tappable view nearest to that text. */
    private static View clickableShowing(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                View tappable = withClickListener(v);
                if (tappable != null) return tappable;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withClickListener(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withClickListener(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the Live item of the bottom navigation; gives the tab's fragment once it is shown. */
    static Fragment openLiveTab(MainActivity main) {
        main.findViewById(R.id.bottom_nav_live).performClick();
        return PhoneDriver.waitFor(() -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mainContent);
            return shown != null && shown.getView() != null && shown.getView().findViewById(R.id.mainScheduleView) != null ? shown : null;
        });
    }

    /**
     * The names of the catalogue video that the lineup airs now (the lineup is in local time): its
     * title and its show's title (the schedule names an episode by its show).
     */
    static List<String> onNowNames() throws Exception {
        JSONObject catalogue = PhoneDriver.catalogue();
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        JSONArray lineup = catalogue.getJSONArray("lineup");
        String videoId = null;
        for (int i = 0; i < lineup.length(); i++) {
            String[] start = lineup.getJSONObject(i).getString("start").split(":");
            if (Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1]) <= minute) videoId = lineup.getJSONObject(i).getString("videoId");
        }
        List<String> names = new ArrayList<>();
        JSONArray videos = catalogue.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            if (videos.getJSONObject(i).getString("id").equals(videoId)) {
                names.add(videos.getJSONObject(i).getString("title"));
                JSONArray shows = catalogue.getJSONArray("shows");
                for (int j = 0; j < shows.length(); j++) {
                    if (shows.getJSONObject(j).getString("id").equals(videos.getJSONObject(i).getString("showId"))) {
                        names.add(shows.getJSONObject(j).getString("title"));
                    }
                }
            }
        }
        return names;
    }

    /** Whether [view] shows one of [names]. */
    static boolean showsAny(View view, List<String> names) {
        List<String> texts = PhoneDriver.texts(view);
        for (String name : names) if (texts.contains(name)) return true;
        return false;
    }
}
