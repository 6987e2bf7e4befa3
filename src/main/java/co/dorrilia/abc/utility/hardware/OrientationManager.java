package co.dorrilia.abc.utility.hardware;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.provider.Settings;
import android.view.Surface;

import co.dorrilia.activity.ObservableActivity;
import co.dorrilia.utility.Display;
import co.dorrilia.utility.Utility;
import co.dorrilia.utility.events.EventDispatcher;

/**
 * Manages the orientation of an activity. The OrientationManager will use the device's
 * sensors to automatically update the orientation
 */
public class OrientationManager extends EventDispatcher {
    private SensorManager _sensorManager;
    private Sensor _rotationSensor;
    private FreeformSensorListener _orientationEventSensorListener;
    private Activity _activity;
    private boolean _autoRotate;
    private int _lastLandscape;

    /**
     * Landscape is assumed until setLastLandscape reports a reverse-landscape rotation.
     */
    public OrientationManager(ObservableActivity activity) {
        _activity = activity;
        _lastLandscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        _orientationEventSensorListener = new FreeformSensorListener(_activity, this);

        // If this fails, _sensorManager or _rotationSensor may stay null; startTracking and
        // stopTracking check for that and then do nothing.
        try {
            _sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            _rotationSensor = _sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            _autoRotate = Display.isAutoRotationEnabled(activity.getContentResolver());
            // Keeps _autoRotate in step with the system auto-rotate setting.
            activity.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, _rotationLockObserver);
        } catch (Exception error) { Utility.log("Cannot access rotation sensor"); }
    }

    /**
     * Enables detecting movement of the phone to automatically change orientation
     * @param isLandscape true if you want to start auto rotating in landscape
     */
    public void startTracking(boolean isLandscape) {
        // Tracking starts only with auto-rotate on and a rotation vector sensor present.
        if (_sensorManager != null && _autoRotate && hasOrientationSensor()) {
            // The listener's start orientation is set before it is registered, and any earlier
            // registration is removed first.
            _orientationEventSensorListener.reset(isLandscape);

            stopTracking();

            _sensorManager.registerListener(_orientationEventSensorListener, _rotationSensor, _sensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void destroy() {
        _activity.getContentResolver().unregisterContentObserver(_rotationLockObserver);
    }

    /**
     * Disables auto-orientation changes. startTracking() will need to be
     * called to re-enable auto-orientation changes based on phone position
     */
    public void stopTracking() {
        if (_sensorManager != null) {
            _sensorManager.unregisterListener(_orientationEventSensorListener);
        }
    }

    /**
     * @return true if the user's device has an orientation sensor
     */
    public boolean hasOrientationSensor() {
        return _rotationSensor != null;
    }

    /**
     * Only ROTATION_90 and ROTATION_270 change the value; 0 and 180 keep the previous landscape.
     */
    public void setLastLandscape(int rotation) {
        if (rotation == Surface.ROTATION_90) {
            _lastLandscape = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (rotation == Surface.ROTATION_270) {
            _lastLandscape = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
    }

    /**
     * Anything other than reverse landscape requests normal landscape.
     */
    public void setActivityLastLandscape() {
        if (_lastLandscape == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            _activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        } else {
            _activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private ContentObserver _rotationLockObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // The flag is reread from the setting, and only a change from off to on acts below.
            boolean autoRotate = Display.isAutoRotationEnabled(_activity.getContentResolver());
            boolean turnedOn = autoRotate && !_autoRotate;
            _autoRotate = autoRotate;

            if (turnedOn) {
                // Turning auto-rotate on releases any orientation fixed on the activity.
                _activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            }
        }
    };

}
