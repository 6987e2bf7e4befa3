package co.dorrilia.abc;

import static co.dorrilia.abc.OlderDriver.await;
import static co.dorrilia.abc.OlderDriver.laidOut;
import static co.dorrilia.abc.OlderDriver.shows;
import static co.dorrilia.abc.OlderDriver.started;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * The older app's Nonstop choice screen, from the app's start. It has a JVM of its own (see pom.xml's
 * fresh-process-tests): after the other Nonstop jobs in one process, the TV provider sign-in screen at times stayed empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = co.dorrilia.abc.application.ABCFamily.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderNonstopChoiceTest {

    @Rule
    public final OlderDriver.Server server = new OlderDriver.Server();

    @Test
    public void aLockedEpisodesChoiceScreenBuysItWithPointsAndTheHistoryListsTheSpending() throws Exception {
        JSONObject nonstop = OlderDriver.catalogue().getJSONObject("nonstop");
        JSONObject locked = OlderPlaybackJobsTest.lockedVideo();
        HomeActivity home = OlderDriver.joined("buyer@mail.test");
        // signed in with a TV provider, a Nonstop member's locked episode opens its choice screen first
        com.go.freeform.ui.player.FFPlayerActivity player = OlderPlaybackJobsTest.playSignedIn(home, locked);
        com.evdarix.ui.choice.ChoiceActivity choice = Robolectric.buildActivity(com.evdarix.ui.choice.ChoiceActivity.class,
                started(player, com.evdarix.ui.choice.ChoiceActivity.class)).setup().get();
        // the screen offers its choice once the content is loaded: the price shows and the buttons take taps
        String price = await(() -> {
            CharSequence p = ((android.widget.TextView) laidOut(choice).findViewById(R.id.choice_btn_pointsTag_price)).getText();
            return p.length() > 0 && choice.findViewById(R.id.choice_btn_watchNonstop).isEnabled() ? p.toString() : null;
        });
        System.out.println("Choice shows: " + OlderDriver.texts(laidOut(choice)));
        assertTrue(price, nonstop.getJSONObject("prices").toString().contains(":" + price.replace(",", "")));
        assertTrue(choice.findViewById(R.id.choice_btn_watchNonstop).performClick());
        assertTrue("the choice screen closes once bought", await(choice::isFinishing));
        com.go.freeform.ui.player.MediaControlView controls = OlderPlaybackJobsTest.controls(player);
        assertNotNull("the bought episode plays", await(() -> controls._mediaPlayer != null && controls._mediaPlayer.isPlaying()));
        // the purchase is the server's once its request is answered
        String id = locked.getString("id");
        assertNotNull("the purchase is kept", await(() -> NonstopManager.INSTANCE.isValidNonstopPurchase(id).blockingGet()));
        // Nonstop home's history lists the points earned and spent
        player.finish();
        BaseHomeActivity screen = OlderDriver.nonstopHome(home);
        TabLayout tabs = await(() -> (TabLayout) laidOut(screen).findViewById(R.id.home_tabLayout));
        tabs.getTabAt(1).select();
        shows(screen, "Nonstop history", nonstop.getJSONObject("taskTitles").getString("sign-up"));
        shows(screen, "Nonstop history", locked.getString("title"));
        // the server's points spent: the price
        assertEquals(price, ((android.widget.TextView) laidOut(screen).findViewById(R.id.cell_history_header_pointsSpent)).getText().toString());
    }
}
