package com.go.freeform.util;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.settings.SettingsActivity;
import co.dorrilia.abc.utility.InternetUtility;
import co.dorrilia.utility.Display;

import com.go.freeform.ui.DialogFragment;

/**
 * Checks the status of whether or not user allows mobile streaming. Does so by extending ConnectivityChecker.
 *
 * @param <ActivityType> An {@link android.app.Activity} with {@link com.go.freeform.ui.DialogFragment.onClickDialogOption} and
 *                      {@link MobileStreamStatusChecker.MobileStreamStatusCheckerListener}.
 */
public class MobileStreamStatusChecker<ActivityType extends AppCompatActivity & DialogFragment.onClickDialogOption & MobileStreamStatusChecker.MobileStreamStatusCheckerListener> extends ConnectivityChecker {
    /**
     * The request code used to help launching this.
     */
    public static final int PLAY_VIDEO_WITH_MOBILE_STREAM_CHECK = 1001;

    /**
     * Blocks adding a second prompt while one is held. It is cleared on either answer or on
     * dismissal.
     */
    private DialogFragment _dialogFragment;

    /**
     * The activity must also implement both listener interfaces, because getValidActivity casts to
     * ActivityType without a check.
     */
    public MobileStreamStatusChecker(AppCompatActivity activity) {
        super(activity);
    }

    @Nullable
    @Override
    protected ActivityType getValidActivity() {
        return (ActivityType) super.getValidActivity();
    }

    /**
     * Checks the mobile streaming status (setting); if streaming over mobile data is not allowed, presents the alert
     * dialog that prompts the user to go to the settings section, otherwise starts receiving connectivity updates.
     */
    public void performMobileStreamStatus() {
        // Connectivity updates start only when streaming is allowed at this moment. When the
        // prompt is shown, they are not started here.
        if (isMobileConnectedAndHasMobileStreamDisabled()) {
            // A fragment commit after the activity saved its state throws IllegalStateException.
            // It is logged here, not rethrown.
            try {
                //Let's prompt user to check cell stream preferences
                showCheckCellStreamPreferencesPrompt();
            } catch (IllegalStateException e) {
                ABCFamilyLog.e("StatusChecker", "IllegalStateException found when trying to show check cell dialog", e);
                // The reference is dropped only when the prompt did not show, so a later call may
                // add it again.
                _dialogFragment = null;
            } catch (Exception e) {
                ABCFamilyLog.e("StatusChecker", "Exception found when trying to show check cell dialog", e);
                _dialogFragment = null;
            }
        }
        else {
            startReceivingConnectivityUpdates();
        }
    }

    /**
     * Allowed when cellular streaming is enabled in settings or the device is not on mobile data.
     */
    public static boolean isStreamingAllowed() {
        return ABCFamily.get().getSettingsManager().getBooleanPersistedValue("stream_quality_cell_status") || !InternetUtility.isMobileConnected();
    }

    private boolean isMobileConnectedAndHasMobileStreamDisabled() {
        return getValidActivity() != null && !isStreamingAllowed();
    }

    private void showCheckCellStreamPreferencesPrompt() {
        ActivityType activity = getValidActivity();
        // Adds the prompt only if none is held or the held one is detached or was dismissed
        // (cancelled), and never to a finishing activity.
        if(activity != null && (_dialogFragment == null || _dialogFragment.isDetached()
                || _dialogFragment.getFragmentManager() == null) && !activity.isFinishing()) {
            //Display dialog asking if wants to navigate to settings.
            _dialogFragment = new DialogFragment().newInstance(
                    "",
                    activity.getString(R.string.check_cell_stream_status_message),
                    activity.getString(R.string.yes),
                    activity.getString(R.string.no),
                    false
            );
            _dialogFragment.setCallback(getValidActivity());

            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // dismissDialogFragment finds the prompt by this tag.
            ft.add(_dialogFragment, "yes_no_alert_dialog_fragment");
            ft.commit();
        }
    }

    /**
     * On tablets the activity finishes with RESULT_OK and leaves opening settings to its caller.
     * On phones, settings open on top.
     */
    private void goToPreferences() {
        ActivityType activity = getValidActivity();
        if(activity != null){
            if(Display.isTablet()) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                activity.startActivity(SettingsActivity.getShowPreferencesIntent(activity));
            }
        }
    }

    /**
     * Looks the prompt up by tag, so it is found even after _dialogFragment was cleared.
     */
    public void dismissDialogFragment() {

        ActivityType activity = getValidActivity();
        if (activity == null) {
            return;
        }

        Fragment selectUserDatesDialog = activity.getSupportFragmentManager().
                findFragmentByTag("yes_no_alert_dialog_fragment");

        if (selectUserDatesDialog instanceof DialogFragment) {
            ((DialogFragment) selectUserDatesDialog).dismiss();
            _dialogFragment = null;
        }

    }

    public void yesClicked() {
        _dialogFragment = null;
        goToPreferences();
    }

    /**
     * Declining finishes the activity with RESULT_CANCELED.
     */
    public void noClicked() {
        _dialogFragment = null;
        ActivityType activity = getValidActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /**
     * Pauses playback and prompts again when the device moves onto mobile data with cellular
     * streaming off. Resumes playback once streaming is allowed.
     */
    @Override
    protected void onConnectivityChange() {
        ActivityType activity = getValidActivity();
        if(activity != null) {
            if(isMobileConnectedAndHasMobileStreamDisabled()) {
                //Pause video player
                activity.toggleVideo(false);
                //connectivity changed, let's try to show the check cell settings prompt again
                try {
                    //Let's prompt user to check cell stream preferences
                    showCheckCellStreamPreferencesPrompt();
                } catch (IllegalStateException e) {
                    ABCFamilyLog.e("StatusChecker", "IllegalStateException found when trying to show check cell dialog", e);
                } catch (Exception e) {
                    ABCFamilyLog.e("StatusChecker", "Exception found when trying to show check cell dialog", e);
                }
            }
            else if(isStreamingAllowed()){
                //Resume video player
                activity.toggleVideo(true);
            }
        }
    }

    public interface MobileStreamStatusCheckerListener {
        /**
         * Toggles video playing status based on a boolean flag.
         * @param state Is true if player should be activated or false if it should be suspended.
         */
        void toggleVideo(boolean state);
    }
}
