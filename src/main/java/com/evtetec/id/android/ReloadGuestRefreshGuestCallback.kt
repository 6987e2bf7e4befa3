/*
 * Handles the result of the guest refresh chained by ReloadGuestRefreshTokenCallback. Both
 * outcomes clear the guest handler's transient values, report the token refresh result to the
 * delegate, and finish the tracker event reached through outer. On failure, the error code is
 * recorded on the event first.
 */
package com.evtetec.id.android

internal class ReloadGuestRefreshGuestCallback(private val outer: ReloadGuestRefreshTokenCallback) : Session.ResultCallback {
    override fun onSuccess() {
        outer.oneID.logger.d(OneID.TAG, "getGuest completed successfully")

        outer.oneID.guestHandler.clearTransientValues()

        outer.oneID.delegate()?.onTokenRefreshSuccess()
        outer.oneID.tracker.finishEvent(outer.trackerEventKey)
    }

    override fun onFailure(error: OneIDError) {
        outer.oneID.logger.d(OneID.TAG, "getGuest failed")

        outer.oneID.guestHandler.clearTransientValues()

        outer.oneID.delegate()?.onTokenRefreshFailure()
        val oneIDTrackerEvent = outer.oneID.tracker.getEvent(outer.trackerEventKey)
        oneIDTrackerEvent?.appendCodes(error.code, "SERVICE_INTERACTION_ERROR", null)

        outer.oneID.tracker.finishEvent(outer.trackerEventKey)
    }
}
