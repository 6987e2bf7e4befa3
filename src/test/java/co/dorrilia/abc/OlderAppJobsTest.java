/*
 * Robolectric tests that drive the app's screens the way a user does, mostly through OlderDriver's
 * static helpers: start at home (or the splash), tap a menu entry or row, follow the activity that
 * tap started, then wait until expected text shows up. The looper runs in paused mode, so queued
 * UI work runs only when a helper or the test idles it. Checks therefore go through await and
 * shows, which keep trying until their condition holds rather than asserting at once. Expected
 * texts are read from OlderDriver.catalogue(), the same JSON the rule's server answers with, so
 * the tests follow whatever that catalogue holds.
 */
package co.dorrilia.abc;

import static co.dorrilia.abc.OlderDriver.await;
import static co.dorrilia.abc.OlderDriver.follow;
import static co.dorrilia.abc.OlderDriver.laidOut;
import static co.dorrilia.abc.OlderDriver.landingOf;
import static co.dorrilia.abc.OlderDriver.shows;
import static co.dorrilia.abc.OlderDriver.startToHome;
import static co.dorrilia.abc.OlderDriver.tapMenu;
import static co.dorrilia.abc.OlderDriver.tapRow;
import static co.dorrilia.abc.OlderDriver.texts;
import static co.dorrilia.abc.OlderDriver.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtetec.datg.android.AppProcess;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.settings.SettingsActivity;
import co.dorrilia.abc.settings.SettingsUrls;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.ui.ForceUpdateActivity;
import com.go.freeform.ui.HomeActivity;
import com.go.freeform.ui.NotificationsPrimerActivity;
import com.go.freeform.ui.SearchActivity;
import com.go.freeform.ui.authentication.FFMvpdAuthActivity;
import com.evtetec.id.android.activities.DIDLightBoxActivity;
import com.go.freeform.ui.SplashActivity;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.ui.schedule.ScheduleActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The older app's jobs, each reached from its start the way a user reaches it (the side menu's
 * entries, the search button, the settings rows, a grid tile, the splash), on the stand-in server;
 * each checks what the screen shows from the catalogue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABCFamily.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderAppJobsTest {

    /**
     * JUnit builds a new instance of this class, and so a new rule, for each test, so a change to
     * server.stub (as in the forced-update test) does not carry over to other tests.
     */
    @Rule
    public final OlderDriver.Server server = new OlderDriver.Server();

    /** Opens settings from the menu and taps its row [text]. */
    static SettingsActivity settingsRow(String text) throws InterruptedException {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.settings_menu_item));
        SettingsActivity settings = follow(home, SettingsActivity.class);
        // The tapped row's page opens inside the same activity and is later found by the "MODAL"
        // fragment tag, so the settings activity itself is returned rather than a followed one.
        tapRow(settings, text);
        return settings;
    }

    @Test
    public void showsLandingOpensFromTheMenu() throws Exception {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.shows_menu_item));
        LandingActivity landing = follow(home, LandingActivity.class);
        List<String> shown = texts(landing.getWindow().getDecorView());
        System.out.println("LandingActivity shows: " + shown);
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.shows_collection_title)));
        RecyclerView grid = landing.findViewById(R.id.frame_layout).findViewById(R.id.recycler_view);
        // The supplier gives null until the adapter is set and has at least one item, so await
        // yields null when the grid never fills and the assertNotNull below fails.
        Integer tiles = await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0 ? grid.getAdapter().getItemCount() : null);
        System.out.println("LandingActivity tiles: " + tiles);
        assertNotNull("the shows grid fills from the catalogue", tiles);
    }

    @Test
    public void homeRowsAllOpensTheCollectionLanding() throws Exception {
        HomeActivity home = startToHome();
        OlderDriver.homeRows(home);
        tapMenu(home, home.getString(R.string.home_header_type_all));
        LandingActivity collection = follow(home, LandingActivity.class);
        // The expected collection is the first id in the catalogue's "home" array, looked up among
        // its "collections"; its description is the text shows waits for before the title and the
        // watch label are checked.
        JSONObject first = OlderDriver.entry("collections", OlderDriver.catalogue().getJSONArray("home").getString(0));
        List<String> shown = shows(collection, "CollectionLanding", first.getString("description"));
        assertTrue(shown.toString(), shown.contains(first.getString("title")));
        assertTrue(shown.toString(), shown.contains(home.getString(R.string.collection_landing_watch)));
    }

    @Test
    public void scheduleOpensFromTheMenuWithTheWeekAndTheLineup() throws Exception {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.schedule_menu_item));
        ScheduleActivity schedule = follow(home, ScheduleActivity.class);
        // the show of the lineup's second airing
        JSONObject airing = OlderDriver.entry("videos", OlderDriver.catalogue().getJSONArray("lineup").getJSONObject(1).getString("videoId"));
        List<String> shown = shows(schedule, "ScheduleActivity", OlderDriver.entry("shows", airing.getString("showId")).getString("title"));
        // Either time-zone heading is accepted.
        assertTrue(shown.toString(), shown.contains("Schedule EAST") || shown.contains("Schedule WEST"));
        TabLayout days = schedule.findViewById(R.id.tab_layout);
        // The day tabs cover a week, one tab per day.
        assertEquals(7, days.getTabCount());
    }

    @Test
    public void forcedUpdateOpensInsteadOfHome() throws Exception {
        // Set before the splash activity is created so that its startup check already sees a
        // minimum version above the app's.
        server.stub.minimumVersion = "99.0.0";
        AppProcess.checkScreens();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ForceUpdateActivity update = follow(splash, ForceUpdateActivity.class);
        shows(update, "ForceUpdateActivity", "Please update the app to continue.");
    }

    @Test
    public void helpAndTheSettingsWebViewsLoadTheirPages() throws Exception {
        // Each pair is a settings row's text and the URL its web page must load. "Ad Choices "
        // keeps its trailing space to match the row, and the heading check below trims it.
        String[][] pages = {{"Help", SettingsUrls.HELP_URL}, {"Privacy Policy", SettingsUrls.PRIVACY_URL},
                {"Terms of Use", SettingsUrls.TERMS_USE_URL}, {"Ad Choices ", SettingsUrls.AD_CHOICES_URL}};
        SettingsActivity settings = settingsRow("Help");
        for (String[] page : pages) {
            // Help was already opened by settingsRow; every other page first pops the previous
            // page off the back stack, so that the "MODAL" tag finds the newly opened page.
            if (!page[0].equals("Help")) {
                settings.getFragmentManager().popBackStackImmediate();
                tapRow(settings, page[0]);
            }
            Fragment modal = settings.getFragmentManager().findFragmentByTag("MODAL");
            assertNotNull(page[0], modal);
            WebView web = modal.getView().findViewById(R.id.settings_webview);
            // The shadow WebView records the last URL handed to it, so the check runs without any
            // network load.
            assertEquals(page[0], page[1], shadowOf(web).getLastLoadedUrl());
            // The Help page's heading is the upper-case "HELP"; the other pages show their row
            // text.
            assertTrue(texts(modal.getView()).toString(), texts(modal.getView()).contains(page[0].equals("Help") ? "HELP" : page[0].trim()));
        }
    }

    @Test
    public void anOpenSettingsPageStaysOpenWhenTheScreenIsRecreated() throws Exception {
        SettingsActivity settings = settingsRow("Help");
        // Recorded before recreation so the restored back stack can be compared with it below.
        int entries = settings.getFragmentManager().getBackStackEntryCount();
        // The activity came from follow rather than from a controller built here, so the
        // controller is read by reflection from the shadow's "controller" field.
        org.robolectric.android.controller.ActivityController<?> controller =
                org.robolectric.util.ReflectionHelpers.getField(shadowOf(settings), "controller");
        SettingsActivity again = (SettingsActivity) controller.recreate().get();
        // In paused looper mode the restored fragment's work stays queued until the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment modal = again.getFragmentManager().findFragmentByTag("MODAL");
        assertTrue("the help page is still open", modal != null && modal.getView() != null);
        WebView web = modal.getView().findViewById(R.id.settings_webview);
        assertEquals(SettingsUrls.HELP_URL, shadowOf(web).getLastLoadedUrl());
        // Recreation must neither add nor drop back stack entries.
        assertEquals(entries, again.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void feedbackRefusesABadFormAndSendsAGoodOne() throws Exception {
        SettingsActivity settings = settingsRow("Feedback");
        shows(settings, "FeedbackFragment", "General question");
        View form = settings.getFragmentManager().findFragmentByTag("MODAL").getView();
        TextView submit = form.findViewById(R.id.settings_feedback_submit_button);
        List<EditText> fields = new java.util.ArrayList<>();
        // Every EditText of the form is collected in layout order; as the test uses them, index 0
        // is the email and index 1 the message.
        for (View v : views(form)) if (v instanceof EditText) fields.add((EditText) v);
        assertEquals(2, fields.size());
        fields.get(1).setText("The player stops.");
        // performClick reports whether a click listener ran, so the button must not take the click
        // while the email field is empty.
        assertFalse("a form without an email is refused", submit.performClick());
        fields.get(0).setText("viewer@example.com");
        assertTrue(submit.performClick());
        // The success toast comes after the send completes, so its text is awaited rather than
        // read at once.
        String toast = await(ShadowToast::getTextOfLatestToast);
        assertEquals(settings.getString(R.string.feedback_success_message), toast);
    }

    @Test
    public void searchFindsTheCataloguesShowsAndEpisodes() throws Exception {
        HomeActivity home = startToHome();
        home.findViewById(R.id.iv_search).performClick();
        SearchActivity search = follow(home, SearchActivity.class);
        // a word of the first show's title finds it, not the second show
        JSONArray shows = OlderDriver.catalogue().getJSONArray("shows");
        String title = shows.getJSONObject(0).getString("title");
        ((EditText) search.findViewById(R.id.et_search)).setText(title.split(" ")[0].toLowerCase(java.util.Locale.US));
        List<String> shown = shows(search, "SearchActivity", title);
        // Relies on the second show's title not containing that word.
        assertFalse(shown.toString(), shown.contains(shows.getJSONObject(1).getString("title")));
        // the found show, tapped, is tracked as a search action (Adobe's section level 2), not a video one
        ShadowLog.clear();
        OlderDriver.tap(OlderDriver.withText(laidOut(search), title));
        assertTrue(ShadowLog.getLogsForTag(AnalyticsManager.TAG).stream().anyMatch(log ->
                log.msg.startsWith("Tracking Action:") && log.msg.contains("site_section_level2=ff:search")));
    }

    @Test
    public void showLandingListsTheEpisodesExtrasAndCast() throws Exception {
        // Index 0 here pairs with catalogue show 0, whose texts are expected below.
        LandingActivity show = landingOf(R.string.shows_menu_item, 0);
        JSONObject first = OlderDriver.catalogue().getJSONArray("shows").getJSONObject(0);
        shows(show, "ShowLanding", first.getString("title"));
        shows(show, "ShowLanding episodes", OlderPlaybackJobsTest.episodes(first.getString("id"))[0].getString("title"));
        TabLayout tabs = show.findViewById(R.id.landing_tabs);
        // Three tabs are expected, in the order selected below: episodes at 0, extras at 1, cast
        // at 2.
        await(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(1).select();
        shows(show, "ShowLanding extras", first.getJSONArray("articles").getJSONObject(0).getString("title"));
        tabs.getTabAt(2).select();
        JSONObject member = first.getJSONArray("cast").getJSONObject(0);
        List<String> cast = shows(show, "ShowLanding cast", member.getString("name"));
        // The cast tab shows a member's character next to the name.
        assertTrue(cast.toString(), cast.contains(member.getString("character")));
    }

    @Test
    public void aSeasonLinkWithTrackingOpensThatSeasonOfItsShow() throws Exception {
        HomeActivity home = startToHome();
        String show = OlderDriver.catalogue().getJSONArray("shows").getJSONObject(0).getString("id");
        // The link carries a season segment and a query string; the season must still be read, so
        // the intent gets the show id and season 2.
        com.go.freeform.util.FFGlobalData.get().setDeeplinkData(android.net.Uri.parse("freeform://show/" + show + "/season/2?utm_source=mail"));
        com.go.freeform.util.DeepLinkUtility.handleLandingsDeeplinkUntilUserUpdatedSuccessful(home, true);
        // started returns the intent that was launched, so its extras can be read without running
        // the landing.
        Intent landing = OlderDriver.started(home, LandingActivity.class);
        assertEquals(show, landing.getStringExtra("partner_api_id"));
        assertEquals(2, landing.getIntExtra("landing_season", 0));
    }

    @Test
    public void remindMeOpensTheNotificationsPrimer() throws Exception {
        // With notifications turned off, tapping remind-me leads to the primer.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        LandingActivity show = landingOf(R.string.shows_menu_item, 0);
        JSONObject first = OlderDriver.catalogue().getJSONArray("shows").getJSONObject(0);
        shows(show, "ShowLanding", first.getString("notificationCopy"));
        assertTrue(show.findViewById(R.id.remind_me_container).performClick());
        NotificationsPrimerActivity primer = follow(show, NotificationsPrimerActivity.class);
        // The primer's text is built as notificationCopy + " of " + title + ".".
        shows(primer, "NotificationsPrimerActivity", first.getString("notificationCopy") + " of " + first.getString("title") + ".");
    }

    @Test
    public void movieLandingShowsTheMovie() throws Exception {
        LandingActivity movie = landingOf(R.string.movies_menu_item, 0);
        JSONObject film = null;
        JSONArray shows = OlderDriver.catalogue().getJSONArray("shows");
        // The loop runs backwards, so film ends as the movie at the lowest index. With no movie in
        // the catalogue, film stays null and the getString below throws.
        for (int i = shows.length() - 1; i >= 0; i--) if ("movie".equals(shows.getJSONObject(i).optString("type"))) film = shows.getJSONObject(i);
        List<String> shown = shows(movie, "MovieLanding", film.getString("title"));
        assertTrue(shown.toString(), shown.contains(film.getString("description")));
    }

    @Test
    public void aLandingTheServerNoLongerHasClosesWithTheDeeplinkError() throws Exception {
        HomeActivity home = startToHome();
        // Item type 0 with an endpoint that the server does not have.
        Intent gone = new Intent(home, LandingActivity.class).putExtra("landing_item_type", 0).putExtra("landing_endpoint", "/programming/movies/gone");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, gone).setup().get();
        // await gets a Boolean here, as with the tab count above. The test relies on await
        // returning null when isFinishing never turns true.
        assertNotNull("a 404 closes the landing", await(landing::isFinishing));
        // Closing the landing also sets this static flag on HomeActivity.
        assertTrue(HomeActivity.showDeeplinkError);
    }

    @Test
    public void liveLandingShowsWhatIsOnNow() throws Exception {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.live_menu_item));
        LandingActivity live = follow(home, LandingActivity.class);
        // the live card names an airing by its show
        List<String> titles = new java.util.ArrayList<>();
        JSONArray shows = OlderDriver.catalogue().getJSONArray("shows");
        for (int i = 0; i < shows.length(); i++) titles.add(shows.getJSONObject(i).getString("title"));
        View root = live.getWindow().getDecorView();
        // Waits until any catalogue show title appears, then hands back the whole text list for
        // the message below.
        List<String> shown = await(() -> {
            List<String> t = texts(root);
            for (String title : titles) if (t.contains(title)) return t;
            return null;
        });
        System.out.println("LiveLanding shows: " + (shown == null ? texts(root) : shown));
        assertNotNull("the live card shows an airing of the catalogue's lineup", shown);
    }

    @Test
    public void tvProviderSignInListsTheCataloguesProviders() throws Exception {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.connect_tv_provider));
        FFMvpdAuthActivity auth = follow(home, FFMvpdAuthActivity.class);
        shows(auth, "FFMvpdAuthActivity", "Sign in to watch");
        tapMenu(auth, auth.getString(R.string.more_providers));
        JSONArray providers = OlderDriver.catalogue().getJSONArray("distributors");
        List<String> all = shows(auth, "MvpdProviderListFragment", providers.getJSONObject(0).getString("name"));
        // Checking both the first and the last distributor shows that the whole list is present,
        // not just its top.
        assertTrue(all.toString(), all.contains(providers.getJSONObject(providers.length() - 1).getString("name")));
    }

    @Test
    public void settingsOpenFromTheMenu() throws Exception {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.settings_menu_item));
        SettingsActivity settings = follow(home, SettingsActivity.class);
        List<String> shown = texts(settings.getWindow().getDecorView());
        System.out.println("SettingsActivity shows: " + shown);
        assertTrue(shown.toString(), shown.contains("Stream Quality"));
        // The version text is fixed here, so it must match the build's version name and code.
        assertTrue(shown.toString(), shown.contains("Version 6.0.2 (1915487)"));
    }

    @Test
    public void signsInToAnAccountFromTheMenu() throws Exception {
        HomeActivity home = OlderDriver.signIn(startToHome(), "viewer@mail.test");
        assertEquals("viewer", ((TextView) home.findViewById(R.id.one_id_user_name)).getText().toString());
        // the app's user service (the stand-in) gives the signed-in account a user id, and home stays on its rows
        com.go.freeform.sessions.ShowMSSession user = com.go.freeform.util.FFGlobalData.get().getShowMSSession();
        String swid = com.go.freeform.util.FFGlobalData.get().getOneIdSession().getSwid();
        // The session is filled asynchronously; the wait holds until it has user data, a user id
        // and a swid equal to the OneID session's swid.
        assertNotNull("the user service keeps the signed-in account", await(() -> user.getUserData() != null
                && user.getUserId() != null && swid.equals(user.getUserData().swid)));
        OlderDriver.homeRows(home);
        // After sign-in the home screen's main frame must not hold an ErrorFragment.
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof com.go.freeform.ui.ErrorFragment);
    }
}
