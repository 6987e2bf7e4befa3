/*
 * Declares stored install-level identity: install and update times, install, device and
 * advertising IDs, the limit-ad-tracking flag and the app GUID.
 */
package com.kochava.tracker.profile.internal;

public interface DeviceProfile
		extends BaseProfile
{
	/**
	 * Read after loading in ProfileManager2 to decide whether first-launch migration runs.
	 */
	boolean isFirstLaunch();

	void setInstallTime(long installTime);

	void setInstallId(String installId);

	void setAdvertisingId(String advertisingId);

	String getAdvertisingId();

	String getDeviceId();

	String getInstallId();

	void setUpdateTime(long time);

	long getInstallTime();

	long getUpdateTime();

	void setDeviceId(String deviceId);

	boolean isLimitAdTracking();

	void setLimitAdTracking(boolean isLimitAdTracking);

	void setAppGuid(String appGuid);
}
