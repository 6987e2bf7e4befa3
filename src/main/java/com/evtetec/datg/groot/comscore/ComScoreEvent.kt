package com.evtetec.datg.groot.comscore

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.LogLevel

/**
 * One streaming step for comScore: [action] names it and the properties carry its metadata
 * (content or ad labels, lengths in milliseconds).
 */
class ComScoreEvent(val action: Action, properties: MutableMap<String, Any?> = EventProperties()) :
    Event("comscore_${action.name.lowercase()}", LogLevel.COMSCORE, properties) {

    enum class Action {
        VOD_START_OR_RESUME,
        LIVE_START_OR_RESUME,
        AD_START,
        STOP,
        END,
        USER_CONSENT
    }
}
