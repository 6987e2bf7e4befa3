package com.evtetec.datg.novacorps.player

/**
 * What concurrency monitoring needs of a stream: the entitlement's token, the session id and the
 * content id.
 */
data class ConcurrencyMonitoringData(
    val token: String,
    val id: String,
    val contentId: String
)
