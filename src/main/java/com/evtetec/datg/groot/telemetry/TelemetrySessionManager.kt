/*
 * Starts telemetry sessions by MD5-hashing the device's ANDROID_ID plus the current time in
 * milliseconds into a 32-character lowercase hex id. newSession stores that id in sessionId and
 * calls sessionStart only when hashing succeeded.
 */
package com.evtetec.datg.groot.telemetry

import android.content.Context
import android.provider.Settings
import com.evtetec.datg.groot.Groot
import java.io.UnsupportedEncodingException
import java.security.MessageDigest

object TelemetrySessionManager {

    private val TAG = "TelemetrySessionManager"

    private fun generateSessionId(context: Context): String? {
        // A null ANDROID_ID is concatenated as "null", so the id then differs only by timestamp.
        val source = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + System.currentTimeMillis()
        val bytes = try {
            source.toByteArray(charset("UTF-8"))
        } catch (e: UnsupportedEncodingException) {
            source.toByteArray(Charsets.UTF_8)
        }
        val hashChars = "0123456789abcdef".toCharArray()
        try {
            val digest = MessageDigest.getInstance("MD5")
            digest.update(bytes)
            val hash = digest.digest()
            val chars = CharArray(2 * hash.size)
            var index = 0
            for (b in hash) {
                // Each byte yields two hex digits, high nibble first; byte 0xA3 (-93) gives 'a'
                // then '3', and masking with 0x0F discards sign extension.
                chars[index++] = hashChars.get((b.toInt() ushr 4) and 0x0F)
                chars[index++] = hashChars.get(b.toInt() and 0x0F)
            }
            return String(chars)
        } catch (e: Exception) {
            Groot.error("TelemetrySessionManager", "Error generating new session id: " + e.message)
            return null
        }
    }

    var sessionId: String? = null
        private set

    internal fun newSession(context: Context, sessionEvent: SessionEvent) {
        Groot.debug(TAG, "newSession")
        // Replaces any previous id, with null if hashing fails.
        sessionId = generateSessionId(context)
        if (sessionId != null) {
            sessionEvent.sessionStart()
        }
    }
}
