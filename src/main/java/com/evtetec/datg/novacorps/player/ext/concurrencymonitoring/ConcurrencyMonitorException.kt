package com.evtetec.datg.novacorps.player.ext.concurrencymonitoring

import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops

/**
 * Concurrency monitoring stopped playback (too many streams) or could not run. message is the
 * text to show the user.
 */
sealed class ConcurrencyMonitorException(message: String,
                                         cause: Throwable?,
                                         errorCode: ErrorCode) :
    Oops(message, cause, Component.NOVA_CORPS_PLAYER, Element.PLAYBACK, errorCode) {

    /**
     * The service refused the stream: the user watches on too many devices.
     */
    class Limit(message: String, cause: Throwable? = null, errorCode: ErrorCode = ErrorCode.CONCURRENCY_MONITORING_LIMIT) :
        ConcurrencyMonitorException(message, cause, errorCode)

    /**
     * The service advises the user (message) while the stream goes on.
     */
    class Advice(message: String, cause: Throwable? = null, errorCode: ErrorCode = ErrorCode.CONCURRENCY_MONITORING_LIMIT) :
        ConcurrencyMonitorException(message, cause, errorCode)

    /**
     * Monitoring could not start (for example no metadata); playback goes on unmonitored.
     */
    class SkipConcurrencyMonitoring(message: String, cause: Throwable? = null, errorCode: ErrorCode = ErrorCode.DEFAULT) :
        ConcurrencyMonitorException(message, cause, errorCode)
}
