/*
 * Gathers device identification once at construction: the id and name from a helper, a type of
 * "kindle" or "android", an OS string, and the lowercased manufacturer joined to the model.
 * isTablet is always false. The static helper is replaced by each constructor call and reused by
 * getDATGConfigDeviceId(), which creates one only when none exists yet.
 */
package co.dorrilia.abc.application;

import android.content.res.Resources;
import android.os.Build;

import co.dorrilia.abc.utility.UplynkDeviceNameHelper;
import co.dorrilia.utility.Utility;

public class DeviceDetails {
	public static UplynkDeviceNameHelper _helper;
	public final String deviceId;
	public final String deviceName;
	public final String deviceType;
	public final String deviceOS;
	public final String deviceVersion;
	public final boolean isTablet;
	
	private static String MANUFACTURER_AMAZON = "amazon";
	private static String MODEL_AMAZON = "kf";
	private static String MODEL_AMAZON_LEGACY = "kindle fire";

	public DeviceDetails (Resources res){
		this.isTablet = false; // forced for all devices
		Utility.log(Build.VERSION.RELEASE);
		_helper = new UplynkDeviceNameHelper(res);
		deviceId = _helper.getDeviceId();
		deviceName = _helper.getDeviceName();
		
		// if any of the KF devices, set device type to "kindle"
		deviceType = isKindle() ? "kindle" : "android";
		
		// No separator is added, so release "4.4" gives "Android4.4".
		deviceOS = "Android" + Build.VERSION.RELEASE;
		// combine manufacturer and device model
		deviceVersion = Build.MANUFACTURER.toLowerCase() + Build.MODEL.toLowerCase();
	}
	
	public String getDATGConfigDeviceId(Resources res) {
		// The helper is static, so a helper built by any earlier constructor call is reused here.
		if (_helper == null) {
			_helper = new UplynkDeviceNameHelper(res);
		}
		
		return _helper.getDATGDeviceId();
	}
	
	public static boolean isKindle() {
		// The manufacturer and model-prefix tests ignore case, but the legacy model must equal
		// "kindle fire" exactly. Example: manufacturer "Amazon" with model "KFTT" lowercases to
		// "amazon" and "kftt", which gives true.
		return ((Build.MANUFACTURER.toLowerCase().equals(MANUFACTURER_AMAZON) &&
				Build.MODEL.toLowerCase().startsWith(MODEL_AMAZON)) || Build.MODEL.equals(MODEL_AMAZON_LEGACY)) ? true : false;
	}
}
