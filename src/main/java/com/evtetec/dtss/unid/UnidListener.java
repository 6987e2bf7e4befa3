package com.evtetec.dtss.unid;

/**
 * Listener for the UNID HIT transmission
 *
 */
public interface UnidListener {
	/**
	 * @param cifId the unique identity
	 */
	public void onSuccess(final UnauthenticatedId cifId);

	/**
	 * @param error error message
	 */
	public void onError(final String error);
}
