package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.evtetec.datg.android.androidtv.TvDriver.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.evtetec.datg.android.androidtv.account.oneid.OneIdAccountFragment;
import com.evtetec.datg.android.androidtv.common.BaseActivity;
import com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity;
import com.evtetec.datg.android.androidtv.main.NavigationBar;
import com.evtetec.datg.android.androidtv.main.NavigationItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * Settings tab, OneID account section: its Sign In shows the license plate with the identity stand-in's code; once
 * the code is used for an email (as the viewer's phone would), the login reaches the TV over the FastCast socket, the
 * section names the account from the guest's data, and its Sign Out logs out at the stand-in. Signed out, the My
 * List button of a show page's key information offers the upsell, whose Sign In opens the same license plate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "w960dp-h540dp-land-television")
public class TvOneIdSignInTest {

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void signInWithTheShownCodeOutAndFromTheMyListUpsell() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        server.startTls(443);
        JSONObject catalogue = catalogue();
        JSONObject section = null;
        JSONArray sections = catalogue.getJSONArray("account");
        for (int i = 0; i < sections.length(); i++) {
            if ("oneid_menu".equals(sections.getJSONObject(i).getString("name"))) section = sections.getJSONObject(i);
        }
        JSONObject signedOut = section.getJSONArray("modules").getJSONObject(0), signedIn = section.getJSONArray("modules").getJSONObject(1);

        MainActivity main = openMain();
        View navigationBar = main.findViewById(R.id.mainNavigationBar);
        waitFor(() -> menuItem(navigationBar, "Settings") != null);
        menuItem(navigationBar, "Settings").performClick();
        waitFor(() -> main.findViewById(R.id.accountSideBar) != null);
        menuItem(main.findViewById(R.id.accountSideBar), section.getString("title")).performClick();

        // The section offers sign-in; its Sign In shows the stand-in's code.
        String signInText = signedOut.getJSONArray("buttons").getJSONObject(1).getString("title");
        TextView[] signIn = new TextView[1];
        waitFor(() -> (signIn[0] = textView(oneIdSection(main), signInText)) != null);
        signIn[0].performClick();
        String code = shownCode(oneIdSection(main));

        // The viewer uses the code on the phone; the TV finds the account signed in and names it (the guest's data).
        String email = "viewer@example.com";
        HttpURLConnection phone = (HttpURLConnection) new URL(server.baseUrl() + "/oneid/license-plate/" + code).openConnection();
        phone.setDoOutput(true);
        phone.getOutputStream().write(("email=" + email).getBytes(StandardCharsets.UTF_8));
        assertEquals(204, phone.getResponseCode());
        String header = signedIn.getString("title").replace("%oneid_account_name%", email.split("@")[0]);
        waitFor(() -> texts(oneIdSection(main)).contains(header));

        // Sign Out, confirmed in its prompt, logs out at the stand-in and the section offers sign-in again.
        String signOutText = signedIn.getJSONArray("buttons").getJSONObject(0).getString("title");
        textView(oneIdSection(main), signOutText).performClick();
        DialogFragment[] prompt = new DialogFragment[1];
        waitFor(() -> (prompt[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(BaseActivity.Companion.getPROMPT_DIALOG_TAG())) != null);
        String confirm = catalogue.getJSONObject("messages").getJSONObject("en").getString("oneIdAccountSignOutPrimaryButton");
        textView(prompt[0].getDialog().getWindow().getDecorView(), confirm).performClick();
        waitFor(() -> server.oneIdLogouts().size() == 1 && textView(oneIdSection(main), signInText) != null);

        // A show page's My List adds the show and, signed out, offers the upsell, whose Sign In shows a license plate.
        JSONObject show = null;
        JSONArray shows = catalogue.getJSONArray("shows");
        for (int i = 0; i < shows.length() && show == null; i++) if (shows.getJSONObject(i).has("myList")) show = shows.getJSONObject(i);
        JSONArray menu = catalogue.getJSONArray("menu");
        for (int i = 0; i < menu.length(); i++) {
            if ("home".equals(menu.getJSONObject(i).getString("type"))) menuItem(navigationBar, menu.getJSONObject(i).getString("title")).performClick();
        }
        ContentDetailsActivity page = openPage(main, show.getString("title"));
        View decor = page.getWindow().getDecorView();
        View[] myList = new View[1];
        waitFor(() -> (myList[0] = firstVisible(decor, R.id.keyInformationSecondaryButton)) != null);
        myList[0].performClick();
        // The button's animation plays (the main looper's clock goes on while the test waits), then the upsell opens.
        View[] upsellSignIn = new View[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return (upsellSignIn[0] = firstVisible(decor, R.id.oneIdUpsellSignIn)) != null;
        });
        upsellSignIn[0].performClick();
        assertFalse(code.equals(shownCode(decor)));
    }

    @Test
    public void aClosedMainScreenNoLongerFollowsTheSignIn() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        server.startTls(443);
        MainActivity main = openMain();

        // An earlier main screen, left on the Live tab, is closed.
        ActivityController<MainActivity> closed = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup();
        ((NavigationBar) closed.get().findViewById(R.id.mainNavigationBar)).setSelectedItemByType(NavigationItem.NavigationItemType.LIVE, true, true);
        waitFor(() -> shadowOf(closed.get()).getNextStartedActivity() != null);
        closed.pause().stop().destroy();
        shadowOf(closed.get()).clearNextStartedActivities();

        // The viewer signs in with OneID on the open main screen.
        JSONObject section = null;
        JSONArray sections = catalogue().getJSONArray("account");
        for (int i = 0; i < sections.length(); i++) {
            if ("oneid_menu".equals(sections.getJSONObject(i).getString("name"))) section = sections.getJSONObject(i);
        }
        View navigationBar = main.findViewById(R.id.mainNavigationBar);
        waitFor(() -> menuItem(navigationBar, "Settings") != null);
        menuItem(navigationBar, "Settings").performClick();
        waitFor(() -> main.findViewById(R.id.accountSideBar) != null);
        menuItem(main.findViewById(R.id.accountSideBar), section.getString("title")).performClick();
        String signInText = section.getJSONArray("modules").getJSONObject(0).getJSONArray("buttons").getJSONObject(1).getString("title");
        TextView[] signIn = new TextView[1];
        waitFor(() -> (signIn[0] = textView(oneIdSection(main), signInText)) != null);
        signIn[0].performClick();
        HttpURLConnection phone = (HttpURLConnection) new URL(server.baseUrl() + "/oneid/license-plate/" + shownCode(oneIdSection(main))).openConnection();
        phone.setDoOutput(true);
        phone.getOutputStream().write("email=viewer@example.com".getBytes(StandardCharsets.UTF_8));
        assertEquals(204, phone.getResponseCode());
        String header = section.getJSONArray("modules").getJSONObject(1).getString("title").replace("%oneid_account_name%", "viewer");
        waitFor(() -> texts(oneIdSection(main)).contains(header));

        // The closed screen does not open its tab again.
        assertNull(shadowOf(closed.get()).getNextStartedActivity());

        // Signed out again, as a new process starts.
        textView(oneIdSection(main), section.getJSONArray("modules").getJSONObject(1).getJSONArray("buttons").getJSONObject(0).getString("title")).performClick();
        DialogFragment[] prompt = new DialogFragment[1];
        waitFor(() -> (prompt[0] = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(BaseActivity.Companion.getPROMPT_DIALOG_TAG())) != null);
        textView(prompt[0].getDialog().getWindow().getDecorView(),
                catalogue().getJSONObject("messages").getJSONObject("en").getString("oneIdAccountSignOutPrimaryButton")).performClick();
        waitFor(() -> server.oneIdLogouts().size() == 1 && textView(oneIdSection(main), signInText) != null);
    }

    /** The 6-character code the license plate under [view] shows, once it shows one. */
    private static String shownCode(View view) {
        StringBuilder code = new StringBuilder();
        waitFor(() -> {
            code.setLength(0);
            View plate = firstVisible(view, R.id.licensePlateCodeView);
            for (int i = 0; plate != null && i < ((ViewGroup) plate).getChildCount(); i++) code.append(((TextView) ((ViewGroup) plate).getChildAt(i)).getText());
            return code.toString().trim().length() == 6;
        });
        assertTrue(code.toString().matches("[A-Z0-9]{6}"));
        return code.toString();
    }

    /** The view of the OneID section the account screen shows now (it reloads when the sign-in changes). */
    private static View oneIdSection(MainActivity main) {
        for (Fragment account : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : account.isResumed() && !account.isRemoving() ? account.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
                if (child instanceof OneIdAccountFragment && child.isResumed() && !child.isRemoving()) return child.getView();
            }
        }
        return new View(main);
    }
}
