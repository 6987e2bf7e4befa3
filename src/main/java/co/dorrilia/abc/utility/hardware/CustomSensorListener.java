/*
 * Watches accelerometer events and, once the device's tilt moves from one band to the other after
 * the first reading, stops listening through its manager and requests the user's full rotation
 * setting. The first event after construction or reset() only records the band. values[1] decides
 * the band: strictly between -6.5 and 6.5 is band 1, anything else is band 0.
 */
package co.dorrilia.abc.utility.hardware;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import co.dorrilia.abc.application.ABCFamilyLog;

public class CustomSensorListener implements SensorEventListener {

    int _orientation = -1;
    boolean _initialLoad = true;
    Activity _activity;
    NoSensorOrientationManager _manager;

    public CustomSensorListener(Activity activity, NoSensorOrientationManager manager) {
        super();
        _activity = activity;
        _manager = manager;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        if (sensorEvent.values[1] < 6.5 && sensorEvent.values[1] > -6.5) {
            // Skipped on the first event, so a device already in either band does not trigger. For
            // example, 3.0 after 9.8 triggers, but 3.0 alone does not.
            if (_orientation != 1 && !_initialLoad) {
                ABCFamilyLog.d("brah", "Landscape");
                // unListen() also calls reset(), so the next listen() starts again from a baseline
                // event.
                _manager.unListen();
                _activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
            }
            _orientation = 1;
        } else {
            if (_orientation != 0 && !_initialLoad) {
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
    }

    public void reset() {
        _orientation = -1;
        _initialLoad = true;
    }

    public void destroy() {
        _activity = null;
        _manager = null;
    }
}
