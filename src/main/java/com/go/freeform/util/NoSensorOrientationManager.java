/*
 * Subscribes a CustomSensorListener, built for the activity and this manager, to the default
 * accelerometer at normal delay. listen() and unListen() both reset that listener before
 * registering or unregistering it, and destroy() releases the activity and the listener.
 */
package com.go.freeform.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class NoSensorOrientationManager {
	private Activity _activity;
	private SensorManager _sensorManager;
	private CustomSensorListener _sensorListener;
		
	public NoSensorOrientationManager(Activity activity) {
		_activity = activity;
		_sensorManager = (SensorManager)_activity.getSystemService(Context.SENSOR_SERVICE);
        _sensorListener = new CustomSensorListener(_activity, this);
	}
	
	public void listen() {
		_sensorListener.reset();
		_sensorManager.registerListener(_sensorListener , _sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	public void unListen() {
		_sensorListener.reset();
		_sensorManager.unregisterListener(_sensorListener);
	}
	
	public void destroy() {
		_activity = null;
		_sensorListener.destroy();
	}
}
