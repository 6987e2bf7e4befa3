/*
 * Tracks device rotation for an activity and follows the system auto-rotate setting. The
 * constructor looks up the rotation-vector sensor, caches the auto-rotate flag and watches the
 * accelerometer-rotation setting. startTracking registers a FreeformSensorListener only when a
 * sensor manager exists, auto-rotate is on and the sensor is present. setLastLandscape records
 * which landscape side the screen last faced, and setActivityLastLandscape applies it as the
 * requested orientation. destroy removes the settings observer.
 */
package com.go.freeform.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.Surface;

import androidx.appcompat.app.AppCompatActivity;

import co.dorrilia.utility.Display;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.events.EventDispatcher;

public class OrientationManager extends EventDispatcher {
    private Activity _activity;
    private SensorManager _sensorManager;
    private Sensor _rotationSensor;
	private FreeformSensorListener _orientationEventSensorListener;
	/**
	 * Holds an ActivityInfo constant, defaulting to plain landscape; only LANDSCAPE or
	 * REVERSE_LANDSCAPE is ever stored here.
	 */
	private int _lastLandscape;
	private boolean _autoRotate;
	
	public OrientationManager(AppCompatActivity activity) {
		_activity = activity;
		_lastLandscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		_orientationEventSensorListener = new FreeformSensorListener(_activity, this);

		// If any lookup throws, the failure is only logged and _sensorManager or _rotationSensor
		// may stay null, which the null checks in startTracking, stopTracking and
		// hasOrientationSensor account for.
		try {
			_sensorManager = (SensorManager)activity.getSystemService(Context.SENSOR_SERVICE);
			_rotationSensor = _sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
			_autoRotate = Display.isAutoRotationEnabled(activity.getContentResolver());
			activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, _rotationLockObserver);
		}
		catch(Exception e) {			
			Utility.log("Cannot access rotation sensor");
		}
	}
	
	public void startTracking(boolean rotateToAvailableSides) {
		if(_sensorManager != null && _autoRotate && hasOrientationSensor()) {
			_orientationEventSensorListener.reset(rotateToAvailableSides);
			// Clears any earlier registration of the same listener before registering it again.
			stopTracking();
			_sensorManager.registerListener(_orientationEventSensorListener, _rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	public void stopTracking() {
		if(_sensorManager != null)
			_sensorManager.unregisterListener(_orientationEventSensorListener);
	}
	
	public void destroy() {
		_activity.getContentResolver().unregisterContentObserver(_rotationLockObserver);
	}

	public boolean hasOrientationSensor() {
		return _rotationSensor != null;
	}
	
	public void setLastLandscape(int orientation) {
		// Takes a Surface rotation, not an ActivityInfo constant: ROTATION_90 maps to LANDSCAPE,
		// ROTATION_270 maps to REVERSE_LANDSCAPE, and ROTATION_0 or ROTATION_180 leave the stored
		// side unchanged.
		if(orientation == Surface.ROTATION_90)
			_lastLandscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
		else if(orientation == Surface.ROTATION_270)
			_lastLandscape = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
	}

	public void setActivityLastLandscape() {
		if(_lastLandscape == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
			_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
		else
			_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	
	private ContentObserver _rotationLockObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange)  {
			super.onChange(selfChange);
			
			// Each notification rereads the setting into the cached flag. Turning
			// auto-rotate on hands the activity back to the user's rotation choice.
			_autoRotate = Display.isAutoRotationEnabled(_activity.getContentResolver());
			
			if(_autoRotate)
				_activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
		}
	};
}
