/*
 * Receives the outcome of a token refresh and, on success, chains a guest refresh using the swid
 * read from the guest handler's transient token. It passes itself to
 * ReloadGuestRefreshGuestCallback so that object can reach oneID and the tracker key. Every path
 * that ends here clears the transient values, reports failure to the delegate, tags the tracker
 * event and finishes it.
 */
package com.evtetec.id.android

import com.evtetec.id.android.tracker.TrackerEventKey

internal class ReloadGuestRefreshTokenCallback(
    internal val oneID: OneID,
    internal val trackerEventKey: TrackerEventKey
) : OneID.RefreshTokenCallback {
    override fun onSuccess() {
        val swid = oneID.guestHandler.getTransientToken()
            ?.asJsonObject
            ?.get("swid")
            ?.asString
        // The swid is stored before refreshGuest runs. The call passes the tracker event's
        // conversationId, or null when no event exists.
        if (swid != null) {
            oneID.swid.set(swid)
            oneID.session.refreshGuest(
                ReloadGuestRefreshGuestCallback(this),
                null,
                oneID.tracker.getEvent(trackerEventKey)
                    ?.conversationId
            )
        }
        else {
            oneID.logger.d(OneID.TAG, "Unable to extract swid from refreshToken callback")

            oneID.guestHandler.clearTransientValues()

            oneID.delegate()?.onTokenRefreshFailure()
            val oneIDTrackerEvent = oneID.tracker.getEvent(trackerEventKey)
            oneIDTrackerEvent?.appendCodes(null, "UNKNOWN_ERROR", null)

            oneID.tracker.finishEvent(trackerEventKey)
        }
    }

    override fun onFailure(error: OneIDError?) {
        oneID.logger.w(OneID.TAG, "refreshToken with externalToken failed")

        oneID.guestHandler.clearTransientValues()

        oneID.delegate()?.onTokenRefreshFailure()
        val oneIDTrackerEvent = oneID.tracker.getEvent(trackerEventKey)
        oneIDTrackerEvent?.appendCodes(error?.code, "SERVICE_INTERACTION_ERROR", null)

        oneID.tracker.finishEvent(trackerEventKey)
    }
}
