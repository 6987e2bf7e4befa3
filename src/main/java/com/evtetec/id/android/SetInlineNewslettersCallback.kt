/*
 * Completes the update started by SetInlineNewslettersAction. It finishes that action's tracker
 * event, marking failures with the error code and a service-interaction category, then wraps the
 * result in SetInlineNewslettersCallbackData for the caller's callback.
 */
package com.evtetec.id.android

internal class SetInlineNewslettersCallback(
    private val outer: SetInlineNewslettersAction
) : OneIDCallback<OneIDCallbackData> {
    override fun onSuccess(data: OneIDCallbackData) {
        outer.oneID.tracker.finishEvent(outer.trackerEventKey)
        outer.callback.onSuccess(SetInlineNewslettersCallbackData(data))
    }

    override fun onFailure(data: OneIDCallbackData) {
        outer.oneID.tracker.finishEvent(
            trackerEventKey = outer.trackerEventKey,
            wasSuccessful = false,
            errorCodeId = data.error?.code,
            errorCategory = "SERVICE_INTERACTION_ERROR"
        )
        outer.callback.onFailure(SetInlineNewslettersCallbackData(data))
    }
}
