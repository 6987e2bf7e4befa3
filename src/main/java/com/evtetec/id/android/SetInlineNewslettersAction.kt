/*
 * Runs an inline newsletter signup for the current guest. It first checks that the requested email
 * matches the guest profile email. It then sends a guest update built from the newsletter details
 * and merged configs, and SetInlineNewslettersCallback finishes the tracker event and forwards the
 * result.
 */
package com.evtetec.id.android

import com.evtetec.id.android.tracker.TrackerEventKey

internal class SetInlineNewslettersAction(
    internal val oneID: OneID,
    internal val newsletterDetails: NewsletterDetails,
    internal val trackerEventKey: TrackerEventKey,
    internal val callback: OneIDCallback<SetInlineNewslettersCallbackData>,
    internal val mergedOptionalConfigs: OptionalConfigs
) : () -> Unit {
    override fun invoke() {
        val guestEmail = oneID.guestHandler.get()?.profile?.email

        // The comparison ignores case. A null guest email with a non-null requested email counts
        // as a mismatch, which fails by design without any update call.
        if (!newsletterDetails.email.equals(guestEmail, true)) {
            oneID.tracker.getEvent(trackerEventKey)?.appendCodes("EMAIL_MISMATCH", "FAILURE_BY_DESIGN", "email(mismatch)")
            oneID.tracker.finishEvent(trackerEventKey)

            return callback.onFailure(
                SetInlineNewslettersCallbackData(
                    false, OneIDError(
                        "EMAIL_MISMATCH",
                        "Email: ${newsletterDetails.email} does not match guest email: $guestEmail"
                    )
                )
            )
        }

        oneID.session.updateGuest(
            body = oneID.getGuestUpdateBody(newsletterDetails, mergedOptionalConfigs),
            optionalConfigs = mergedOptionalConfigs,
            trackerEventKey = trackerEventKey.id,
            callback = SetInlineNewslettersCallback(this)
        )
    }
}
