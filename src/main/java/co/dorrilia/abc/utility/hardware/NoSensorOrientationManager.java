/*
 * Registers a CustomSensorListener on the default accelerometer at normal delay. The listener
 * calls unListen() back on this manager when it sees a tilt change. Both listen() and unListen()
 * reset the listener so that each registration begins with a baseline event. destroy() unregisters
 * it and clears the listener's references.
 */
package co.dorrilia.abc.utility.hardware;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class NoSensorOrientationManager {
    private Activity _activity;
    private SensorManager _sensorManager;
    private CustomSensorListener _sensorListener;

    public NoSensorOrientationManager(Activity activity) {
        super();
        _activity = activity;
        _sensorManager = (SensorManager) _activity.getSystemService(Context.SENSOR_SERVICE);
        _sensorListener = new CustomSensorListener(_activity, this);
    }

    public void listen() {
        _sensorListener.reset();
        _sensorManager.registerListener(_sensorListener, _sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unListen() {
        _sensorListener.reset();
        _sensorManager.unregisterListener(_sensorListener);
    }

    public void destroy() {
        _sensorManager.unregisterListener(_sensorListener);
        _activity = null;
        // After this the listener holds null references, so listen() must not be called again.
        _sensorListener.destroy();
    }
}
