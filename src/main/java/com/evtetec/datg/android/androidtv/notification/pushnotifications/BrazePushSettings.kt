/*
 * Maps an on/off push preference onto the current Braze user's subscription type: OPTED_IN when
 * enabled, UNSUBSCRIBED otherwise.
 */
package com.evtetec.datg.android.androidtv.notification.pushnotifications

import android.content.Context

import com.braze.enums.NotificationSubscriptionType
import com.braze.Braze
import com.braze.BrazeUser

import javax.inject.Inject

class BrazePushSettings @Inject constructor(private val context: Context) : PushNotificationProviderSettings {

    /**
     * The user is resolved and cached on first use. If it is null at that point, every later call
     * does nothing.
     */
    private val brazeUser: BrazeUser? by lazy {
        Braze.getInstance(context.applicationContext).currentUser
    }

    override fun setPushNotificationSubscription(enabled: Boolean) {
        brazeUser?.setPushNotificationSubscriptionType(when(enabled) {
            true -> NotificationSubscriptionType.OPTED_IN
            false -> NotificationSubscriptionType.UNSUBSCRIBED
        })
    }

}
