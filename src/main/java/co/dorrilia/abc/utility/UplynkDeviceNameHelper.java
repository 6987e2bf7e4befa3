/*
 * Looks up the Uplynk device id for the current device by its model name, and falls back to the
 * size-based ids in UplynkDevice when the name has no entry.
 */
package co.dorrilia.abc.utility;

import android.content.res.Resources;
import android.util.Log;

import co.dorrilia.abc.R;

import com.jaredrummler.android.device.DeviceName;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Matches device names to device ids using the model arrays from resources.
 * This allows us to use fancy device names over the generic device id
 */
public class UplynkDeviceNameHelper {
    private Map<String, String> _deviceList;
    private String _deviceName;
    private Resources _resources;

    public UplynkDeviceNameHelper(Resources resources){
        Log.d("DeviceName", "Calling Play UplynkDeviceNameHelper");

        _resources = resources;
        _deviceList = new HashMap<String, String>();
        // The name is lowercased with Locale.US, while the keys are stored as given, so only
        // lowercase keys in model_array_keys can match.
        _deviceName = DeviceName.getDeviceName().toLowerCase(Locale.US);
        String[] modelKeys = resources.getStringArray(R.array.model_array_keys);
        String[] modelValues = resources.getStringArray(R.array.model_array_values);
        // The two arrays are paired by index. On a length mismatch the map stays empty, so
        // getDeviceId always uses the size fallback.
        if (modelKeys.length != modelValues.length) {
            Log.e("UDeviceNameHelper", "Arrays returned of different length. Failing.");
            return;
        }
        for (int i = 0; i < modelKeys.length; i++) {
            _deviceList.put(modelKeys[i], modelValues[i]);
        }
    }

    public String getDeviceName(){
        return this._deviceName;
    }

    /**
     * An exact match on the lowercased name wins; otherwise the older size-bucket id is returned.
     */
    public String getDeviceId(){
        String id = _deviceList.get(_deviceName);
        if(id != null){
            return id;
        }
        return UplynkDevice.getGeneralDeviceId(_resources); //quick sizing switch case
    }

    /**
     * Ignores the model map and always uses the newer size-and-tablet ids.
     */
    public String getDATGDeviceId(){
        return UplynkDevice.getNewGeneralDeviceId(_resources);
    }
}
