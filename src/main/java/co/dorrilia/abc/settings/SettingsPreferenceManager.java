/*
 * Stores user settings in one private SharedPreferences file and seeds it with default image and
 * stream quality labels. The constructor builds the default map, then writes any missing defaults
 * if the file holds fewer entries than expected. The persist and get methods read and write single
 * keys with synchronous commits, and getStreamQuality maps the stored quality label for the
 * current network type to a bitrate or preference level.
 */
package co.dorrilia.abc.settings;

import android.content.Context;
import android.content.SharedPreferences;

import co.dorrilia.abc.R;
import co.dorrilia.abc.utility.InternetUtility;
import co.dorrilia.utility.Resource;
import co.dorrilia.utility.Utility;

import java.util.HashMap;
import java.util.Map;

public class SettingsPreferenceManager {
	public static final String IMAGE_QUALITY_WIFI = "image_quality_wifi";
	public static final String IMAGE_QUALITY_CELL = "image_quality_cellular";
	public static final String STREAM_QUALITY_WIFI = "stream_quality_wifi";
	public static final String STREAM_QUALITY_CELL = "stream_quality_cell";
	public static final String STREAM_QUALITY_CELL_STATUS = "stream_quality_cell_status";

	public static final int BITRATE_STREAM_Q_LOW = 1536;
	public static final int BITRATE_STREAM_Q_MEDIUM = 4812;
	public static final int BITRATE_STREAM_Q_HIGH = 5000;

	public static final int PREF_BITRATE_STREAM_Q_LOW = 1;
	public static final int PREF_BITRATE_STREAM_Q_MEDIUM = 5;
	public static final int PREF_BITRATE_STREAM_Q_HIGH = 10;

	private static final String SETTINGS_PREF_NAME = "MySettingsFile";

	private SharedPreferences _settings;
	/**
	 * Set to the number of defaults plus one; it is the entry count below which the defaults are
	 * written again.
	 */
	private int _defaultPreferencesCount;
	private Map<String, String> _map;

	public SettingsPreferenceManager(Context context) {
		_settings = context.getSharedPreferences(SETTINGS_PREF_NAME, Context.MODE_PRIVATE);

		setupDefaults();

		// Worked case: a fresh file has 0 entries and 0 < 5, so the four defaults are written.
		// With only those four present, 4 < 5 still holds, so this step repeats on each
		// construction until some other key is stored. Existing values are left as they are.
		if (_settings.getAll().size() < _defaultPreferencesCount) {
			initializeDefaultSettings();
		}
	}

	private void initializeDefaultSettings() {
		Utility.log("Set default settings...");

		SharedPreferences.Editor editor = _settings.edit();
		for (Map.Entry<String, String> entry : _map.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			if (_settings.getString(key, null) == null) {// Add new setting key if doesn't exist - otherwise leave existing values.
				editor.putString(key, value);
			}
		}

		editor.commit();
	}

	private void setupDefaults() {
		_map = new HashMap<String, String>();

		_map.put(IMAGE_QUALITY_WIFI, Resource.string(R.string.preferences_high_text));
		_map.put(IMAGE_QUALITY_CELL, Resource.string(R.string.preferences_medium_text));
		_map.put(STREAM_QUALITY_WIFI, Resource.string(R.string.preferences_medium_text));
		_map.put(STREAM_QUALITY_CELL, Resource.string(R.string.preferences_low_text));

		_defaultPreferencesCount = _map.size() + 1;
	}

	public void persist(String key, String value) {
		SharedPreferences.Editor editor = _settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void persist(String key, boolean value) {
		SharedPreferences.Editor editor = _settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void persistLastVideoPosition(String key, int value) {
		SharedPreferences.Editor editor = _settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Returns 0 when no position is stored for the key.
	 */
	public int getPersistedLastVideoPosition(String key) {
		return _settings.getInt(key, 0);
	}

	public void removePersistedValue(String key) {
		_settings.edit().remove(key).commit();
	}

	public String getStringPersistedValue(String key) {
		return _settings.getString(key, null);
	}

	public boolean getBooleanPersistedValue(String key) {
		return _settings.getBoolean(key, false);
	}

	/**
	 * Reads the Wi-Fi key when Wi-Fi is connected, otherwise the cellular key, and compares the
	 * label case-insensitively. Example: a stored "Medium" becomes "medium" and returns 5 or 4812.
	 * A missing key reads as "low", and any unrecognised label also falls through to 1 or 1536,
	 * matching the PREF_BITRATE and BITRATE constants above.
	 */
	public int getStreamQuality(boolean returnPreferencesIntegerValue) {
		String key = InternetUtility.isWifiConnected() ? STREAM_QUALITY_WIFI : STREAM_QUALITY_CELL;

		String bitRateSetting = _settings.getString(key, "low").toLowerCase();

		if (bitRateSetting.equals("high")) {
			return returnPreferencesIntegerValue ? 10 : 5000;
		}
		if (bitRateSetting.equals("medium")) {
			return returnPreferencesIntegerValue ? 5 : 4812;
		} else {
			return returnPreferencesIntegerValue ? 1 : 1536;
		}
	}
}
