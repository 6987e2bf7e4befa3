package com.evtetec.datg.novacorps.player.ext.heartbeat

import com.evtetec.datg.groot.Event
import com.evtetec.datg.groot.Formatter
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.GrootConfiguration
import com.evtetec.datg.groot.LogLevel
import com.evtetec.datg.groot.Writer
import com.evtetec.datg.novacorps.player.creation.PlayerCreationSupport
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * Sends the heartbeats of the heartbeat media players ([HeartbeatEvent]s) to the tracking server
 * heartbeatUrl, each as one JSON POST carrying the player and app names and versions. A server
 * given without a scheme is reached over https when useSsl, else http. isDebug logs each heartbeat.
 */
class HeartbeatConfiguration private constructor(
    val playerName: String,
    val heartbeatUrl: String,
    val appVersion: String,
    val appName: String,
    val useSsl: Boolean,
    val isDebug: Boolean
) : GrootConfiguration(LOG_LEVEL) {

    val trackingUrl: String
        get() = if (heartbeatUrl.contains("://")) heartbeatUrl
        else (if (useSsl) "https://" else "http://") + heartbeatUrl

    override fun configure() {
        if (heartbeatUrl.isBlank()) throw IllegalStateException("No heartbeat server configured")
    }

    override fun createFormatters(): List<Formatter> = emptyList()

    override fun createWriters(): List<Writer> = listOf(HeartbeatWriter(this))

    private class HeartbeatWriter(private val configuration: HeartbeatConfiguration) : Writer {

        override fun writeEvent(event: Event, formatters: List<Formatter>?) {
            val formatted = formatters.orEmpty().fold(event) { e, f -> f.formatEvent(e) }
            val body = JSONObject(formatted.properties.filterValues { it != null }.toMap())
                .put("player_name", configuration.playerName)
                .put("app_name", configuration.appName)
                .put("app_version", configuration.appVersion)
                .toString()
            if (configuration.isDebug) Groot.debug(TAG, "heartbeat $body")
            val request = Request.Builder().url(configuration.trackingUrl)
                .post(body.toRequestBody("application/json".toMediaType())).build()
            PlayerCreationSupport.client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Groot.warn(TAG, "Heartbeat not sent", e)
                }

                override fun onResponse(call: Call, response: Response) = response.close()
            })
        }

        override fun writeMessage(tag: String, message: String, e: Throwable?, logLevel: LogLevel, formatters: List<Formatter>?) {}
    }

    companion object {
        private const val TAG = "HeartbeatConfiguration"

        /**
         * The level heartbeat events are logged at.
         */
        @JvmField
        val LOG_LEVEL = LogLevel(1 shl 11)

        @JvmStatic
        fun createConfig(
            playerName: String,
            heartbeatUrl: String,
            appVersion: String,
            isDebug: Boolean,
            useSsl: Boolean,
            appName: String
        ): HeartbeatConfiguration = HeartbeatConfiguration(playerName, heartbeatUrl, appVersion, appName, useSsl, isDebug)

        /**
         * The phone's form: ovpServer is the tracking server (always over https); bgTermination
         * (ending the session when the app goes to the background) is what the players do on
         * release anyway.
         */
        @JvmStatic
        fun createConfig(
            ovpServer: String,
            appVersion: String,
            bgTermination: Boolean,
            enableDebug: Boolean,
            appName: String
        ): HeartbeatConfiguration = HeartbeatConfiguration(DEFAULT_PLAYER_NAME, ovpServer, appVersion, appName, true, enableDebug)

        private const val DEFAULT_PLAYER_NAME = "exoplayer"
    }
}

/**
 * One heartbeat of a player session: type is what happened (start, play, pause, complete, end),
 * playheadSeconds where the stream is, data what the session reports.
 */
class HeartbeatEvent(val type: String, val playheadSeconds: Long, val data: HeartbeatData) :
    Event("heartbeat", HeartbeatConfiguration.LOG_LEVEL,
        (data.toMap() + mapOf("event" to type, "playhead" to playheadSeconds.toString())).toMutableMap<String, Any?>())
