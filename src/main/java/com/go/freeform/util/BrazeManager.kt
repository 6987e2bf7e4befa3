/*
 * Decides whether the in-app messaging SDK may show a message now, based on three checks. A user
 * id must be set in the shared ShowMSSession, the foreground activity must not be one of two
 * listed names, and the companion's global switch must be on. The other listener callbacks do
 * nothing themselves.
 */
package com.go.freeform.util

import co.dorrilia.abc.utility.Foreground
import com.appboy.models.IInAppMessage
import com.appboy.models.MessageButton
import com.appboy.ui.inappmessage.InAppMessageCloser
import com.appboy.ui.inappmessage.InAppMessageOperation
import com.appboy.ui.inappmessage.listeners.IInAppMessageManagerListener
import com.go.freeform.sessions.ShowMSSession

class BrazeManager : IInAppMessageManagerListener {

    /**
     * DISPLAY_NOW only with a known user, the foreground activity not matching the check below and the
     * global flag on. Any other case returns DISPLAY_LATER, which defers the message instead of
     * dropping it.
     */
    override fun beforeInAppMessageDisplayed(iInAppMessage: IInAppMessage): InAppMessageOperation {
        val showMsSession: ShowMSSession = FFGlobalData.get().showMSSession
        return if (showMsSession.userId != null && !avoidDisplayingBeingOnThisActivities() && canDisplayAnyInAppMessage) {
            InAppMessageOperation.DISPLAY_NOW
        } else {
            InAppMessageOperation.DISPLAY_LATER
        }
    }

    /**
     * Compares the foreground activity's name with both names, ignoring case, and returns true to
     * block display on either match.
     */
    fun avoidDisplayingBeingOnThisActivities(): Boolean {
        var value = false
        if (Foreground.get().currentForegroundActivity.equals("NonstopOnboardingActivity", true) || Foreground.get().currentForegroundActivity.equals("RewardActivity", true)) {
            value = true
        }
        return value
    }

    override fun onInAppMessageReceived(iInAppMessage: IInAppMessage): Boolean {
        // Returning false here and in the two click callbacks below leaves the handling to the
        // SDK's default behaviour.
        return false
    }

    override fun onInAppMessageClicked(iInAppMessage: IInAppMessage, inAppMessageCloser: InAppMessageCloser): Boolean {
        return false
    }

    override fun onInAppMessageButtonClicked(messageButton: MessageButton, inAppMessageCloser: InAppMessageCloser): Boolean {
        return false
    }

    override fun onInAppMessageDismissed(iInAppMessage: IInAppMessage) {
    }

    companion object {
        @JvmStatic
        var canDisplayAnyInAppMessage = true
    }

}
