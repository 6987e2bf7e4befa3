/*
 * Owns the tracker's persisted state: one preferences store shared by six profile stores, plus six
 * payload queues, all created and loaded in loadProfiles. Each public getter first waits on the
 * base class's load and then reads its field under the instance lock, which the loader also holds
 * while publishing queues, loading stores and running first-launch migration. Instances come from
 * create, and the constructor loads nothing.
 */
package com.kochava.tracker.profile.internal;

import android.content.Context;

import com.kochava.core.profile.internal.Profile;
import com.kochava.core.profile.internal.ProfileLoadException;
import com.kochava.core.storage.prefs.internal.StoragePrefs;
import com.kochava.core.storage.prefs.internal.StoragePrefsApi;
import com.kochava.core.task.manager.internal.TaskManagerApi;
import com.kochava.tracker.payload.internal.PayloadQueue;
import com.kochava.tracker.payload.internal.PayloadQueueApi;

public final class ProfileManager2
		extends Profile
		implements ProfileProvider
{
	/**
	 * Launch time handed to the device, init and device-state stores and to the migrator; fixed at
	 * construction.
	 */
	private final long startTime;

	// Persisted profile items
	private DeviceProfile installProfile;
	private DeviceStateProfile deviceProfile;
	private InstallProfile attributionProfile;
	private SessionProfile settingsProfile;
	private SessionState sessionState;

	private InitProfile initProfile;

	private PayloadQueueApi eventsQueue;
	private PayloadQueueApi updatesQueue;
	private PayloadQueueApi identityLinkQueue;
	private PayloadQueueApi sessionQueue;
	private PayloadQueueApi clicksQueue;
	private PayloadQueueApi tokenQueue;

	private StoragePrefsApi prefsStore;

	private ProfileManager2(
			final Context context,
			final TaskManagerApi taskManager,
			final long startTime)
	{
		super(context, taskManager);
		this.startTime = startTime;
	}

	/**
	 * Passes a 5000 ms limit to waitUntilLoaded, which can throw ProfileLoadException; the
	 * synchronized read pairs with the synchronized block in loadProfiles so the reference
	 * assigned there is visible. Every getter below follows the same pattern.
	 */
	@Override
	public PayloadQueueApi getEventsQueue() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return eventsQueue;
		}
	}

	@Override
	public SessionProfile getSettingsProfile() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return settingsProfile;
		}
	}

	@Override
	public PayloadQueueApi getSessionQueue() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return sessionQueue;
		}
	}

	@Override
	public PayloadQueueApi getClicksQueue() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return clicksQueue;
		}
	}

	@Override
	public PayloadQueueApi getTokenQueue() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return tokenQueue;
		}
	}

	@Override
	public DeviceStateProfile getDeviceProfile() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return deviceProfile;
		}
	}

	@Override
	public DeviceProfile getInstallProfile() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return installProfile;
		}
	}

	@Override
	public InstallProfile getAttributionProfile() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return attributionProfile;
		}
	}

	@Override
	public InitProfile init() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return initProfile;
		}
	}

	@Override
	public PayloadQueueApi getIdentityLinkQueue() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return identityLinkQueue;
		}
	}

	@Override
	public PayloadQueueApi getUpdatesQueue() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return updatesQueue;
		}
	}

	@Override
	public SessionState getSessionState() throws ProfileLoadException
	{
		waitUntilLoaded(5000L);

		synchronized (this) {
			return sessionState;
		}
	}

	@Override
	protected void loadProfiles()
	{
		// Every profile store is built on this one preferences store, so they share one storage
		// name; each queue below gets its own storage name and the same final argument, 100.
		final StoragePrefsApi prefsStore = StoragePrefs.build(context, taskManager, "com.kochava.tracker.tracker.profile");

		final PayloadQueueApi eventsQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.events_queue", 100);
		final PayloadQueueApi updatesQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.updates_queue", 100);
		final PayloadQueueApi identityLinkQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.identitylink_queue", 100);
		final PayloadQueueApi tokenQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.token_queue", 100);
		final PayloadQueueApi sessionQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.session_queue", 100);
		final PayloadQueueApi clicksQueue = PayloadQueue.build(context, taskManager, "com.kochava.tracker.tracker.profile.clicks_queue", 100);

		// The stores are constructed outside the lock but only loaded inside it, after the queues
		// are published.
		installProfile = new DeviceProfileStore(prefsStore, startTime);
		initProfile = new InitProfileStore(prefsStore, startTime);
		attributionProfile = new InstallProfileStore(prefsStore);
		sessionState = new SessionStateStore(prefsStore);
		settingsProfile = new SessionProfileStore(prefsStore);
		deviceProfile = new DeviceStateStore(prefsStore, startTime);

		synchronized (this) {
			this.prefsStore = prefsStore;

			this.eventsQueue = eventsQueue;
			this.updatesQueue = updatesQueue;
			this.identityLinkQueue = identityLinkQueue;
			this.tokenQueue = tokenQueue;
			this.sessionQueue = sessionQueue;
			this.clicksQueue = clicksQueue;

			// All six stores load before the first-launch check, so isFirstLaunch and the migrator
			// see loaded values; because this runs under the instance lock, no getter can read a
			// field until loading and any migration finish.
			installProfile.load();
			initProfile.load();
			attributionProfile.load();
			sessionState.load();
			settingsProfile.load();
			deviceProfile.load();

			// Run any migrations if this is our initial startup.
			if (installProfile.isFirstLaunch()) {
				// Only three stores reach the migrator, the device, install and session profiles,
				// along with the context and start time.
				ProfileMigrator.migrate(context, startTime, installProfile, attributionProfile, settingsProfile);
			}
		}
	}

	/**
	 * Returns the new instance typed as ProfileProvider, keeping the constructor private.
	 */
	public static ProfileProvider create(
			final Context context,
			final TaskManagerApi taskManager,
			final long startTime)
	{
		return new ProfileManager2(context, taskManager, startTime);
	}
}
