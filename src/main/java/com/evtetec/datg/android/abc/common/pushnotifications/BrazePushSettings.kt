/*
 * Maps an on/off push preference onto the Braze current user's subscription type, using OPTED_IN
 * for true and UNSUBSCRIBED for false.
 */
package com.evtetec.datg.android.abc.common.pushnotifications

import android.content.Context

import com.braze.Braze
import com.braze.BrazeUser
import com.braze.enums.NotificationSubscriptionType

import javax.inject.Inject

class BrazePushSettings @Inject constructor(
    private val context: Context
) : PushNotificationProviderSettings {
    /**
     * Resolved once, on first use; if Braze has no current user at that moment, the null is cached
     * and every later call does nothing.
     */
    private val brazeUser: BrazeUser? by lazy {
        Braze.getInstance(context.applicationContext).currentUser
    }

    override fun setPushNotificationSubscription(subscribed: Boolean) {
        val notificationType = if (subscribed) {
            NotificationSubscriptionType.OPTED_IN
        } else {
            NotificationSubscriptionType.UNSUBSCRIBED
        }
        brazeUser?.setPushNotificationSubscriptionType(notificationType)
    }
}
