package co.dorrilia.abc;

import static co.dorrilia.abc.OlderDriver.await;
import static co.dorrilia.abc.OlderDriver.laidOut;
import static co.dorrilia.abc.OlderDriver.shows;
import static co.dorrilia.abc.OlderDriver.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evdarix.ui.home.BaseHomeActivity;
import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.HomeActivity;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The older app's Nonstop rewards jobs, from the app's start: a signed-in account joins Nonstop and opens its home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = co.dorrilia.abc.application.ABCFamily.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderNonstopJobsTest {

    /**
     * Before each test it clears FFGlobalData's session fields and makes the Nonstop SDK again for
     * the new server; after the test it closes the tracked screens before stopping the server.
     */
    @Rule
    public final OlderDriver.Server server = new OlderDriver.Server();

    @Test
    public void opensNonstopHomeWithItsTabsFromTheMenu() throws Exception {
        JSONObject nonstop = OlderDriver.catalogue().getJSONObject("nonstop");
        HomeActivity home = OlderDriver.joined("saver@mail.test");
        BaseHomeActivity screen = OlderDriver.nonstopHome(home);
        // The earn tab lists the first promo by the title of the catalogue video its "video" id
        // names.
        String promo = OlderDriver.entry("videos", nonstop.getJSONArray("promos").getJSONObject(0).getString("video")).getString("title");
        shows(screen, "Nonstop earn", promo);
        // The greeting uses the part of the address before the @, which this email makes "saver".
        shows(screen, "Nonstop earn", "Welcome, saver");
        TabLayout tabs = laidOut(screen).findViewById(R.id.home_tabLayout);
        // The tabs are, by index, earn (0), history (1) and how it works (2), as the selects below
        // rely on.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        shows(screen, "Nonstop history", nonstop.getJSONObject("taskTitles").getString("sign-up"));
        tabs.getTabAt(2).select();
        shows(screen, "Nonstop how it works", nonstop.getString("earnTitle"));
        // withText needs the exact text, so this holds only while the movie price shows as plain
        // digits.
        assertNotNull(OlderDriver.withText(laidOut(screen), String.valueOf(nonstop.getJSONObject("prices").getInt("movie"))));
    }

    @Test
    public void redeemsACodeForPointsAndRefusesAWrongOne() throws Exception {
        JSONObject nonstop = OlderDriver.catalogue().getJSONObject("nonstop");
        HomeActivity home = OlderDriver.joined("coder@mail.test");
        BaseHomeActivity screen = OlderDriver.nonstopHome(home);
        // The earn tab fills only after its content loads, so the button is awaited rather than
        // looked up once.
        android.view.View button = await(() -> laidOut(screen).findViewById(R.id.cell_earn_redeem_btn));
        assertTrue(button.performClick());
        com.evdarix.ui.redeem.RedeemActivity redeem = Robolectric.buildActivity(com.evdarix.ui.redeem.RedeemActivity.class,
                started(screen, com.evdarix.ui.redeem.RedeemActivity.class)).setup().get();
        shows(redeem, "Redeem", nonstop.getJSONObject("redeem").getString("textBoxTitle"));
        android.widget.EditText code = redeem.findViewById(R.id.redeem_codeInput);
        // The wrong code comes first: the screen shows the wrong-code text and stays open for the
        // second try.
        code.setText("NOTACODE");
        assertTrue(redeem.findViewById(R.id.redeem_btn_enter).performClick());
        shows(redeem, "Redeem, a wrong code", nonstop.getString("wrongCode"));
        // The code is the first key of "codes", and its value is the points it earns; an empty
        // "codes" object would throw here.
        String right = nonstop.getJSONObject("codes").keys().next();
        code.setText(right);
        assertTrue(redeem.findViewById(R.id.redeem_btn_enter).performClick());
        // rewardCard pauses the redeem screen, plays the card until it finishes, then resumes the
        // redeem screen; only after that is the redeem screen awaited to finish.
        OlderDriver.rewardCard(redeem);
        assertTrue("the screen closes once the code is taken", await(redeem::isFinishing));
        // For example, a sign-up task worth 100 and a code worth 250 would give 350, since the
        // fresh user has earned nothing else.
        int points = nonstop.getJSONObject("tasks").getInt("sign-up") + nonstop.getJSONObject("codes").getInt(right);
        assertEquals(points, NonstopManager.INSTANCE.getCurrentUser().getTotalPoints());
        TabLayout tabs = laidOut(screen).findViewById(R.id.home_tabLayout);
        tabs.getTabAt(1).select();
        // the user pulls the history down to refresh it
        for (androidx.fragment.app.Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (tab instanceof com.evdarix.ui.home.history.HistoryFragment) ((com.evdarix.ui.home.history.HistoryFragment) tab).onRefresh();
        }
        // The history entry reads as the enter-code title, a space, then the code itself.
        shows(screen, "Nonstop history", nonstop.getJSONObject("taskTitles").getString("enter-code") + " " + right);
    }

    @Test
    public void aPromoTrailerWatchedToItsEndEarnsItsPointsAndTheHowItWorksVideoPlays() throws Exception {
        JSONObject nonstop = OlderDriver.catalogue().getJSONObject("nonstop");
        JSONObject promo = OlderDriver.entry("videos", nonstop.getJSONArray("promos").getJSONObject(0).getString("video"));
        HomeActivity home = OlderDriver.joined("trailers@mail.test");
        BaseHomeActivity screen = OlderDriver.nonstopHome(home);
        shows(screen, "Nonstop earn", promo.getString("title"));
        // Read once the earn tab shows, so the total already holds the sign-up points.
        int before = NonstopManager.INSTANCE.getCurrentUser().getTotalPoints();
        OlderDriver.tap(OlderDriver.withText(laidOut(screen), promo.getString("title")));
        ActivityController<com.evdarix.ui.home.PromoTrailerPlayerActivity> trailer = Robolectric.buildActivity(
                com.evdarix.ui.home.PromoTrailerPlayerActivity.class, started(screen, com.evdarix.ui.home.PromoTrailerPlayerActivity.class)).setup();
        // the viewer watches the trailer to its end: the server answers the promo's points, shown on a reward card
        OlderDriver.watchToTheEnd();
        // After the trailer's end, the server's answer opens a reward card from the trailer
        // screen, and started waits for that card.
        OlderDriver.rewardCard(trailer.get());
        assertTrue("the trailer closes once its points are earned", await(trailer.get()::isFinishing));
        // The trailer adds exactly the complete-promo task's points to the total read before it
        // played.
        assertEquals(before + nonstop.getJSONObject("tasks").getInt("complete-promo"), NonstopManager.INSTANCE.getCurrentUser().getTotalPoints());
        // how it works: its video plays and closes at its end
        trailer.pause();
        TabLayout tabs = laidOut(screen).findViewById(R.id.home_tabLayout);
        tabs.getTabAt(2).select();
        shows(screen, "Nonstop how it works", nonstop.getString("earnTitle"));
        // tap walks up from the thumbnail container to the nearest view that takes clicks.
        OlderDriver.tap(laidOut(screen).findViewById(R.id.howItWorks_videoThumbnail_container));
        com.evdarix.ui.home.TrackingVideoPlayerActivity video = Robolectric.buildActivity(com.evdarix.ui.home.TrackingVideoPlayerActivity.class,
                started(screen, com.evdarix.ui.home.TrackingVideoPlayerActivity.class)).setup().get();
        // The video must still be open before the clock runs; watchToTheEnd idles the main looper
        // for the default stream length plus one second.
        assertFalse(video.isFinishing());
        OlderDriver.watchToTheEnd();
        // There is no wait here, so the video must finish within that single idle.
        assertTrue("the video closes at its end", video.isFinishing());
    }
}
