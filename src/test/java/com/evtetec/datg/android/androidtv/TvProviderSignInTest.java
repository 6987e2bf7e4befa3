package com.evtetec.datg.android.androidtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.datg.android.androidtv.activation.view.ActivationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Settings tab, TV Provider section: its Sign In button opens the activation screen, whose license plate shows the
 * registration code the stand-in gives (Adobe clientless sign-in at the code's fixed https host, which stubs/hosts
 * maps to the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidTvApplication.class, qualifiers = "television")
public class TvProviderSignInTest {

    private static final long TIMEOUT_MS = 20_000;

    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void signInFromSettingsShowsARegistrationCode() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        server.startTls(443);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        // Settings tab, then the TV Provider section of its side bar.
        View navigationBar = main.findViewById(R.id.mainNavigationBar);
        waitFor(() -> itemTitled(navigationBar, "Settings") != null);
        itemTitled(navigationBar, "Settings").performClick();
        waitFor(() -> main.findViewById(R.id.accountSideBar) != null);
        itemTitled(main.findViewById(R.id.accountSideBar), "TV Provider").performClick();

        // Signed out, the section offers Sign In; it opens the activation screen.
        View content = main.findViewById(R.id.accountContentContainer);
        TextView[] signIn = new TextView[1];
        waitFor(() -> (signIn[0] = textView(content, "Sign In")) != null);
        signIn[0].performClick();
        Intent activation = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivationActivity.class.getName(), activation.getComponent().getClassName());
        ActivationActivity screen = Robolectric.buildActivity(ActivationActivity.class, activation).setup().get();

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
        System.out.println("TV provider sign-in shows the code " + code);
    }

    /** The menu item of [menu] (navigation bar or side bar) whose title is [title]. */
    private static View itemTitled(View menu, String title) {
        if (menu instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) menu;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                TextView name = child.findViewById(R.id.navTitle);
                if (child.getTag() != null && name != null && title.contentEquals(name.getText())) return child;
                View found = itemTitled(child, title);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown text view under [view] whose text is [text]. */
    private static TextView textView(View view, String text) {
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

    private static void waitFor(BooleanSupplier done) {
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
}
