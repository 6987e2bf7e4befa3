package co.dorrilia.abc;

import static com.evtetec.datg.android.AppProcess.checkScreens;
import static com.evtetec.datg.android.AppProcess.declared;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdarix.ui.reward.RewardActivity;
import com.go.freeform.ui.HomeActivity;
import com.go.freeform.ui.SplashActivity;
import com.go.freeform.ui.landing.LandingActivity;
import com.go.freeform.ui.oneID.NonstopOnboardingActivity;
import com.go.freeform.util.FFGlobalData;
import com.facebook.internal.FacebookInitProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * What the older app's tests share: the stand-in server, the start (ABCFamily, SplashActivity, then the
 * HomeActivity it opens), waiting on the main looper, the shown texts, taps and the catalogue.
 */
final class OlderDriver {

    private OlderDriver() {}

    /**
     * FFGlobalData (a static singleton) keeps its ShowMSSession from one Robolectric test to the next, while each test
     * starts on fresh preferences and a fresh stand-in server. When the session's user update fails (a user id of an
     * earlier test's server) while no screen listens, the session keeps updateUserStatus "update_user_error", and the next test's
     * HomeActivity.onResume shows its ErrorFragment for it (viewingHistoryWasSent likewise decides whether a resumed
     * home shows that error). Back to a fresh install's values.
     */
    static void freshUserSession() throws ReflectiveOperationException {
        FFGlobalData.get().getShowMSSession().updateUserStatus = null;
        FFGlobalData.get().getShowMSSession().viewingHistoryWasSent = false;
        // its OneID session and context likewise hold an earlier test's home screen; home sets up new ones
        for (String field : new String[]{"oneIdSession", "oneIDContext"}) {
            java.lang.reflect.Field f = FFGlobalData.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(FFGlobalData.get(), null);
        }
    }

    /** The stand-in server on its port, on 80 (the feedback form's fixed http host) and on https 443 (the feeds' fixed hosts). */
    static StubServer startServer() throws Exception {
        freshUserSession();
        StubServer server = new StubServer().start(StubServer.DEFAULT_PORT, 80);
        server.startTls(443);
        // The Nonstop SDK (a static singleton) is made as the app starts, which Robolectric does before the server
        // exists, so its client would not trust the stand-in's certificate (and would keep an earlier test's
        // application): it is made again, as ABCFamily.onCreate makes it.
        java.lang.reflect.Field nonstop = com.evdarix.Nonstop.class.getDeclaredField("INSTANCE");
        nonstop.setAccessible(true);
        nonstop.set(null, null);
        com.go.freeform.nonstop.NonstopManager.INSTANCE.initializeSDK(RuntimeEnvironment.getApplication());
        return server;
    }

    /** The stand-in server of each test (a JUnit rule): started before the test as startServer does, stopped after it. */
    static final class Server extends org.junit.rules.ExternalResource {
        StubServer stub;
        private final com.evtetec.datg.android.AppProcess.OpenScreens screens = new com.evtetec.datg.android.AppProcess.OpenScreens();

        @Override
        protected void before() throws Throwable {
            stub = startServer();
            screens.track();
        }

