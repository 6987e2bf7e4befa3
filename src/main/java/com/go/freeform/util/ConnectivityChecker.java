/*
 * Forwards system connectivity-change broadcasts for an activity to onConnectivityChange, which
 * subclasses override. The activity is held weakly, and the receiver is registered on it and
 * unregistered from it. The flag makes repeated start or stop calls do nothing.
 */
package com.go.freeform.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import co.dorrilia.abc.view.dialogs.controller.NetworkStatusChecker;

import java.lang.ref.WeakReference;

public class ConnectivityChecker<ActivityType extends AppCompatActivity & NetworkStatusChecker.NetworkStatusCheckerListener> {

    private boolean _registeredConnectivityBroadcastReceiver;
    protected WeakReference<ActivityType> _activityRef;

    public ConnectivityChecker(ActivityType activity) {
        _activityRef = new WeakReference<>(activity);

        _registeredConnectivityBroadcastReceiver = false;
    }

    @Nullable
    protected ActivityType getValidActivity() {

        ActivityType activity = _activityRef.get();

        // Returns null once the activity has been garbage collected, and start or stop then does
        // nothing.
        return activity != null ? activity : null;
    }

    public void startReceivingConnectivityUpdates() {
        ActivityType activity = getValidActivity();

        if (!_registeredConnectivityBroadcastReceiver && activity != null) {
            activity.registerReceiver(_connectivityChangeBroadcastReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

            // If start is called while the activity is gone, the flag stays false.
            _registeredConnectivityBroadcastReceiver = true;
        }
    }

    public void stopReceivingConnectivityUpdates() {
        ActivityType activity = getValidActivity();

        if (_registeredConnectivityBroadcastReceiver && activity != null) {
            activity.unregisterReceiver(_connectivityChangeBroadcastReceiver);

            // If the activity is collected while the flag is true, stop cannot unregister and the
            // flag stays true.
            _registeredConnectivityBroadcastReceiver = false;
        }
    }

    private BroadcastReceiver _connectivityChangeBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            onConnectivityChange();
        }
    };

   /**
    * Runs on every connectivity broadcast; the default body is empty.
    */
   protected void onConnectivityChange() {

    }

}
