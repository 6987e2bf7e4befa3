package com.evtetec.id.android

import java.net.URL

/**
 * What OneID is started with: the service environment, the client id issued to the app, the UI
 * language, an optional stylesheet for the login screens and the log level.
 */
data class Config @JvmOverloads constructor(
    val environment: OneID.Environment,
    val clientID: String,
    val language: String? = null,
    val cssOverrideURL: URL? = null,
    val logLevel: OneID.LogLevel = OneID.LogLevel.WARN
) {
    val clientId: String
        get() = clientID
}
