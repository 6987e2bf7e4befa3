/*
 * Detects device orientation from the rotation vector sensor and dispatches an
 * OrientationChangeEvent whenever a classified portrait, landscape or reverse landscape reading
 * differs from the last one reported. The constructor registers with the activity as a lifecycle
 * monitor and watches the system auto-rotate setting; onResume starts sensor tracking and onPause
 * stops it, and tracking starts only while auto-rotate is on. Each reading becomes a rotation
 * matrix, is remapped, reduced to pitch and roll, and classified with thresholds that leave gaps
 * so borderline angles keep the current orientation. onDestroy unregisters the setting observer.
 */
package co.dorrilia.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.provider.Settings;

import co.dorrilia.activity.ActivityMonitor;
import co.dorrilia.activity.ObservableActivity;
import co.dorrilia.utility.events.Event;
import co.dorrilia.utility.events.EventDispatcher;

public class OrientationManager extends EventDispatcher implements SensorEventListener, ActivityMonitor {

    public static final String ORIENTATION_CHANGE_EVENT = "OrientationChange";

    /**
     * registerListener takes this as a period in microseconds, so readings are requested about
     * every half second.
     */
    private static final int SENSOR_POLL_PERIOD = 500000;
    private static final float PITCH_THRESHOLD = 0.6981317f; // ~40 degrees
    private static final float PORTRAIT_THRESHOLD = 0.5235988f; // ~30 degrees
    private static final float LANDSCAPE_REVERSE_THRESHOLD = 2.6179938f; // ~150 degrees

    /**
     * Not final because the second constructor may lower it to the 30 degree portrait threshold;
     * the default, pi/3, is 60 degrees.
     */
    private float LANDSCAPE_THRESHOLD = (float) (Math.PI / 3);

    private SensorManager _sensorManager;
    private Sensor _rotationSensor;

    /**
     * -1 means nothing has been reported yet, so the first classified reading always fires an
     * event.
     */
    private int _currentRotation;
    private boolean _autoRotate;
    private boolean _resumed;
    private ContentResolver _contentResolver;

    public static class OrientationChangeEvent implements Event {
        public final int orientation;

        public OrientationChangeEvent(int value) {
            orientation = value;
        }

        // 1 is the portrait orientation
        public boolean isLandscape() {
            // update only builds events with portrait, landscape or reverse landscape values, so
            // true means either landscape variant.
            return this.orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        @Override
        public String getEventType() {
            return ORIENTATION_CHANGE_EVENT;
        }
    }

    public OrientationManager(ObservableActivity activity) {
        this(activity, false);
    }

    public OrientationManager(ObservableActivity activity, boolean usePortraitOrientationThreshold) {
        if (usePortraitOrientationThreshold) this.LANDSCAPE_THRESHOLD = PORTRAIT_THRESHOLD;

        _currentRotation = -1;

        // Any exception here is logged and swallowed, and the steps after it are skipped, so the
        // manager may not be registered as a monitor and then never receives onResume.
        try {
            _sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            // getDefaultSensor returns null when the device has no rotation vector sensor;
            // hasOrientationSensor reports that.
            _rotationSensor = _sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            _autoRotate = Display.isAutoRotationEnabled(activity.getContentResolver());

            _contentResolver = activity.getContentResolver();
            _contentResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), true, _rotationLockObserver);
            activity.addMonitor(this);
        } catch (Exception e) {
            Utility.log("Cannot access rotation sensor");
        }
    }

    /**
     * Initialized before the constructor body runs, so it is non-null when registered. new
     * Handler() binds to the constructing thread's Looper, so that thread must have one. Each
     * notification rereads the auto-rotate setting.
     */
    private ContentObserver _rotationLockObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            _autoRotate = Display.isAutoRotationEnabled(_contentResolver);

            if (_autoRotate) {
                // Tracking restarts only while the activity is resumed, so a setting change in the
                // background does not start the sensor; onResume starts it later.
                if (_resumed) startTracking();
            } else {
                stopTracking();
            }
        }
    };

    public void startTracking() {
        if (_sensorManager != null && _autoRotate) {
            _sensorManager.registerListener(this, _rotationSensor, SENSOR_POLL_PERIOD);
        }
    }

    public void stopTracking() {
        if (_sensorManager != null) {
            _sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor == _rotationSensor) {
            // Only the first four components, the rotation quaternion, are passed on; any extra
            // values are dropped.
            if (event.values.length > 4) {
                float[] truncatedRotationVector = new float[4];
                System.arraycopy(event.values, 0, truncatedRotationVector, 0, 4);
                update(truncatedRotationVector);
            } else {
                update(event.values);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void update(float[] vectors) {
        float[] rotationMatrix = new float[9];

        SensorManager.getRotationMatrixFromVector(rotationMatrix, vectors);

        // remap matrix so the device's Y axis maps to the world's Z axis
        int worldAxisForDeviceAxisX = SensorManager.AXIS_X;
        int worldAxisForDeviceAxisY = SensorManager.AXIS_Z;
        float[] adjustedRotationMatrix = new float[9];

        SensorManager.remapCoordinateSystem(rotationMatrix, worldAxisForDeviceAxisX, worldAxisForDeviceAxisY, adjustedRotationMatrix);
        float[] orientation = new float[3];

        // getOrientation fills azimuth, pitch and roll in radians; only pitch and roll are
        // classified.
        SensorManager.getOrientation(adjustedRotationMatrix, orientation);
        int newOrientation = calculateOrientation(orientation[1], orientation[2]);

        // -1 means the angles fell in a gap between thresholds, so the current orientation is kept
        // and no event fires.
        if (newOrientation != -1 && newOrientation != _currentRotation) {
            _currentRotation = newOrientation;
            notifyListeners(new OrientationChangeEvent(newOrientation));
        }
    }

    private int calculateOrientation(float pitch, float roll) {
        // A pitch beyond about 40 degrees either way gives no decision at all.
        if (Math.abs(pitch) <= PITCH_THRESHOLD) {
            // E.g. roll -1.2 rad (about -69 degrees) passes the default pi/3 threshold and gives
            // landscape; with the portrait threshold any roll below about -0.52 does.
            if (roll <= -LANDSCAPE_THRESHOLD) {
                // landscape
                if (_currentRotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE && Math.abs(roll) > LANDSCAPE_REVERSE_THRESHOLD) {
                    return _currentRotation;
                } else {
                    return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
            } else if (roll >= LANDSCAPE_THRESHOLD) {
                // reverse landscape
                if (_currentRotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && Math.abs(roll) > LANDSCAPE_REVERSE_THRESHOLD) {
                    return _currentRotation;
                } else {
                    return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
            } else if (_currentRotation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && Math.abs(roll) <= PORTRAIT_THRESHOLD) {
                // portrait
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        }

        return -1;
    }

    public boolean hasOrientationSensor() {
        return _rotationSensor != null;
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        _resumed = true;
        startTracking();
    }

    @Override
    public void onPause() {
        _resumed = false;
        stopTracking();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Only the setting observer is removed here; the sensor listener is removed by onPause.
        _contentResolver.unregisterContentObserver(_rotationLockObserver);
    }
}
