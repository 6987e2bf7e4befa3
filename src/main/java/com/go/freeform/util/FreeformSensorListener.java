/*
 * Reads rotation-vector sensor events and, once the device's physical pose matches the orientation
 * recorded by reset, schedules the screen to follow the sensor and user rotation again. Each
 * reading becomes pitch and roll. When both fall within their thresholds, the state is set to -1,
 * runnable is posted after the delay, and the manager is told to stop tracking.
 */
package com.go.freeform.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public class FreeformSensorListener implements SensorEventListener {

    private static float LANDSCAPE_THRESHOLD = 80;  //angle of near-landscape
    private static float PORTRAIT_THRESHOLD = 10;   //angle of near-portrait
    private static float PITCH_THRESHOLD = 50;      //angle of upwards or downwards tilt that prevents change

    private int _currentOrientation;
    /**
     * Delay in milliseconds before runnable changes the requested orientation.
     */
    private int ORIENTATION_CHANGE_DELAY = 2000;

    private Activity _activity;
    private OrientationManager _manager;
    private final Handler handler;

    public FreeformSensorListener(Activity activity, OrientationManager manager) {
        _activity = activity;
        _manager = manager;
        handler = new Handler();
    }

    /**
     * The state starts at 0 (portrait) until this is called. After a match it is -1, and every
     * later reading is ignored until reset runs again.
     */
    public void reset(boolean fullscreen) {
        // 1 landscape otherwise portrait
        _currentOrientation = fullscreen ? 1 : 0;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);

        float[] remappedR = new float[9];
        // Remaps the axes so pitch and roll are measured relative to the device held upright
        // rather than lying flat.
        SensorManager.remapCoordinateSystem(rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Z, remappedR);

        float[] orientation = new float[3];
        SensorManager.getOrientation(remappedR, orientation);
        float pitch = (float)Math.toDegrees(orientation[1]);
        float roll = (float)Math.toDegrees(orientation[2]);

        boolean isValidPitch = Math.abs(pitch) < PITCH_THRESHOLD;
        boolean isValidRoll = false;
        // In landscape, roll must be at least 80 degrees either way; in portrait, at most 10. Any
        // other state, such as -1, never matches.
        if (_currentOrientation == 1) {
            isValidRoll = Math.abs(roll) >= LANDSCAPE_THRESHOLD;
        }
        else if (_currentOrientation == 0) {
            isValidRoll = Math.abs(roll) <= PORTRAIT_THRESHOLD;
        }

        if (isValidPitch && isValidRoll) {
            // Setting -1 first stops later readings from posting the runnable again.
            _currentOrientation = -1;
            handler.postDelayed(runnable, ORIENTATION_CHANGE_DELAY);
            _manager.stopTracking();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // FULL_USER lets the sensor rotate the screen again, subject to the user's rotation
            // lock.
            _activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }
    };
}
