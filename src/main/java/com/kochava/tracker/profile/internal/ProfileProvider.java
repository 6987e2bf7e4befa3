/*
 * Declares the accessors the tracker reads its persisted state through: six payload queues and the
 * device, device-state, install, init, session and session-state stores. Every accessor declares
 * ProfileLoadException, so callers must handle the case where loading has not succeeded.
 */
package com.kochava.tracker.profile.internal;

import com.kochava.core.profile.internal.ProfileApi;
import com.kochava.core.profile.internal.ProfileLoadException;
import com.kochava.tracker.payload.internal.PayloadQueueApi;

public interface ProfileProvider
		extends ProfileApi
{
	PayloadQueueApi getEventsQueue() throws ProfileLoadException;

	SessionProfile getSettingsProfile() throws ProfileLoadException;

	PayloadQueueApi getSessionQueue() throws ProfileLoadException;

	PayloadQueueApi getClicksQueue() throws ProfileLoadException;

	PayloadQueueApi getTokenQueue() throws ProfileLoadException;

	DeviceStateProfile getDeviceProfile() throws ProfileLoadException;

	DeviceProfile getInstallProfile() throws ProfileLoadException;

	InstallProfile getAttributionProfile() throws ProfileLoadException;

	InitProfile init() throws ProfileLoadException;

	PayloadQueueApi getIdentityLinkQueue() throws ProfileLoadException;

	PayloadQueueApi getUpdatesQueue() throws ProfileLoadException;

	SessionState getSessionState() throws ProfileLoadException;
}
