package co.dorrilia.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.go.freeform.nonstop.NonstopManager;
import com.go.freeform.ui.HomeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/** The rules the Nonstop jobs rest on: what earns points and what counts as bought with them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = co.dorrilia.abc.application.ABCFamily.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderNonstopRulesTest {

    @Rule
    public final OlderDriver.Server server = new OlderDriver.Server();

    @Test
    public void pointsComeFromSignUpAndEachFullMinuteWatchedOnce() throws Exception {
        JSONObject tasks = OlderDriver.catalogue().getJSONObject("nonstop").getJSONObject("tasks");
        HomeActivity home = OlderDriver.joined("minutes@mail.test");
        // the points summary starts at what joining earns
        assertEquals(tasks.getInt("sign-up"), NonstopManager.INSTANCE.getCurrentUser().getTotalPoints());
        // watching reports a minute only when the playhead passes a new full minute
        NonstopManager.INSTANCE.resetViewingTimeCounter();
        NonstopManager.INSTANCE.trackWatchMinuteTaskLive("live", 59);
        NonstopManager.INSTANCE.trackWatchMinuteTaskLive("live", 60);
        OlderDriver.rewardCard(home);
        NonstopManager.INSTANCE.trackWatchMinuteTaskLive("live", 110);
        NonstopManager.INSTANCE.trackWatchMinuteTaskLive("live", 125);
        OlderDriver.rewardCard(home);
        int twoMinutes = tasks.getInt("sign-up") + 2 * tasks.getInt("watch-1-minute-of-content");
        OlderDriver.await(() -> NonstopManager.INSTANCE.getCurrentUser().getTotalPoints() == twoMinutes);
        assertEquals(twoMinutes, NonstopManager.INSTANCE.getCurrentUser().getTotalPoints());
        // nothing is bought with points until a purchase: no video, nor one without an id
        assertFalse(NonstopManager.INSTANCE.isValidNonstopPurchase(OlderDriver.catalogue().getJSONArray("videos").getJSONObject(0).getString("id")).blockingGet());
        assertFalse(NonstopManager.INSTANCE.isValidNonstopPurchase("").blockingGet());
    }
}
