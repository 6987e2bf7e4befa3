package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.datg.android.androidtv.activation.view.ActivationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/**
 * Settings tab, TV Provider section: its Sign In button opens the activation screen, whose license plate shows the
 * registration code the stand-in gives (Adobe clientless sign-in at the code's fixed https host, which stubs/hosts
 * maps to the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvProviderSignInTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void signInFromSettingsShowsARegistrationCode() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        server.startTls(443);

        MainActivity main = openMain();

        // Settings tab, then the TV Provider section of its side bar.
        View navigationBar = main.findViewById(R.id.mainNavigationBar);
        waitFor(() -> menuItem(navigationBar, "Settings") != null);
        menuItem(navigationBar, "Settings").performClick();
        waitFor(() -> main.findViewById(R.id.accountSideBar) != null);
        menuItem(main.findViewById(R.id.accountSideBar), "TV Provider").performClick();

        // Signed out, the section offers Sign In; it opens the activation screen.
        View content = main.findViewById(R.id.accountContentContainer);
        TextView[] signIn = new TextView[1];
        waitFor(() -> (signIn[0] = textView(content, "Sign In")) != null);
        signIn[0].performClick();
        Intent activation = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), activation.getComponent().getClassName());
        ActivationActivity screen = Robolectric.buildActivity(ActivationActivity.class, activation).setup().get();

        // The license plate shows the stand-in's registration code, one character per cell.
        StringBuilder code = new StringBuilder();
        waitFor(() -> {
            code.setLength(0);
            View plate = screen.findViewById(R.id.licensePlateCodeView);
            if (plate == null || plate.getVisibility() != View.VISIBLE) return false;
            for (int i = 0; i < ((ViewGroup) plate).getChildCount(); i++) code.append(((TextView) ((ViewGroup) plate).getChildAt(i)).getText());
            return code.length() == 7;
        });
        assertTrue(code.toString().matches("[A-Z0-9]{7}"));
        System.out.println("TV provider sign-in shows the code " + code);
    }

    /** The shown text view under [view] whose text is [text]. */
    private static TextView textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

}
