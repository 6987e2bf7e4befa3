package com.evtetec.datg.novacorps.player.ext.openmeasurement

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.LogLevel
import com.iab.omid.library.disney.adsession.a
import com.iab.omid.library.disney.adsession.b

/**
 * The type, session and event handles are all nullable, so an event may carry any subset. It is
 * always logged at OPEN_MEASUREMENT level.
 */
class OpenMeasurementEvent(override val name: String, override val properties: Map<String, Any?>, val eventType: OpenMeasurementConstants.EventType?,
                           val adSession: b?, val adEvents: a?, val mediaEvents: com.iab.omid.library.disney.adsession.media.a?) :
        Event(name, LogLevel.OPEN_MEASUREMENT, properties) {
}
