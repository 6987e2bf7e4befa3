/*
 * Declares stored init state: the init response, init time and expiry, attempt and failure counts,
 * and the complete, skipped, required and ready flags.
 */
package com.kochava.tracker.profile.internal;

import com.kochava.tracker.init.internal.InitResponseApi;

public interface InitProfile
		extends BaseProfile
{
	void setInitTime(long time);

	InitResponseApi getInitResponse();

	void setInitResponse(InitResponseApi initResponse);

	boolean isInitComplete();

	boolean isInitRequired();

	int getInitAttempts();

	void setInitAttempts(int attempts);

	long getInitExpiry();

	void setInitExpiry(long expiryTime);

	boolean isReady();

	int getInitFailures();

	void setInitFailures(int failures);

	void setInitComplete(boolean complete);

	void setInitSkipped(boolean skipped);
}
