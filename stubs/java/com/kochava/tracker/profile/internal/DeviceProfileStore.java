// Stand-in for the Kochava tracker SDK internals the committed profile fragments build on (not served by any registry).
package com.kochava.tracker.profile.internal;

import com.kochava.core.storage.prefs.internal.StoragePrefsApi;

/** The install's identity: ids, advertising id, install and update times, app GUID. */
final class DeviceProfileStore extends Store implements DeviceProfile {
    private final long startTime;
    private boolean firstLaunch;
    private long installTime;
    private long updateTime;
    private String installId;
    private String deviceId;
    private String advertisingId;
    private boolean limitAdTracking;
    private String appGuid;

    DeviceProfileStore(StoragePrefsApi prefs, long startTime) {
        super(prefs, "install");
        this.startTime = startTime;
    }

    @Override
    public synchronized void load() {
        firstLaunch = !prefs.has(key("install_time"));
        installTime = prefs.getLong(key("install_time"), startTime);
        if (firstLaunch) prefs.setLong(key("install_time"), installTime);
        updateTime = prefs.getLong(key("update_time"), 0L);
        installId = prefs.getString(key("install_id"), null);
        deviceId = prefs.getString(key("device_id"), null);
        advertisingId = prefs.getString(key("advertising_id"), null);
        limitAdTracking = prefs.getBoolean(key("limit_ad_tracking"), false);
        appGuid = prefs.getString(key("app_guid"), null);
    }

    @Override public synchronized boolean isFirstLaunch() { return firstLaunch; }
    @Override public synchronized void setInstallTime(long time) { installTime = time; prefs.setLong(key("install_time"), time); }
    @Override public synchronized long getInstallTime() { return installTime; }
    @Override public synchronized void setUpdateTime(long time) { updateTime = time; prefs.setLong(key("update_time"), time); }
    @Override public synchronized long getUpdateTime() { return updateTime; }
    @Override public synchronized void setInstallId(String id) { installId = id; prefs.setString(key("install_id"), id); }
    @Override public synchronized String getInstallId() { return installId; }
    @Override public synchronized void setDeviceId(String id) { deviceId = id; prefs.setString(key("device_id"), id); }
    @Override public synchronized String getDeviceId() { return deviceId; }
    @Override public synchronized void setAdvertisingId(String id) { advertisingId = id; prefs.setString(key("advertising_id"), id); }
    @Override public synchronized String getAdvertisingId() { return advertisingId; }
    @Override public synchronized boolean isLimitAdTracking() { return limitAdTracking; }
    @Override public synchronized void setLimitAdTracking(boolean limit) { limitAdTracking = limit; prefs.setBoolean(key("limit_ad_tracking"), limit); }
    @Override public synchronized void setAppGuid(String guid) { appGuid = guid; prefs.setString(key("app_guid"), guid); }
}
