/*
 * Completes the guest update from UpdateMarketingAction by resolving the action's weak callback
 * reference through oneID and casting it to a OneIDCallback.
 */
package com.evtetec.id.android

internal class UpdateMarketingCallback(
    private val outer: UpdateMarketingAction
) : OneIDCallback<OneIDCallbackData> {
    /**
     * If the resolved reference is null, nothing happens here: the tracker event is not finished
     * and no callback runs.
     */
    override fun onSuccess(data: OneIDCallbackData) {
        (
            outer.oneID.resolveCallbackWeakReference(
                outer.callbackWeakReference,
                outer.trackerEventKey
            ) as OneIDCallback<OneIDCallbackData>?
            )
            ?.let {
                outer.oneID.tracker.finishEvent(outer.trackerEventKey, true)
                it.onSuccess(data)
            }
    }

    override fun onFailure(data: OneIDCallbackData) {
        (
            outer.oneID.resolveCallbackWeakReference(
                outer.callbackWeakReference,
                outer.trackerEventKey
            ) as OneIDCallback<OneIDCallbackData>?
            )
            ?.let {
                // Failures record the error code and service-interaction category. The data is
                // passed on unwrapped, unlike in SetInlineNewslettersCallback.
                outer.oneID.tracker.finishEvent(
                    trackerEventKey = outer.trackerEventKey,
                    wasSuccessful = false,
                    errorCodeId = data.error?.code,
                    errorCategory = "SERVICE_INTERACTION_ERROR"
                )
                it.onFailure(data)
            }
    }
}
