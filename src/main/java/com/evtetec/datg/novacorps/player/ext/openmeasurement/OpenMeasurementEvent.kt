/*
 * A Groot event at the Open Measurement log level with its property map. It can also carry an
 * event type and the OM ad session, ad events and media events objects, each of which may be null.
 */
package com.evtetec.datg.novacorps.player.ext.openmeasurement

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.LogLevel
import com.iab.omid.library.disney.adsession.AdEvents
import com.iab.omid.library.disney.adsession.AdSession
import com.iab.omid.library.disney.adsession.media.MediaEvents

class OpenMeasurementEvent(override val name: String, override val properties: MutableMap<String, Any?>, val eventType: OpenMeasurementConstants.EventType?,
                           val adSession: AdSession?, val adEvents: AdEvents?, val mediaEvents: MediaEvents?) :
        Event(name, LogLevel.OPEN_MEASUREMENT, properties) {
}
