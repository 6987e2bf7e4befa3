package com.evtetec.datg.android.androidtv;

import static com.evtetec.datg.android.androidtv.TvDriver.*;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evtetec.datg.android.androidtv.account.tvprovider.TvProviderFragment;
import com.evtetec.datg.android.androidtv.common.BaseActivity;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        JSONObject provider = signInWithTheFirstProvider(main, server);
        JSONObject messages = catalogue().getJSONObject("messages").getJSONObject("en");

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

}
