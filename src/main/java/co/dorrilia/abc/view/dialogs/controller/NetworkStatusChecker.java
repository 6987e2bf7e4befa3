/*
 * Tracks whether the device has a network connection and tells the activity about each change. The
 * initial check sets the state and shows an OK prompt when offline, then listens for connectivity
 * broadcasts. onNetworkDisconnect or onNetworkConnect is called only on a real transition. The
 * prompt appears only when enabled at construction and no error dialog is visible;
 * dismissNetworkPromptIfNeeded closes one that is showing.
 */
package co.dorrilia.abc.view.dialogs.controller;

import androidx.annotation.Nullable;

import co.dorrilia.abc.ABCBaseActivity;
import co.dorrilia.abc.R;
import co.dorrilia.abc.dialogs.OkAlertDialogFragment;
import co.dorrilia.abc.utility.InternetUtility;

public class NetworkStatusChecker<ActivityType extends ABCBaseActivity
		& NetworkStatusChecker.NetworkStatusCheckerListener>
		extends ConnectivityChecker {
	
	public interface NetworkStatusCheckerListener {
		public void onNetworkConnect();
		public void onNetworkDisconnect();
	}
	
	private static final String OK_DIALOG_FRAGMENT_TAG = "ok_alert_dialog_fragment";
	
	private OkAlertDialogFragment _okAlertDialogFragment;
	private boolean _showPrompt;
	
	/**
	 * Starts true, so a disconnect broadcast that arrives before the first check still counts as a
	 * transition.
	 */
	private boolean _isConnected = true;
	
	public NetworkStatusChecker(ActivityType activity, boolean showPrompt) {
		super(activity);
		_showPrompt = showPrompt;
	}
	
	@Override
	@Nullable protected ActivityType getValidActivity() {
		return (ActivityType) super.getValidActivity();
	}
	
	public void checkIfIsConnectedAndStartListeningForConnectivityUpdates() {
		ActivityType validActivity = getValidActivity();
		if(validActivity != null) {
			if (!InternetUtility.isConnected()) {
				showCheckNetworkPrompt();
				_isConnected = false;
			} else {
				_isConnected = true;
			}
			
			startReceivingConnectivityUpdates();
		}
	}
	
	public boolean isConnected() {
		return _isConnected;
	}
	
	private void showCheckNetworkPrompt() {
		ActivityType validActivity = getValidActivity();
		if (validActivity != null && _showPrompt && !validActivity.isErrorDialogVisible()) {
			_okAlertDialogFragment = OkAlertDialogFragment.newInstance(validActivity.getString(R.string.check_network_status_title),
				validActivity.getString(R.string.check_network_status_message));
			_okAlertDialogFragment.show(validActivity.getFragmentManager().beginTransaction(), OK_DIALOG_FRAGMENT_TAG);
		}
	}
	
	public void dismissNetworkPromptIfNeeded() {
		if (_okAlertDialogFragment != null && _okAlertDialogFragment.isAdded()) {
			// The reference is kept when the dialog is added but not showing.
			if (_okAlertDialogFragment.getDialog().isShowing()) {
				_okAlertDialogFragment.dismiss();
				_okAlertDialogFragment = null;
			}
		}
	}
	
	@Override
	protected void onConnectivityChange() {
		ActivityType validActivity = getValidActivity();
		
		if (validActivity != null) {
			boolean isNowConnected = InternetUtility.isConnected();
			// A broadcast that repeats the same state fires no callback; e.g. connected then
			// connected does nothing, while connected then offline notifies the activity and
			// prompts.
			if (_isConnected && !isNowConnected) {
				// transitioned from connected to disconnected
				validActivity.onNetworkDisconnect();
				showCheckNetworkPrompt();
			} else if (!_isConnected && isNowConnected) {
				// transitioned from disconnected to connected
				validActivity.onNetworkConnect();
			}
			
			_isConnected = isNowConnected;
		}
	}
}
