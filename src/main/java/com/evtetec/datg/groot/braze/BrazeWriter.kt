/*
 * Receives events from Groot and dispatches on the BrazeEvent action, fetching the Braze instance
 * anew for each event. User changes and custom events go straight to that instance. Attribute,
 * array, push and ad-id actions need the current user and are dropped with an error log when there
 * is none.
 */
package com.evtetec.datg.groot.braze

import android.content.Context
import com.braze.Braze
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.outgoing.BrazeProperties
import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer

/**
 * Applies each [BrazeEvent] to the Braze SDK's current user.
 */
class BrazeWriter(private val context: Context) : Writer {

    @Throws(IllegalArgumentException::class)
    override fun writeEvent(event: Event, formatters: List<Formatter>?) {
        // Groot routes by level bit, not by class, so any Event carrying the BRAZE bit that is not
        // a BrazeEvent throws here.
        if (event !is BrazeEvent) {
            throw IllegalArgumentException("event must be BrazeEvent")
        }
        val braze = Braze.getInstance(context)
        when (event.action) {
            BrazeEvent.Action.CHANGE_USER -> braze.changeUser(event.key)
            BrazeEvent.Action.CUSTOM_EVENT -> {
                val properties = BrazeProperties()
                // Null property values are left out instead of being passed to BrazeProperties.
                event.properties.forEach { (key, value) -> value?.let { properties.addProperty(key, it) } }
                braze.logCustomEvent(event.key, properties)
            }
            else -> {
                val user = braze.currentUser
                if (user == null) {
                    Groot.error("Braze user is not available")
                    return
                }
                when (event.action) {
                    // A Boolean is set as a boolean attribute. Anything else, numbers included,
                    // becomes a string, and null becomes "".
                    BrazeEvent.Action.ATTRIBUTE -> when (val value = event.value) {
                        is Boolean -> user.setCustomUserAttribute(event.key, value)
                        else -> user.setCustomUserAttribute(event.key, value?.toString() ?: "")
                    }
                    // A value that is not a List gives an empty array. Null elements become the
                    // string "null".
                    BrazeEvent.Action.ATTRIBUTE_ARRAY ->
                        user.setCustomAttributeArray(event.key, (event.value as? List<*>)?.map { it.toString() }?.toTypedArray() ?: emptyArray())
                    // Only an exact true opts the user in; every other value unsubscribes.
                    BrazeEvent.Action.PUSH_SUBSCRIPTION -> user.setPushNotificationSubscriptionType(
                        if (event.value == true) NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.UNSUBSCRIBED)
                    BrazeEvent.Action.GOOGLE_AD_ID -> braze.setGoogleAdvertisingId(event.value.toString(), false)
                    else -> Unit
                }
            }
        }
    }

    @Throws(UnsupportedOperationException::class)
    override fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {
        // Groot sends messages only at the debug, info, warn and error bits, so a writer loaded at
        // BRAZE alone never gets here.
        throw UnsupportedOperationException()
    }
}
