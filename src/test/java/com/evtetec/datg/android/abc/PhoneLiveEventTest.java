package com.evtetec.datg.android.abc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.evtetec.datg.android.AppProcess;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventActivity;
import com.evtetec.datg.android.abc.live.liveevent.LiveEventPlayerFragment;
import com.evtetec.datg.android.abc.main.MainActivity;
import com.evtetec.datg.novacorps.auth.AccessEnablerAuthenticationWorkflow;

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

import stubserver.StubServer;

/**
 * From the phone app's start, signed in with a TV provider and on Wi-Fi: home's row of live events shows the catalogue's
 * event; its tile opens the event's page with its title and competition, and the page's player plays the event. Its expand
 * button takes the player to full screen; when the event ends, the page's toolbar shows again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeformApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneLiveEventTest {

    private StubServer server;
    private final AppProcess.OpenScreens screens = new AppProcess.OpenScreens();

    @After
    public void stopServer() {
        screens.close();
        if (server != null) server.stop();
    }

    @Test
    public void anEventTileOpensTheEventPageAndItsPlayer() throws Exception {
        LiveEventActivity screen = playingEvent();
        System.out.println("[Live event] " + String.join(" | ", PhoneDriver.texts(screen.getWindow().getDecorView())));
    }

    @Test
    public void theEventEndingShowsThePagesToolbarAgain() throws Exception {
        LiveEventActivity screen = playingEvent();
        // the event's refreshed state is over: the player leaves playback
        screen.setupPostState();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.liveEventToolbar).getVisibility());
    }

    @Test
    public void theExpandButtonTakesThePlayerToFullScreen() throws Exception {
        LiveEventActivity screen = playingEvent();
        // the stream has started: the player hands rotation to the sensor
        PhoneDriver.waitFor(() -> screen.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        Fragment player = screen.getSupportFragmentManager().findFragmentById(R.id.liveEventPlayerContainer);
        player.getView().findViewById(R.id.expandButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.getRequestedOrientation());
    }

    /** From the start, signed in with a provider, the event's tile opens its page, which plays the event. */
    private LiveEventActivity playingEvent() throws Exception {
        screens.track();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        JSONObject event = PhoneDriver.catalogue().getJSONArray("events").getJSONObject(0);
        String title = event.getString("title");
        String competition = event.getString("competition");

        // A first launch, a provider of the catalogue signed in (the stand-in completes it), then the app opens again.
        PhoneDriver.openMain();
        String provider = PhoneDriver.catalogue().getJSONArray("distributors").getJSONObject(0).getString("id");
        AccessEnablerAuthenticationWorkflow.selectMvpd(new Mvpd(provider, provider, null, null, false, false, false));
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity main = PhoneDriver.openMain();

        // The viewer scrolls home down to the row of events and taps the event's tile.
        RecyclerView rows = main.findViewById(R.id.homeRowsRecyclerView);
        PhoneDriver.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        View tile = PhoneDriver.waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            View text = withText(main.getWindow().getDecorView(), title);
            return text == null ? null : ((View) text.getParent().getParent()).findViewById(R.id.eventImageView);
        });
        tile.performClick();

        Intent page = PhoneDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(LiveEventActivity.class.getName(), page.getComponent().getClassName());
        LiveEventActivity screen = Robolectric.buildActivity(LiveEventActivity.class, AppProcess.declared(page)).setup().get();
        PhoneDriver.waitFor(() -> PhoneDriver.texts(screen.getWindow().getDecorView()).contains(title)
                && PhoneDriver.texts(screen.getWindow().getDecorView()).contains(competition));

        // The event is on now: its player plays it, with its controls shown.
        PhoneDriver.waitFor(() -> {
            Fragment player = screen.getSupportFragmentManager().findFragmentById(R.id.liveEventPlayerContainer);
            return player instanceof LiveEventPlayerFragment && player.getView() != null
                    && player.getView().findViewById(R.id.liveControlsBar).getVisibility() == View.VISIBLE
                    && screen.findViewById(R.id.liveEventPlayerContainer).getVisibility() == View.VISIBLE;
        });
        return screen;
    }

    private static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
