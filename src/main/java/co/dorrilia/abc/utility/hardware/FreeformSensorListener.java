/*
 * Turns rotation-vector events into pitch and roll in degrees. When the device is held with
 * |pitch| under 50 and the roll reaches the target set by reset(), it requests the user's full
 * rotation setting 500 ms later and stops tracking through the manager. _currentOrientation is 1
 * or 0 after reset() and -1 after firing. No event fires while it is -1.
 */
package co.dorrilia.abc.utility.hardware;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

public class FreeformSensorListener implements SensorEventListener {
    private static float PITCH_THRESHOLD = 50;
    private static float LANDSCAPE_THRESHOLD = 80;
    private static float PORTRAIT_THRESHOLD = 10;
    private int _currentOrientation;
    private Activity _activity;
    private OrientationManager _manager;
    final private Handler handler;
    private int ORIENTATION_CHANGE_DELAY = 500;

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            _activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        }
    };

    public FreeformSensorListener(Activity activity, OrientationManager manager) {
        super();
        _activity = activity;
        _manager = manager;
        handler = new Handler();
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, sensorEvent.values);

        // Remap coordinate system
        float[] remappedR = new float[9];
        // The remapped matrix, not the raw one, feeds getOrientation, so pitch and roll are
        // measured in the remapped X/Z frame.
        SensorManager.remapCoordinateSystem(rotationMatrix,
                SensorManager.AXIS_X, SensorManager.AXIS_Z,
                remappedR);

        // Convert to orientations
        float[] orientations = new float[3];
        SensorManager.getOrientation(remappedR, orientations);
        float pitch = (float) Math.toDegrees(orientations[1]);
        float roll = (float) Math.toDegrees(orientations[2]);

        // 1 = landscape, 0 = portrait
        boolean shouldLaunch = Math.abs(pitch) < PITCH_THRESHOLD && (_currentOrientation == 1 ? (Math.abs(roll) >= LANDSCAPE_THRESHOLD) : (_currentOrientation == 0 && Math.abs(roll) <= PORTRAIT_THRESHOLD));

        if (shouldLaunch) {
            // Set before posting so that events arriving before unregistration cannot post the
            // runnable again.
            _currentOrientation = -1;

            // The Handler was built in the constructor, so the runnable runs on that thread's
            // looper after the delay.
            handler.postDelayed(runnable, ORIENTATION_CHANGE_DELAY);

            _manager.stopTracking();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void reset(boolean isLandscape) {
        _currentOrientation = isLandscape ? 1 : 0;

    }
}
