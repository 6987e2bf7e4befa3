package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment;
import com.evtetec.datg.android.androidtv.activation.view.ActivationActivity;
import com.evtetec.datg.android.androidtv.common.BaseActivity;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * Settings tab, TV Provider section: its Sign In button opens the activation screen, whose license plate shows the
 * registration code the stand-in gives (Adobe clientless sign-in at the code's fixed https host, which stubs/hosts
 * maps to the stand-in). Once the code is used for a provider (as the viewer's phone would), the screen's polling
 * finds the viewer signed in and closes; the section shows the provider, and its Sign Out signs out.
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
    public void signInWithTheShownCodeAndOut() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        server.startTls(443);

        MainActivity main = openMain();

        // Settings tab, then the TV Provider section of its side bar.
        View navigationBar = main.findViewById(R.id.mainNavigationBar);
        waitFor(() -> menuItem(navigationBar, "Settings") != null);
        menuItem(navigationBar, "Settings").performClick();
        waitFor(() -> main.findViewById(R.id.accountSideBar) != null);
        View sideBar = main.findViewById(R.id.accountSideBar);
        menuItem(sideBar, "TV Provider").performClick();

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

        // The viewer's phone uses the code for the catalogue's first provider; the screen's polling closes it.
        JSONObject provider = catalogue().getJSONArray("distributors").getJSONObject(0);
        JSONObject messages = catalogue().getJSONObject("messages").getJSONObject("en");
        HttpURLConnection phone = (HttpURLConnection) new URL(server.baseUrl() + "/api/v1/authenticate").openConnection();
        phone.setDoOutput(true);
        phone.getOutputStream().write(("reg_code=" + code + "&mso_id=" + provider.getString("id")).getBytes(StandardCharsets.UTF_8));
        assertEquals(204, phone.getResponseCode());
        waitFor(screen::isFinishing);
        // The main screen, still shown here, reloads its account screen on the new sign-in, then again on the result.
        waitFor(() -> main.findViewById(R.id.accountSideBar) != sideBar);
        shadowOf(main).receiveResult(activation, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());

        // The account screen reloads on its TV Provider section, which names the provider and offers Sign Out, whose
        // prompt signs out.
        String name = provider.getString("name");
        waitFor(() -> texts(section(main)).stream().anyMatch(t -> t.contains(name)));
        // Each sign-in change may reload the account screen once more; the button is pressed once that has settled.
        long settled = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > settled && texts(section(main)).stream().anyMatch(t -> t.contains(name)));
        TextView signOut = textView(section(main), messages.getString("tvProviderAuthenticatedButton"));
        signOut.requestFocus();
        signOut.performClick();
        DialogFragment[] prompt = new DialogFragment[1];
        waitFor(() -> (prompt[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(BaseActivity.Companion.getPROMPT_DIALOG_TAG())) != null);
        textView(prompt[0].getDialog().getWindow().getDecorView(), messages.getString("tvProviderSignOutSecondaryButton")).performClick();
        String signInText = messages.getString("tvProviderUnauthenticatedButton");
        // The section offers Sign In again.
        waitFor(() -> textView(section(main), signInText) != null);
    }

    /** The view of the TV Provider section the account screen shows now (it reloads when the sign-in changes). */
    private static View section(MainActivity main) {
        for (Fragment account : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : account.isResumed() && !account.isRemoving() ? account.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (child instanceof TvProviderFragment && child.isResumed() && !child.isRemoving()) return child.getView();
            }
        }
        return new View(main);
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
