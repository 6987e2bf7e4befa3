/*
 * Declares the stored session record: its ID, start time, JSON, and active, started and ended
 * flags; it is one of the stores passed to first-launch migration.
 */
package com.kochava.tracker.profile.internal;

import com.kochava.core.json.internal.JsonObjectApi;

public interface SessionProfile
		extends BaseProfile
{
	void setSessionActive(boolean sessionActive);

	String getSessionId();

	boolean isSessionActive();

	void setSessionJson(JsonObjectApi json);

	void setSessionStartTime(long startTime);

	void setSessionId(String sessionId);

	JsonObjectApi getSessionJson();

	boolean isSessionStarted();

	void setSessionStarted(boolean started);

	boolean isSessionEnded();
}
