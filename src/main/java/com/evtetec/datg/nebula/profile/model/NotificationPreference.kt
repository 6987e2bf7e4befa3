/*
 * A push-notification preference sent as {"enabled": flag} under the "notifications" type;
 * equality and hash look only at the flag.
 */
package com.evtetec.datg.nebula.profile.model

import org.json.JSONObject

/** Whether the user wants push notifications. */
class NotificationPreference(val enabled: Boolean) : ProfilePreference(TYPE) {

    override fun toJson(): JSONObject = JSONObject().put("enabled", enabled)

    override fun equals(other: Any?): Boolean = other is NotificationPreference && other.enabled == enabled

    override fun hashCode(): Int = enabled.hashCode()

    companion object {
        const val TYPE = "notifications"
    }
}
