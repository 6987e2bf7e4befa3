package co.dorrilia.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.dorrilia.abc.application.ABCFamily;

import com.go.freeform.ui.HomeActivity;
import com.go.freeform.ui.SplashActivity;
import com.go.freeform.util.FFGlobalData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * The older app's start: the real ABCFamily, SplashActivity, then the HomeActivity it opens, on the
 * stand-in server. Run: mvn -B test -Dtest=OlderAppStartTest
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ABCFamily.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderAppStartTest {

    private StubServer server;

    /**
     * FFGlobalData (a static singleton) keeps its ShowMSSession from one Robolectric test to the next, while each test
     * starts on fresh preferences. The stand-in has no user service, so the session's user update fails; when it fails
     * while no screen listens, the session keeps updateUserStatus "update_user_error", and the next test's
     * HomeActivity.onResume shows its ErrorFragment for it (viewingHistoryWasSent likewise decides whether a resumed
     * home shows that error). Back to a fresh install's values.
     */
    static void freshUserSession() {
        FFGlobalData.get().getShowMSSession().updateUserStatus = null;
        FFGlobalData.get().getShowMSSession().viewingHistoryWasSent = false;
    }

    @Before
    public void startServer() throws Exception {
        freshUserSession();
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // the older app's feeds are at fixed https hosts (stubs/hosts maps them to 127.0.0.1)
        server.startTls(443);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper (and its clock) until [done] holds or 20 s pass. */
    static <T> T await(Supplier<T> done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            T value = done.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        return null;
    }

    /** Opens the splash and follows the screen it starts; returns the home screen, resumed. */
    static HomeActivity startToHome() throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = await(() -> shadowOf(splash.get()).getNextStartedActivity());
        assertNotNull("the splash opens the next screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** The texts of every TextView under [view] that shows one. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The rows the home screen lists, once loaded. */
    static RecyclerView homeRows(Activity home) throws InterruptedException {
        RecyclerView rows = home.findViewById(R.id.frame_layout).findViewById(R.id.recycler_view);
        assertNotNull(rows);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    @Test
    public void startsAtHomeWithTheCatalogueRows() throws Exception {
        HomeActivity home = startToHome();
        RecyclerView rows = homeRows(home);
        List<String> shown = texts(rows);
        System.out.println("HomeActivity shows: " + shown);
        assertTrue(shown.toString(), shown.contains("New Episodes"));
        assertTrue(shown.toString(), shown.contains("All Shows"));
    }
}
