/*
 * Keeps a weak reference to an activity and, between a start call and a stop call, registers a
 * receiver on it for connectivity-change broadcasts. Each broadcast goes to onConnectivityChange,
 * which is empty here and is overridden by the subclasses. A flag records whether the receiver is
 * registered, so repeated start or stop calls register or unregister it at most once. Both calls
 * do nothing once the activity has been collected.
 */
package co.dorrilia.abc.view.dialogs.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.Nullable;

import co.dorrilia.abc.ABCBaseActivity;

import java.lang.ref.WeakReference;

public class ConnectivityChecker<ActivityType extends ABCBaseActivity
		& NetworkStatusChecker.NetworkStatusCheckerListener> {
	
	private BroadcastReceiver _connectivityChangeBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onConnectivityChange();
		}
	};
	
	/**
	 * Once the activity is collected, get returns null, getValidActivity returns null and every
	 * public method becomes a no-op.
	 */
	protected WeakReference<ActivityType> _activityRef;
	private boolean _registeredConnectivityBroadcastReceiver;
	
	public ConnectivityChecker(ActivityType activity) {
		_activityRef = new WeakReference<ActivityType>(activity);
		_registeredConnectivityBroadcastReceiver = false;
	}
	
	@Nullable protected ActivityType getValidActivity() {
		ABCBaseActivity activity = _activityRef.get();
		if (activity != null) {
			return (ActivityType) activity;
		}
		
		return null;
	}
	
	public void startReceivingConnectivityUpdates() {
		ActivityType validActivity = getValidActivity();
		if (!_registeredConnectivityBroadcastReceiver && validActivity != null) {
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			validActivity.registerReceiver(_connectivityChangeBroadcastReceiver, filter);
			_registeredConnectivityBroadcastReceiver = true;
		}
	}
	
	public void stopReceivingConnectivityUpdates() {
		ActivityType validActivity = getValidActivity();
		// Skipped when nothing is registered, since unregisterReceiver throws
		// IllegalArgumentException for a receiver it does not know.
		if (_registeredConnectivityBroadcastReceiver && validActivity != null) {
			validActivity.unregisterReceiver(_connectivityChangeBroadcastReceiver);
			_registeredConnectivityBroadcastReceiver = false;
		}
	}
	
	protected void onConnectivityChange() {
		
	}
}
