package com.evtetec.datg.android.abc;

import static com.evtetec.datg.android.AppProcess.checkScreens;
import static com.evtetec.datg.android.AppProcess.declared;
import static com.evtetec.datg.android.AppProcess.freshVideoProgress;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.datg.android.abc.main.MainActivity;
import com.evtetec.datg.android.abc.main.TabletMainActivity;
import com.evtetec.datg.android.abc.startup.SplashScreenActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Supplier;

/** What the phone tests share: the start to the main screen, waiting on the main looper, the shown texts, the catalogue. */
final class PhoneDriver {

    private static final long TIMEOUT_MS = 30_000;

    private PhoneDriver() {
    }

    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
    }

    /**
     * Opens the splash from the launcher and follows the startup (past onboarding, which a first
     * launch starts above it) to the main screen (TabletMainActivity on a tablet); [started] gets
     * each screen the app started.
     */
    static MainActivity openMain(List<String> started) {
        checkScreens();
        freshVideoProgress();
        Robolectric.buildActivity(SplashScreenActivity.class, launcherIntent()).setup();
        Intent next = waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                started.add(intent.getComponent().getClassName());
                if (MainActivity.class.getName().equals(intent.getComponent().getClassName())
                        || TabletMainActivity.class.getName().equals(intent.getComponent().getClassName())) return intent;
            }
            return null;
        });
        // A tablet opens TabletMainActivity.
        Class<? extends MainActivity> screen = TabletMainActivity.class.getName().equals(next.getComponent().getClassName())
                ? TabletMainActivity.class : MainActivity.class;
        MainActivity main = Robolectric.buildActivity(screen, declared(next)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static MainActivity openMain() {
        return openMain(new ArrayList<>());
    }

    /** Runs the main looper (where the server's answers arrive) until [probe] gives a value, for at most TIMEOUT_MS. */
    static <T> T waitFor(Supplier<T> probe) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("nothing came within " + TIMEOUT_MS + " ms");
    }

    /** The texts shown under [view]. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view == null || view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    /** The stand-in server's catalogue. */
    static JSONObject catalogue() throws Exception {
        try (InputStream in = PhoneDriver.class.getResourceAsStream("/stubserver/catalogue.json")) {
            assertNotNull(in);
            return new JSONObject(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }
}
