/*
 * Holds process-wide analytics state: the growing list of Groot configurations and a concurrent
 * event dispatch queue.
 */
package com.go.freeform.analytics.groot

import com.evtetec.datg.groot.DispatchQueue
import com.evtetec.datg.groot.GrootConfiguration

object GrootManager {

    @JvmField
    var configs = mutableListOf<GrootConfiguration>()

    @JvmField
    var datgEventsQueue = DispatchQueue("groot.events", DispatchQueue.ConcurrencyMode.CONCURRENT)
}
