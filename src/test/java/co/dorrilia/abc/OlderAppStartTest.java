package co.dorrilia.abc;

import static co.dorrilia.abc.OlderDriver.entry;
import static co.dorrilia.abc.OlderDriver.homeRows;
import static co.dorrilia.abc.OlderDriver.startToHome;
import static co.dorrilia.abc.OlderDriver.texts;
import static org.junit.Assert.assertTrue;

import co.dorrilia.abc.application.ABCFamily;

import com.go.freeform.ui.HomeActivity;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

/**
 * The older app's start: the real ABCFamily, SplashActivity, then the HomeActivity it opens, on the
 * stand-in server. Run: mvn -B test -Dtest=OlderAppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABCFamily.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderAppStartTest {

    @Rule
    public final OlderDriver.Server server = new OlderDriver.Server();

    @Test
    public void startsAtHomeWithTheCatalogueRows() throws Exception {
        HomeActivity home = startToHome();
        List<String> shown = texts(homeRows(home));
        System.out.println("HomeActivity shows: " + shown);
        JSONArray rows = OlderDriver.catalogue().getJSONArray("home");
        for (int i = 0; i < rows.length(); i++) {
            // rows of live events are the current apps' only
            if ("eventlist".equals(entry("collections", rows.getString(i)).optString("type"))) continue;
            String title = entry("collections", rows.getString(i)).getString("title");
            // contains needs an exact whole-text match, so a title shown cut short or joined with
            // other text fails the check.
            assertTrue(shown + " lacks " + title, shown.contains(title));
        }
    }
}
