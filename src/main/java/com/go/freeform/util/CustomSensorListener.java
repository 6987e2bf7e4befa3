/*
 * Decides from values[1] of each sensor event whether the device is in one of two states. Values
 * between -6.5 and 6.5 set state 1, logged as landscape, and others set state 0, logged as
 * portrait. The first event only records the state. A later change makes the manager stop
 * listening and lets the user rotate freely.
 */
package com.go.freeform.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import co.dorrilia.abc.application.ABCFamilyLog;

public class CustomSensorListener implements SensorEventListener {
    int _orientation = -1;
    boolean _initialLoad = true;
    Activity _activity = null;
    NoSensorOrientationManager _manager = null;

    public CustomSensorListener(Activity activity, NoSensorOrientationManager noSensorOrientationManager) {
        _activity = activity;
        _manager = noSensorOrientationManager;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if(sensorEvent.values[1] < 6.5 && sensorEvent.values[1] > -6.5){
            // For example, values[1] of 9.8 and then 3.0 move the state from 0 to 1, which calls
            // unListen and sets SCREEN_ORIENTATION_FULL_USER.
            if (_orientation != 1 && !_initialLoad){
                ABCFamilyLog.d("brah", "Landscape");
                _manager.unListen();
                _activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            }
            _orientation = 1;
        } else {
            if (_orientation != 0 && !_initialLoad){
                ABCFamilyLog.d("brah", "Portrait");
                _manager.unListen();
                _activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            }
            _orientation = 0;
        }
        _initialLoad = false;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //do nothing
    }

    /**
     * Returns to the starting state, so the next event only records the state and does not act.
     */
    public void reset(){
        _orientation = -1;
        _initialLoad = true;
    }

    /**
     * Drops the activity and manager references; any later event that changes the state would call
     * into null fields.
     */
    public void destroy(){
        _activity = null;
        _manager = null;
    }
}
