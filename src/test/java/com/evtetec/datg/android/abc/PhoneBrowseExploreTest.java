package com.evtetec.datg.android.abc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.datg.android.abc.main.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = FreeformApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PhoneBrowseExploreTest {
    private StubServer server;

    @After public void stop() { if (server != null) server.stop(); }

    static View withText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text); if (f != null) return f;
        }
        return null;
    }
    static View clickable(View v) {
        if (v.isClickable() && v.getVisibility() == View.VISIBLE) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = clickable(((ViewGroup) v).getChildAt(i)); if (f != null) return f;
        }
        return null;
    }
    static void click(View v) {
        while (clickable(v) == null) v = (View) v.getParent();
        clickable(v).performClick();
    }

    @Test public void explore() throws Exception {
        server = new StubServer().start(StubServer.DEFAULT_PORT);
        MainActivity main = PhoneDriver.openMain();
        View root = main.getWindow().getDecorView();
        PhoneDriver.waitFor(() -> withText(root, "Night Shift Academy"));
        click(withText(root, "Night Shift Academy"));
        Intent next = PhoneDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        System.out.println("STARTED " + next + " " + next.getExtras());
        if (false) {
        Activity a = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        try { PhoneDriver.waitFor(() -> withText(a.getWindow().getDecorView(), "Orientation at Midnight")); } catch (AssertionError e) { System.out.println("no episode"); }
        System.out.println("DETAILS " + PhoneDriver.texts(a.getWindow().getDecorView()));
        }
        BottomNavigationView nav = main.findViewById(R.id.bottom_nav);
        for (int id : new int[]{R.id.bottom_nav_shows, R.id.bottom_nav_search}) {
            try { nav.setSelectedItemId(id); } catch (Throwable t) { t.printStackTrace(System.out); }
            try { Thread.sleep(1500); PhoneDriver.waitFor(() -> false); } catch (AssertionError e) { }
            System.out.println("TAB " + PhoneDriver.texts(main.getWindow().getDecorView()));
        }
    }
}
