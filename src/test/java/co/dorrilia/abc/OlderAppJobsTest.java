package co.dorrilia.abc;

import static co.dorrilia.abc.OlderAppStartTest.await;
import static co.dorrilia.abc.OlderAppStartTest.startToHome;
import static co.dorrilia.abc.OlderAppStartTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.settings.SettingsActivity;

import com.go.freeform.ui.HomeActivity;
import com.go.freeform.ui.landing.LandingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import stubserver.StubServer;

/**
 * The older app's jobs, each reached from the home screen the way a user reaches it (the side
 * menu's entries), on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABCFamily.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderAppJobsTest {

    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        server.startTls(443);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The view showing text under root, or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the side-menu entry named text: the nearest ancestor of its label that takes clicks. */
    static void tapMenu(HomeActivity home, String text) {
        View root = home.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        View label = withText(root, text);
        assertNotNull("the menu lists " + text, label);
        View target = label;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        assertTrue(target.performClick());
    }

    /** The screen home started, of the expected class, opened and laid out. */
    static <A extends Activity> A follow(HomeActivity home, Class<A> expected) throws InterruptedException {
        Intent next = await(() -> shadowOf(home).getNextStartedActivity());
        assertNotNull("home opens the next screen", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        A screen = Robolectric.buildActivity(expected, next).setup().get();
        View root = screen.getWindow().getDecorView();
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return texts(root).size() > 1;
        });
        return screen;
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
        Integer tiles = await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0 ? grid.getAdapter().getItemCount() : null);
        System.out.println("LandingActivity tiles: " + tiles);
        assertNotNull("the shows grid fills from the catalogue", tiles);
    }

    @Test
    public void settingsOpenFromTheMenu() throws Exception {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(R.string.settings_menu_item));
        SettingsActivity settings = follow(home, SettingsActivity.class);
        List<String> shown = texts(settings.getWindow().getDecorView());
        System.out.println("SettingsActivity shows: " + shown);
        assertTrue(shown.toString(), shown.contains("Stream Quality"));
        assertTrue(shown.toString(), shown.contains("Version 6.0.2 (1915487)"));
    }
}
