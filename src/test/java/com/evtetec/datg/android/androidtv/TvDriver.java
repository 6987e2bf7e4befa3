package com.evtetec.datg.android.androidtv;

import static com.evtetec.datg.android.AppProcess.declared;
import static com.evtetec.datg.android.AppProcess.freshVideoProgress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.evtetec.datg.android.AppProcess;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/** What the TV tests share: the start to the main screen, waiting on the main looper, the shown texts, the catalogue. */
final class TvDriver {

    private static final long TIMEOUT_MS = 20_000;

    private TvDriver() {
    }

    /** Opens the splash from the Leanback launcher and follows the startup to the main screen. */
    static MainActivity openMain() {
        checkScreens();
        freshWorkManager();
        freshVideoProgress();
        // the home screen's remembered row and tile are static: a fresh app process starts without them
        MainActivity.Companion.setSelectedTilePosition(null);
        MainActivity.Companion.setSelectedRowPosition(null);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, declared(next[0])).setup().get();
    }

    /** Starting a screen that the manifest does not declare fails, as on a device (Robolectric checks only when asked). */
    static void checkScreens() {
        AppProcess.checkScreens();
        // the system's permission screen, which a device has: a screen asking for a permission starts it (Leanback's search, the microphone)
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        android.content.pm.ResolveInfo grant = new android.content.pm.ResolveInfo();
        grant.activityInfo = new android.content.pm.ActivityInfo();
        grant.activityInfo.packageName = pm.getPermissionControllerPackageName();
        grant.activityInfo.name = "GrantPermissionsActivity";
        shadowOf(pm).addResolveInfoForIntent(new Intent(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS).setPackage(grant.activityInfo.packageName), grant);
    }

    /**
     * Gives this test's application its own WorkManager (the app's configuration, an in-memory
     * database), as work-testing's init helper does: WorkManager keeps its instance in a static
     * field, which would otherwise still hold an earlier test's application.
     */
    static void freshWorkManager() {
        Application app = RuntimeEnvironment.getApplication();
        Configuration config = ((Configuration.Provider) app).getWorkManagerConfiguration();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config, new WorkManagerTaskExecutor(config.getTaskExecutor()), true));
    }

    /**
     * Lets WorkManager run this test's work: on a device the main process is named after the
     * package, and WorkManager runs work only there (Robolectric leaves the name out, so without
     * this call work is only enqueued).
     */
    static void runWork() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().processName = app.getPackageName();
    }

    /** Opens the splash on [intent] (a link, as the launcher sends it) with a fresh WorkManager. */
    static SplashScreenActivity openSplash(Intent intent) {
        checkScreens();
        freshWorkManager();
        freshVideoProgress();
        return Robolectric.buildActivity(SplashScreenActivity.class, intent).setup().get();
    }

    /** Runs the main looper (where the server's answers arrive) until [done] holds. */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /** The texts shown under [view]. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** Clicks the first video tile of [main]'s home and opens the player screen it starts. */
    static com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity openFirstHomeVideo(MainActivity main) {
        return startFirstHomeVideo(main).get();
    }

    /** As [openFirstHomeVideo], keeping the player screen's controller for a test that takes it through its lifecycle. */
    static org.robolectric.android.controller.ActivityController<com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity> startFirstHomeVideo(MainActivity main) {
        View[] tile = new View[1];
        waitFor(() -> (tile[0] = firstVisible(main.getWindow().getDecorView(), R.id.videoCardItemBackground)) != null);
        tile[0].requestFocus();
        tile[0].performClick();
        Intent[] play = new Intent[1];
        waitFor(() -> (play[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity.class.getName(), play[0].getComponent().getClassName());
        return Robolectric.buildActivity(com.evtetec.datg.android.androidtv.videoplayer.view.VideoPlayerActivity.class, declared(play[0])).setup();
    }

    /** The first shown view under [view] with the id [id] (e.g. the first tile of the first row). */
    static View firstVisible(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstVisible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The innermost shown clickable view (a tile) under [view] around a shown text [text]. */
    static View clickableWithText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickableWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return view.hasOnClickListeners() && texts(view).contains(text) ? view : null;
    }

    /** The menu item of [menu] (navigation bar or side bar) whose title is [title]. */
    static View menuItem(View menu, String title) {
        if (menu instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) menu;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                TextView name = child.findViewById(R.id.navTitle);
                if (child.getTag() != null && name != null && title.contentEquals(name.getText())) return child;
                View found = menuItem(child, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Signs in with the catalogue's first TV provider as a viewer does: the Settings tab's TV Provider section, its
     * Sign In, the activation screen's license plate, whose code the test uses as the viewer's phone would
     * ({@code POST /api/v1/authenticate} at the stand-in); the screen's polling finds the sign-in and closes, and its
     * result goes back to [main]. Returns the provider.
     */
    static JSONObject signInWithTheFirstProvider(MainActivity main, stubserver.StubServer server) throws Exception {
        View navigationBar = main.findViewById(R.id.mainNavigationBar);
        waitFor(() -> menuItem(navigationBar, "Settings") != null);
        menuItem(navigationBar, "Settings").performClick();
        waitFor(() -> main.findViewById(R.id.accountSideBar) != null);
        View sideBar = main.findViewById(R.id.accountSideBar);
        menuItem(sideBar, "TV Provider").performClick();
        View content = main.findViewById(R.id.accountContentContainer);
        TextView[] signIn = new TextView[1];
        waitFor(() -> (signIn[0] = textView(content, "Sign In")) != null);
        signIn[0].performClick();
        Intent activation = shadowOf(main).getNextStartedActivity();
        assertEquals(com.evtetec.datg.android.androidtv.activation.view.ActivationActivity.class.getName(), activation.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(com.evtetec.datg.android.androidtv.activation.view.ActivationActivity.class, declared(activation)).setup().get();
        // The license plate shows the stand-in's registration code, one character per cell.
        StringBuilder code = new StringBuilder();
        waitFor(() -> {
            code.setLength(0);
            View plate = screen.findViewById(R.id.licensePlateCodeView);
            if (plate == null || plate.getVisibility() != View.VISIBLE) return false;
            for (int i = 0; i < ((ViewGroup) plate).getChildCount(); i++) code.append(((TextView) ((ViewGroup) plate).getChildAt(i)).getText());
            return code.length() == 7;
        });
        assertTrue(code.toString().matches("[A-Z0-9]{7}"));
        JSONObject provider = catalogue().getJSONArray("distributors").getJSONObject(0);
        java.net.HttpURLConnection phone = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + "/api/v1/authenticate").openConnection();
        phone.setDoOutput(true);
        phone.getOutputStream().write(("reg_code=" + code + "&mso_id=" + provider.getString("id")).getBytes(StandardCharsets.UTF_8));
        assertEquals(204, phone.getResponseCode());
        waitFor(screen::isFinishing);
        // The main screen, still shown here, reloads its account screen on the new sign-in, then again on the result.
        waitFor(() -> main.findViewById(R.id.accountSideBar) != sideBar);
        shadowOf(main).receiveResult(activation, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return provider;
    }

    /** Moves down to home's "All Shows" row, clicks the tile titled [title] and opens the page it starts. */
    static com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity openPage(MainActivity main, String title) {
        androidx.leanback.widget.VerticalGridView[] rows = new androidx.leanback.widget.VerticalGridView[1];
        waitFor(() -> (rows[0] = main.findViewById(R.id.container_list)) != null
                && rows[0].getAdapter() != null && rows[0].getAdapter().getItemCount() > 1);
        rows[0].setSelectedPosition(1);
        View[] tile = new View[1];
        waitFor(() -> (tile[0] = clickableWithText(main.getWindow().getDecorView(), title)) != null);
        tile[0].requestFocus();
        tile[0].performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertNotNull("the click starts the page", details);
        assertEquals(com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(com.evtetec.datg.android.androidtv.contentdetails.ContentDetailsActivity.class, details).setup().get();
    }

    /** The shown text view under [view] whose text is [text]. */
    static TextView textView(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The stand-in server's catalogue. */
    static JSONObject catalogue() throws Exception {
        try (InputStream in = TvDriver.class.getResourceAsStream("/stubserver/catalogue.json")) {
            assertNotNull(in);
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    /**
     * Records the activities a task stack (android.app.TaskStackBuilder) starts, as single starts
     * are: Robolectric's instrumentation leaves execStartActivitiesAsUser to a system service it
     * has not got. Tests that follow such a start name it in @Config(shadows = ...).
     */
    @Implements(Instrumentation.class)
    public static class TaskStackStarts extends ShadowInstrumentation {
        @Implementation
        protected int execStartActivitiesAsUser(Context who, IBinder thread, IBinder token, Activity target,
                                                Intent[] intents, Bundle options, int userId) {
            for (Intent intent : intents) execStartActivity(who, thread, token, target, intent, -1, options);
            return 0;
        }
    }
}
