// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.profile.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * On the first launch with this profile layout, carries over what an earlier tracker version
 * stored (its install time, ids and app GUID in the older preferences file), then removes the old
 * file's values so this runs once.
 */
final class ProfileMigrator {
    static final String LEGACY_PREFS = "com.kochava.tracker.tracker.legacy";

    private ProfileMigrator() {}

    static void migrate(Context context, long startTime, DeviceProfile install, InstallProfile attribution,
                        SessionProfile session) {
        SharedPreferences legacy = context.getSharedPreferences(LEGACY_PREFS, Context.MODE_PRIVATE);
        if (legacy.getAll().isEmpty()) return;
        install.setInstallTime(legacy.getLong("install_time", startTime));
        String deviceId = legacy.getString("device_id", null);
        if (deviceId != null) install.setDeviceId(deviceId);
        String installId = legacy.getString("install_id", null);
        if (installId != null) install.setInstallId(installId);
        String appGuid = legacy.getString("app_guid", null);
        if (appGuid != null) install.setAppGuid(appGuid);
        attribution.setInstallSent(legacy.getBoolean("install_sent", false));
        legacy.edit().clear().apply();
    }
}
