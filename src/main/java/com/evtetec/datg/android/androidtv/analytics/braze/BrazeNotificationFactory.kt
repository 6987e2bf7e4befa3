/*
 * Implements Braze's notification factory interface, so that Braze can ask this class, built by
 * injection with a Context, to build the Notification for a push payload.
 */
package com.evtetec.datg.android.androidtv.analytics.braze

import android.app.Notification
import android.content.Context
import android.widget.Toast
import com.braze.models.push.BrazeNotificationPayload
import com.braze.IBrazeNotificationFactory
import javax.inject.Inject

class BrazeNotificationFactory @Inject constructor(
    val context: Context
) : IBrazeNotificationFactory {

    override fun createNotification(payload: BrazeNotificationPayload): Notification {
        Toast.makeText(context, payload.titleText, Toast.LENGTH_LONG)

        TODO("Not yet implemented")
    }
}
