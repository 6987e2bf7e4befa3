/*
 * Filters Braze in-app messages and reports closed ones to Rx subscribers. A message whose first
 * URI action is an auth deep link is discarded when the user is already authenticated. Every other
 * display decision goes to the default listener. On close, the message is first emitted on the
 * subject and then passed to the default handling.
 */
package com.evtetec.datg.android.androidtv.util

import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.InAppMessageOperation
import com.braze.ui.inappmessage.listeners.DefaultInAppMessageManagerListener
import com.evtetec.datg.android.androidtv.analytics.braze.findFirstUriAction
import com.evtetec.datg.android.androidtv.analytics.braze.isBrazeDeepLinkAuth
import com.evtetec.datg.android.androidtv.auth.AuthenticationManager

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CustomInAppMessageManagerListener @Inject constructor(
        private val authenticationManager: AuthenticationManager
) : DefaultInAppMessageManagerListener() {

    /**
     * PublishSubject has no replay, so subscribers receive only messages closed after they
     * subscribed.
     */
    val afterInAppMessageViewClosedSubject = PublishSubject.create<IInAppMessage>()

    override fun afterInAppMessageViewClosed(inAppMessage: IInAppMessage) {
        afterInAppMessageViewClosedSubject.onNext(inAppMessage)

        super.afterInAppMessageViewClosed(inAppMessage)
    }

    override fun beforeInAppMessageDisplayed(inAppMessage: IInAppMessage): InAppMessageOperation {
        return when {
            // For example, a signed-in user receives an auth deep-link message, so it is dropped
            // and never drawn.
            isAuthenticated(inAppMessage) -> InAppMessageOperation.DISCARD
            else -> super.beforeInAppMessageDisplayed(inAppMessage)
        }
    }

    /**
     * Both checks must hold, so an auth deep link is still shown to a user who is not signed in.
     */
    fun isAuthenticated(inAppMessage: IInAppMessage) =
            isBrazeDeepLinkAuth(inAppMessage.findFirstUriAction()) && authenticationManager.isAuthenticated
}
