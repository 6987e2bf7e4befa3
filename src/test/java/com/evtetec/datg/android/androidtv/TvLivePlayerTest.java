/*
 * Drives the app end to end under Robolectric against a StubServer on its default port, plus a TLS
 * listener on 443. Robolectric records the intents an activity starts without launching them. So
 * the test reads each intent and builds the next screen by hand: main, then Live, then activation,
 * then Live again. The activation code read from the screen is posted to the server's authenticate
 * endpoint, standing in for the phone step. The test then waits for activation to finish and for
 * the rebuilt live screen's player to report playing. The server field is the only state the test
 * method and the teardown share.
 */
package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.datg.android.androidtv.activation.view.ActivationActivity;
import com.evtetec.datg.android.androidtv.live.player.LivePlayerPresenter;
import com.evtetec.datg.android.androidtv.live.view.LiveActivity;
import com.evtetec.datg.android.androidtv.main.NavigationBar;
import com.evtetec.datg.android.androidtv.main.NavigationItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * Signed out, the Live tab's channel offers Watch, which asks for a TV provider sign-in; once the shown code is used
 * (as the viewer's phone would), the live screen opens again and plays the channel through the player stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvLivePlayerTest {

    /**
     * Kept in a field so the teardown can stop it. It stays null if starting threw before the
     * assignment.
     */
    private StubServer server;

    @After
    public void stopServer() {
        // The null check stops the teardown from throwing over a server that never started.
        if (server != null) server.stop();
    }

    @Test
    public void signingInFromTheLiveTabPlaysTheChannel() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        server.startTls(443);

        MainActivity main = openMain();
        NavigationBar bar = main.findViewById(R.id.mainNavigationBar);
        bar.setSelectedItemByType(NavigationItem.NavigationItemType.LIVE, true, true);
        // A one-element array lets the polling lambdas store the intent they find, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        // setup runs the activity through create, start and resume with the recorded intent.
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, next[0]).setup().get();

        // Signed out, the locked channel's Watch button opens the activation screen; its code is used for the
        // catalogue's first provider.
        View[] button = new View[1];
        // isShown also requires every ancestor to be visible, so the click happens only once the
        // button is really on screen.
        waitFor(() -> (button[0] = live.findViewById(R.id.liveControlsPrimaryButton)) != null && button[0].isShown());
        button[0].performClick();
        // Other intents may be queued ahead of it, so polling continues until the activation
        // screen's intent comes up.
        waitFor(() -> (next[0] = shadowOf(live).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(ActivationActivity.class.getName()));
        assertEquals(ActivationActivity.class.getName(), next[0].getComponent().getClassName());
        ActivationActivity activation = Robolectric.buildActivity(ActivationActivity.class, next[0]).setup().get();
        // The builder is emptied at the start of each poll so that a partial read is not added to
        // the next one.
        StringBuilder code = new StringBuilder();
        waitFor(() -> {
            code.setLength(0);
            View plate = activation.findViewById(R.id.licensePlateCodeView);
            if (plate == null || plate.getVisibility() != View.VISIBLE) return false;
            // Each child of the plate holds one character, and they are concatenated in child
            // order.
            for (int i = 0; i < ((ViewGroup) plate).getChildCount(); i++) code.append(((TextView) ((ViewGroup) plate).getChildAt(i)).getText());
            // Posting waits until all seven characters are present.
            return code.length() == 7;
        });
        // With output enabled and a body written, HttpURLConnection sends a POST. The form carries
        // the code and the catalogue's first distributor id, and 204 shows the server accepted it.
        HttpURLConnection phone = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/authenticate").openConnection();
        phone.setDoOutput(true);
        String provider = catalogue().getJSONArray("distributors").getJSONObject(0).getString("id");
        phone.getOutputStream().write(("reg_code=" + code + "&mso_id=" + provider).getBytes(StandardCharsets.UTF_8));
        assertEquals(204, phone.getResponseCode());

        // Signed in, the activation screen opens the live screen again, which plays the channel.
        waitFor(activation::isFinishing);
        // Every queued intent is drained and only the last is kept, since the one that reopens the
        // live screen is the latest start.
        Intent started;
        while ((started = shadowOf(activation).getNextStartedActivity()) != null) next[0] = started;
        assertEquals(LiveActivity.class.getName(), next[0].getComponent().getClassName());
        LiveActivity playing = Robolectric.buildActivity(LiveActivity.class, next[0]).setup().get();
        waitFor(() -> {
            // Reads the private presenter field by reflection; it may still be null on early
            // polls, so the check waits for it before asking whether it is playing.
            LivePlayerPresenter player = ReflectionHelpers.getField(playing, "livePlayerPresenter");
            return player != null && player.isPlaying();
        });
    }
}
