package com.evtetec.datg.android.abc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.adobe.mobile.Analytics;
import com.evtetec.datg.android.abc.home.HomeFragment;
import com.evtetec.datg.android.abc.main.MainActivity;
import com.evtetec.datg.android.abc.startup.SplashScreenActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

/**
 * Starts the phone app the way the launcher does: the real FreeformApplication, then the launcher
 * activity SplashScreenActivity, whose startup steps talk to the stand-in back end on
 * 127.0.0.1:18080 (config_url); the activity each screen starts is followed until MainActivity
 * shows its home tab. Prints what each screen shows.
 *
 * <p>{@code mvn -B test -Dtest=PhoneAppStartTest}
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreeformApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneAppStartTest {

    private StubServer server;
    private HttpServer failingServer;

    @After
    public void stopServers() {
        if (server != null) server.stop();
        if (failingServer != null) failingServer.stop(0);
    }

    @Test
    public void startShowsHomeTabWithCatalogueContent() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);

        // The startup steps run off the main thread; their result comes back on the main looper.
        // The splash screen goes on to MainActivity (with onboarding started above it on a first
        // launch).
        List<String> started = new ArrayList<>();
        MainActivity main = PhoneDriver.openMain(started);
        System.out.println("[SplashScreenActivity] started " + started);
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        assertEquals(R.id.bottom_nav_home, nav.getSelectedItemId());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.mainContent);
        assertTrue("home tab shows " + shown, shown instanceof HomeFragment);

        Set<String> catalogueTitles = catalogueTitles();
        String found = PhoneDriver.waitFor(() -> {
            for (String text : PhoneDriver.texts(shown.getView())) {
                if (catalogueTitles.contains(text)) return text;
            }
            return null;
        });
        print("MainActivity", main);
        assertTrue(catalogueTitles.contains(found));
    }

    @Test
    public void homePageViewWaitsInAdobeAnalyticsQueue() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        // The SDK's queue outlives a test in this JVM: it is read first with the app's own context.
        com.adobe.mobile.Config.setContext(RuntimeEnvironment.getApplication());
        long before = Analytics.getQueueSize();
        PhoneDriver.openMain();
        // The served config turns the omniture suite on: the SDK queues the app launch (an action)
        // and the home screen's page view (`home appear`); it cannot post them under the JVM.
        PhoneDriver.waitFor(() -> Analytics.getQueueSize() >= before + 2);
    }

    @Test
    public void configServerErrorShowsErrorAndGoesNoFurther() throws Exception {
        // The back end answers every request with a server error, so the config step fails.
        failingServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), StubServer.DEFAULT_PORT), 0);
        failingServer.createContext("/", exchange -> {
            byte[] body = "{\"error\":\"unavailable\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        failingServer.start();

        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class, PhoneDriver.launcherIntent()).setup();

        Dialog dialog = PhoneDriver.waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest.isShowing() ? latest : null;
        });
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        System.out.println("[SplashScreenActivity] error dialog: " + message.getText());
        assertFalse(message.getText().toString().isEmpty());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Confirming the error closes the splash screen; the app does not go on to MainActivity.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.get().isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private static Set<String> catalogueTitles() throws Exception {
        Set<String> titles = new HashSet<>();
        try (InputStreamReader in = new InputStreamReader(
                PhoneAppStartTest.class.getResourceAsStream("/stubserver/catalogue.json"), StandardCharsets.UTF_8)) {
            JsonObject catalogue = JsonParser.parseReader(in).getAsJsonObject();
            for (String list : new String[] {"shows", "videos", "collections"}) {
                for (JsonElement item : catalogue.getAsJsonArray(list)) {
                    titles.add(item.getAsJsonObject().get("title").getAsString());
                }
            }
        }
        return titles;
    }

    private static void print(String screen, Activity activity) {
        System.out.println("[" + screen + "] " + String.join(" | ", PhoneDriver.texts(activity.getWindow().getDecorView())));
    }
}
