package com.evtetec.datg.groot.braze

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.LogLevel

/**
 * One thing to tell Braze about the user: [action] says what, [key] names the attribute or custom
 * event and [value] carries its value; the properties hold a custom event's properties.
 */
class BrazeEvent(
    val action: Action,
    val key: String,
    val value: Any? = null,
    properties: MutableMap<String, Any?> = EventProperties()
) : Event(key, LogLevel.BRAZE, properties) {

    enum class Action {
        CHANGE_USER,
        ATTRIBUTE,
        ATTRIBUTE_ARRAY,
        CUSTOM_EVENT,
        PUSH_SUBSCRIPTION,
        GOOGLE_AD_ID
    }
}
