package com.evtetec.datg.groot.kochava

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.EventProperties
import com.evtetec.datg.groot.LogLevel

/**
 * An event for Kochava; [KochavaWriter] sends the kinds below.
 */
sealed class KochavaEvent(name: String, properties: MutableMap<String, Any?> = EventProperties()) :
    Event(name, LogLevel.KOCHAVA, properties)

/**
 * A custom event sent to Kochava under [name].
 */
class KochavaCustomEvent(name: String) : KochavaEvent(name)

/**
 * The app was opened through [deepLinkUri].
 */
class KochavaDeepLinkEvent(val deepLinkUri: String) :
    KochavaEvent(KochavaMeasurement.DEEPLINK, EventProperties().apply { put("uri", deepLinkUri) })
