/*
 * Gates video on cellular connections. When the device is on mobile data and the persisted
 * cell-streaming setting is off, a yes/no prompt is shown instead of running the geo check. Yes
 * finishes the activity with RESULT_OK on tablets or starts the settings activity otherwise; no
 * finishes it with RESULT_CANCELED, and both drop the held prompt. On the allowed path it starts
 * connectivity updates and asks the activity for its geo check. Later connectivity changes turn
 * video off and re-prompt, or turn it back on, as the rule changes.
 */
package co.dorrilia.abc.view.dialogs.controller;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.application.ABCFamily;
import co.dorrilia.abc.application.ABCFamilyLog;
import co.dorrilia.abc.dialogs.YesNoAlertDialogFragment;
import co.dorrilia.abc.settings.SettingsActivity;
import co.dorrilia.abc.utility.InternetUtility;
import co.dorrilia.utility.Display;

public class MobileStreamStatusChecker<ActivityType extends ABCBaseActivity
	& YesNoAlertDialogFragment.YesNoAlertDialogFragmentListener
	& MobileStreamStatusChecker.MobileStreamStatusCheckerListener>
	extends ConnectivityChecker {
	
	public static final int PLAY_VIDEO_WITH_MOBILE_STREAM_CHECK = 1001;
	
	public interface MobileStreamStatusCheckerListener {
		public void performGeoCheck();
		public void toggleVideo(boolean enabled);
	}
	
	private YesNoAlertDialogFragment _yesNoAlertDialogFragment;
	
	public MobileStreamStatusChecker(ABCBaseActivity activity) {
		super(activity);
	}
	
	@Override
	@Nullable protected ActivityType getValidActivity() {
		return (ActivityType) super.getValidActivity();
	}
	
	/**
	 * Connectivity updates start only on the allowed path; when the prompt is shown instead, this
	 * call registers nothing.
	 */
	public void performMobileStreamStatusAndGeoCheck() {
		if (isMobileConnectedAndHasMobileStreamDisabled()) {
			try {
				showCheckCellStreamPreferencesPrompt();
			} catch (IllegalStateException e) {
				ABCFamilyLog.e("StatusChecker", "IllegalStateException found when trying to show check cell dialog", e);
				// The reference is cleared after a failed attempt from here, so the next call builds
				// a new prompt.
				_yesNoAlertDialogFragment = null;
			} catch (Exception e) {
				ABCFamilyLog.e("StatusChecker", "Exception found when trying to show check cell dialog", e);
				_yesNoAlertDialogFragment = null;
			}
		} else {
			startReceivingConnectivityUpdates();
			performGeoCheck();
		}
	}
	
	private void performGeoCheck() {
		ActivityType validActivity = getValidActivity();
		if (validActivity != null) {
			validActivity.performGeoCheck();
		}
	}
	
	/**
	 * True when the cell setting is on or the device is not on mobile data; e.g. setting off and
	 * not on mobile data gives true, while setting off on mobile data gives false.
	 */
	public static boolean isStreamingAllowed() {
		boolean cellStreamSettingEnabled = ABCFamily.get().getSettingsManager()
			.getBooleanPersistedValue("stream_quality_cell_status");
		return cellStreamSettingEnabled || !InternetUtility.isMobileConnected();
	}
	
	/**
	 * Also false when the activity is gone, so callers then skip the prompt.
	 */
	private boolean isMobileConnectedAndHasMobileStreamDisabled() {
		ActivityType validActivity = getValidActivity();
		return (validActivity != null) && !isStreamingAllowed();
	}
	
	private void showCheckCellStreamPreferencesPrompt() {
		ActivityType validActivity = getValidActivity();
		
		if (validActivity != null) {
			// A prompt is built only when none is held or the held one is detached or was
			// dismissed (cancelled), and never while the activity is finishing.
			if (_yesNoAlertDialogFragment == null || _yesNoAlertDialogFragment.isDetached()
					|| _yesNoAlertDialogFragment.getFragmentManager() == null) {
				// only show it one time and only when the active activity is not finishing
				if (!validActivity.isFinishing()) {
					_yesNoAlertDialogFragment = YesNoAlertDialogFragment.newInstance(validActivity.getString(R.string.check_cell_stream_status_message));
					// show commits a transaction on the platform fragment manager, which throws
					// IllegalStateException once the activity has saved its state; the callers
					// catch it.
					_yesNoAlertDialogFragment.show(validActivity.getFragmentManager().beginTransaction(), "yes_no_alert_dialog_fragment");
				}
			}
		}
	}
	
	private void goToPreferences() {
		ActivityType validActivity = getValidActivity();
		if (validActivity != null) {
			if (Display.isTablet()) {
				validActivity.setResult(Activity.RESULT_OK);
				validActivity.finish();
			} else {
				Intent showPreferencesIntent = SettingsActivity.getShowPreferencesIntent(validActivity);
				validActivity.startActivity(showPreferencesIntent);
			}
		}
	}
	
	/**
	 * Clearing the reference lets a later check build a fresh prompt.
	 */
	public void yesClicked() {
		_yesNoAlertDialogFragment = null;
		goToPreferences();
	}
	
	public void noClicked() {
		_yesNoAlertDialogFragment = null;
		ActivityType validActivity = getValidActivity();
		if (validActivity != null) {
			validActivity.setResult(Activity.RESULT_CANCELED);
			validActivity.finish();
		}
	}
	
	@Override
	protected void onConnectivityChange() {
		ActivityType validActivity = getValidActivity();
		if (validActivity != null) {
			if (isMobileConnectedAndHasMobileStreamDisabled()) {
				validActivity.toggleVideo(false);
				
				try {
					showCheckCellStreamPreferencesPrompt();
				} catch (IllegalStateException e) {
					ABCFamilyLog.e("StatusChecker", "IllegalStateException found when trying to show check cell dialog", e);
				} catch (Exception e) {
					ABCFamilyLog.e("StatusChecker", "Exception found when trying to show check cell dialog", e);
				}
			} else if (isStreamingAllowed()) {
				validActivity.toggleVideo(true);
			}
		}
	}
}
