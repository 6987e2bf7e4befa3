/*
 * Performs the same email check and guest update as the inline newsletter signup. It hands the
 * result to UpdateMarketingCallback, which reports through a weakly held callback instead of the
 * strong callback field.
 */
package com.evtetec.id.android

import com.evtetec.id.android.tracker.TrackerEventKey

import java.lang.ref.WeakReference

internal class UpdateMarketingAction(
    internal val oneID: OneID,
    internal val newsletterDetails: NewsletterDetails,
    internal val trackerEventKey: TrackerEventKey,
    internal val callback: OneIDCallback<SetInlineNewslettersCallbackData>,
    internal val mergedOptionalConfigs: OptionalConfigs,
    internal val callbackWeakReference: WeakReference<*>
) : () -> Unit {
    override fun invoke() {
        val guestEmail = oneID.guestHandler.get()?.profile?.email

        if (!newsletterDetails.email.equals(guestEmail, true)) {
            oneID.tracker.getEvent(trackerEventKey)?.appendCodes("EMAIL_MISMATCH", "FAILURE_BY_DESIGN", "email(mismatch)")
            oneID.tracker.finishEvent(trackerEventKey, false)

            // The mismatch failure goes to the strong callback, not callbackWeakReference. The
            // event is finished as unsuccessful before returning.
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
            callback = UpdateMarketingCallback(this)
        )
    }
}
