/*
 * Opens the schedule and settings screens from the menu and shows the sign-out confirmation, all
 * against one Activity. Opening is one-shot: after schedule or settings opens, further open
 * requests are ignored until resetOptionHandled is called. On tablets the screen is a fragment
 * swapped into the menu settings container under MENU_CONTAINER_FRAGMENT, which BaseMenuController
 * looks up so it can close that fragment first. On phones a separate activity slides up.
 */
package co.dorrilia.abc.view.home.menu;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;

import co.dorrilia.abc.R;
import co.dorrilia.abc.dialogs.LogOutDialogFragment;
import co.dorrilia.abc.settings.SettingsActivity;
import co.dorrilia.abc.settings.preference.PreferenceListFragment;
import co.dorrilia.abc.view.live.schedule.ScheduleActivity;
import co.dorrilia.abc.view.live.schedule.ScheduleFragment;
import co.dorrilia.utility.Display;

import com.go.freeform.analytics.omniture.AnalyticsManager;
import com.go.freeform.analytics.telemetry.EventPage;
import com.go.freeform.analytics.telemetry.TelemetryManager;
import com.go.freeform.util.FFUtil;

public class MenuOptionLauncher {

    private Activity _activity;
    /**
     * Set once an option opens; it stops repeated taps from stacking screens until it is reset.
     */
    private boolean _optionHandled;
    /**
     * Tag shared with BaseMenuController.checkAndCloseSettings to detect a shown schedule or
     * settings fragment.
     */
    public static final String MENU_CONTAINER_FRAGMENT = "menu_container_fragment";

    public MenuOptionLauncher(Activity activity) {
        _activity = activity;
        _optionHandled = false;
    }

    public void openSchedule() {
        if (_optionHandled) return;

        if (Display.isTablet()) {
            ScheduleFragment schedule = ScheduleFragment.newInstance(true, true, false, "US/Pacific");
            FragmentTransaction tx = _activity.getFragmentManager().beginTransaction();
            tx.setCustomAnimations(R.animator.enter_slide_up_frag,
                    R.animator.enter_slide_down_frag,
                    R.animator.enter_slide_up_frag,
                    R.animator.enter_slide_down_frag);

            // The back stack entry lets back remove the fragment with the pop animations.
            tx.addToBackStack(null);
            tx.replace(R.id.menu_settings_container, schedule, MENU_CONTAINER_FRAGMENT).commit();
        } else {
            Intent intent = new Intent(_activity, ScheduleActivity.class);
            _activity.startActivity(intent);
            // Slide-up enter animation, with no exit animation for the activity underneath.
            _activity.overridePendingTransition(R.anim.enter_slide_up, 0);
        }
        // Set on both paths, so repeat taps are blocked on phones and on tablets.
        _optionHandled = true;

        AnalyticsManager.trackPageAppeared("Schedule");
    }

    public void openSettings() {
        if (_optionHandled) return;

        if (Display.isTablet()) {
            Fragment settingsFragment =
                    PreferenceListFragment.newInstance("Settings",
                            FFUtil.getDefaultSettingsList(),
                            _activity, false);

            FragmentTransaction menuTx = _activity.getFragmentManager().beginTransaction();
            menuTx.setCustomAnimations(R.animator.enter_slide_up_frag,
                    R.animator.enter_slide_down_frag,
                    R.animator.enter_slide_up_frag,
                    R.animator.enter_slide_down_frag);


            menuTx.addToBackStack(null);
            menuTx.replace(R.id.menu_settings_container, settingsFragment, MENU_CONTAINER_FRAGMENT).commit();
        } else {
            Intent intent = new Intent(_activity, SettingsActivity.class);
            _activity.startActivity(intent);
            _activity.overridePendingTransition(R.anim.enter_slide_up, 0);
        }
        _optionHandled = true;

        AnalyticsManager.trackPageAppeared("Settings");
    }


    /**
     * Not guarded by _optionHandled; each call logs the click to both analytics systems and shows
     * a new confirmation dialog.
     */
    public void showLogOutDialog() {
        AnalyticsManager.trackSimpleClick("Menu", "Sign out dialog confirmation", 0);
        TelemetryManager.getInstance().addToQueue(new EventPage("click", "Menu").setClick("button", "sign out"));
        LogOutDialogFragment.newInstance(_activity.getString(R.string.logout_confirmation_dialog_message)).show(_activity.getFragmentManager().beginTransaction(), "yes_no_logout_alert_dialog_fragment");
    }

    /**
     * After this, the open and dialog methods cannot be used, since each one reads _activity.
     */
    public void releaseActivity() {
        _activity = null;
    }

    public void resetOptionHandled() {
        _optionHandled = false;
    }
}