        /** The test's screens close before the server stops (AppProcess.OpenScreens). */
        @Override
        protected void after() {
            screens.close();
            if (stub != null) stub.stop();
        }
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
        checkScreens();
        // the content providers the manifest declares, which Android creates as the app starts (Robolectric does not)
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // the phone is on Wi-Fi (Robolectric's default network is mobile data, where the player first asks about cellular streaming)
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the system's sticky connectivity broadcast, which a screen that registers for it receives at once
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = await(() -> shadowOf(splash.get()).getNextStartedActivity());
        assertNotNull("the splash opens the next screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, declared(next)).setup().get();
        // a fresh install's home opens the onboarding over itself; the user closes it, and the app makes its user
        Intent onboarding = shadowOf(home).peekNextStartedActivity();
        if (onboarding != null && onboarding.getComponent().getClassName().equals(NonstopOnboardingActivity.class.getName())) {
            shadowOf(home).getNextStartedActivity();
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
            NonstopOnboardingActivity welcome = Robolectric.buildActivity(NonstopOnboardingActivity.class, declared(onboarding)).setup().get();
            tap(await(() -> laidOut(welcome).findViewById(R.id.iv_close)));
            assertTrue("the onboarding closes once the user is made", await(welcome::isFinishing));
            androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        }
        return home;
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

    /** Every view under root. */
    static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i)));
        return out;
    }

    /** The view showing text under root, or null. */
    static View withText(View root, String text) {
        for (View v : views(root)) if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        return null;
    }

    /** [view] measured and laid out on a 1080 x 4000 screen. */
    static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
        return view;
    }

    /** [screen]'s window, laid out. */
    static View laidOut(Activity screen) {
        return laidOut(screen.getWindow().getDecorView());
    }

    /** The rows the home screen lists, once loaded. */
    static RecyclerView homeRows(Activity home) throws InterruptedException {
        RecyclerView rows = home.findViewById(R.id.frame_layout).findViewById(R.id.recycler_view);
        assertNotNull(rows);
        await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return laidOut(rows);
    }

    /** Taps [view], or the nearest ancestor of it that takes clicks. */
    static void tap(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        assertTrue(target.performClick());
    }

    /** Taps the entry (side menu, button) named text. */
    static void tapMenu(Activity screen, String text) {
        View label = withText(laidOut(screen), text);
        assertNotNull("the screen shows " + text, label);
        tap(label);
    }

    /**
     * The screen of the expected class that [from] started, opened and laid out. A screen opened on the way that
     * the user closes (the first launch's onboarding over home) is passed over.
     */
    static <A extends Activity> A follow(Activity from, Class<A> expected) throws InterruptedException {
        Intent next = started(from, expected);
        A screen = Robolectric.buildActivity(expected, next).setup().get();
        await(() -> texts(laidOut(screen)).size() > 1);
        return screen;
    }

    /** The intent of the screen of the expected class that [from] started (other screens passed over, as in follow). */
    static Intent started(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        while (true) {
            Intent next = await(() -> {
                Intent i = shadowOf(from).getNextStartedActivity();
                while (i != null && i.getComponent().getClassName().equals(NonstopOnboardingActivity.class.getName())) i = shadowOf(from).getNextStartedActivity();
                return i;
            });
            assertNotNull("the screen opens the next one", next);
            if (expected != RewardActivity.class && next.getComponent().getClassName().equals(RewardActivity.class.getName())) {
                // a Nonstop reward card the app shows on the way (points earned), which closes itself once shown
                ActivityController<RewardActivity> reward = Robolectric.buildActivity(RewardActivity.class, declared(next)).setup();
                assertTrue("the reward card closes once shown", await(reward.get()::isFinishing));
                reward.pause();
                continue;
            }
            assertEquals(expected.getName(), next.getComponent().getClassName());
            return declared(next);
        }
    }

    /** What [screen] shows once it shows [expected] (or after 20 s), printed under [name]. */
    static List<String> shows(Activity screen, String name, String expected) throws InterruptedException {
        List<String> shown = await(() -> texts(laidOut(screen)).contains(expected) ? texts(laidOut(screen)) : null);
        if (shown == null) shown = texts(laidOut(screen));
        System.out.println(name + " shows: " + shown);
        assertTrue(shown.toString(), shown.contains(expected));
        return shown;
    }

    /** Taps the list row of an AdapterView (the settings list) that shows text. */
    static void tapRow(Activity screen, String text) {
        View row = withText(laidOut(screen), text);
        assertNotNull("the list shows " + text, row);
        while (!(row.getParent() instanceof AdapterView)) row = (View) row.getParent();
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps tile [position] of the landing grid and returns the landing page it opens. */
    static LandingActivity openTile(LandingActivity grid, int position) throws InterruptedException {
        RecyclerView tiles = grid.findViewById(R.id.frame_layout).findViewById(R.id.recycler_view);
        await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() > position);
        laidOut(tiles);
        View tile = tiles.findViewHolderForAdapterPosition(position).itemView;
        for (View v : views(tile)) if (v.hasOnClickListeners()) { tile = v; break; }
        assertTrue(tile.performClick());
        return follow(grid, LandingActivity.class);
    }

    /** The landing page of the menu entry [menu]'s grid tile [position]. */
    static LandingActivity landingOf(int menu, int position) throws InterruptedException {
        HomeActivity home = startToHome();
        tapMenu(home, home.getString(menu));
        return openTile(follow(home, LandingActivity.class), position);
    }

    /** Signs in from home's menu through the identity stand-in's form as [email]; returns home once it names the user. */
    static HomeActivity signIn(HomeActivity home, String email) throws InterruptedException {
        assertTrue(laidOut(home).findViewById(R.id.signed_out_freeform).performClick());
        com.evtetec.id.android.activities.DIDLightBoxActivity form = follow(home, com.evtetec.id.android.activities.DIDLightBoxActivity.class);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        List<android.widget.EditText> fields = new ArrayList<>();
        for (View v : views(form.getWindow().getDecorView())) if (v instanceof android.widget.EditText) fields.add((android.widget.EditText) v);
        fields.get(0).setText(email);
        fields.get(1).setText("secret");
        for (View v : views(form.getWindow().getDecorView())) if (v instanceof android.widget.Button) v.performClick();
        assertTrue(await(form::isFinishing));
        // the form closes over home, which comes back to the front
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        assertNotNull("the menu names the signed-in user", await(() -> home.findViewById(R.id.signed_in_freeform).getVisibility() == View.VISIBLE
                && ((TextView) home.findViewById(R.id.one_id_user_name)).getText().length() > 0));
        return home;
    }

    /** Plays the reward card [from] opens (it closes itself once shown), then [from] is in front again. */
    static void rewardCard(Activity from) throws InterruptedException {
        Intent card = started(from, RewardActivity.class);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(from);
        ActivityController<RewardActivity> reward = Robolectric.buildActivity(RewardActivity.class, card).setup();
        assertTrue("the reward card closes once shown", await(reward.get()::isFinishing));
        reward.pause();
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(from);
    }

    /** Runs the clock past the end of a stream that plays (the player stand-in's streams are all that long). */
    static void watchToTheEnd() throws InterruptedException {
        await(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(com.google.android.exoplayer2.source.MediaSource.DEFAULT_DURATION_MS + 1000, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Home, signed in as [email] and joined to Nonstop (its sign-up reward card played). */
    static HomeActivity joined(String email) throws InterruptedException {
        HomeActivity home = signIn(startToHome(), email);
        rewardCard(home);
        assertTrue("signed in to Nonstop", await(com.go.freeform.nonstop.NonstopManager.INSTANCE::isNonstopLogged));
        return home;
    }

    /** Nonstop home, opened from [home]'s menu. */
    static com.evdarix.ui.home.BaseHomeActivity nonstopHome(HomeActivity home) throws InterruptedException {
        tapMenu(home, home.getString(R.string.nonstop_menu_item));
        return Robolectric.buildActivity(com.evdarix.ui.home.BaseHomeActivity.class, started(home, com.evdarix.ui.home.BaseHomeActivity.class)).setup().get();
    }

    /** The stand-in server's catalogue. */
    static JSONObject catalogue() throws Exception {
        try (InputStream in = OlderDriver.class.getResourceAsStream("/stubserver/catalogue.json")) {
            return new JSONObject(new java.util.Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    /** The catalogue's entry of [list] with this id. */
    static JSONObject entry(String list, String id) throws Exception {
        JSONArray all = catalogue().getJSONArray(list);
        for (int i = 0; i < all.length(); i++) if (id.equals(all.getJSONObject(i).getString("id"))) return all.getJSONObject(i);
        return null;
    }
}
