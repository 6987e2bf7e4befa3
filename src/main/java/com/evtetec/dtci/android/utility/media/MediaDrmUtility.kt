/*
 * Reads HDCP levels from a MediaDrm instance for the given scheme UUID and reduces them to one
 * version string. The device maximum and a second property read into maxConnectedVersion are each
 * normalized, then combined. An unprotected reading yields "0.0", two readings yield the lower
 * one, one reading yields itself, and none yields "0.0". A scheme that MediaDrm cannot create
 * returns "Unprotected" instead of a version.
 */
package com.evtetec.dtci.android.utility.media

import android.media.MediaDrm
import android.media.UnsupportedSchemeException
import com.evtetec.datg.groot.Groot
import java.util.UUID

object MediaDrmUtility {

    private fun normalizeHdcpLevel(hdcpLevel: String?): String? {
        // Unprotected is matched case-insensitively and returned in one canonical spelling, which
        // getHdcpLevel checks for.
        if(hdcpLevel.equals("Unprotected", ignoreCase = true)) return "Unprotected"

        val normalized = hdcpLevel
                ?.takeIf { it.contains("") }
                ?.removePrefix("")
        return if (normalized == "") "1.4" else normalized
    }

    /**
     * Compares two HDCP levels
     * @return the HDCP level that is lower, or the first HDCP level if both levels are tie
     */
    private fun compareHdcpLevels(hdcpLevel1: String, hdcpLevel2: String): String {
        // Levels are compared part by part as integers, so every part must parse with toInt.
        val hdcpVersion1 = hdcpLevel1
                .split(*charArrayOf())
                .map { it.toInt() }
        val hdcpVersion2 = hdcpLevel2
                .split(*charArrayOf())
                .map { it.toInt() }
        // The shorter list is padded with 0. For parts [2, 2] against [2], the code compares 2
        // with 2, then 2 with 0, so the second level is returned as lower.
        val versionTuple = (0 until maxOf(hdcpVersion1.size, hdcpVersion2.size))
                .map { Pair(hdcpVersion1.getOrNull(it) ?: 0, hdcpVersion2.getOrNull(it) ?: 0) }

        val differentVersion = versionTuple.firstOrNull { it.first != it.second }
        return if(differentVersion != null) {
            if(differentVersion.first > differentVersion.second) hdcpLevel2 else hdcpLevel1
        } else hdcpLevel1
    }

    fun getHdcpLevel(uuid: UUID): String {
        // Default HDCP version
        val defaultHdcpVersion = "0.0"

        val mediaDrm = try {
            MediaDrm(uuid)
        } catch (mediaDrmUnsupportedSchemeException: UnsupportedSchemeException) {
            Groot.warn("MediaDrmUtility",
                    "Error instantiating MediaDrm to fetch HDCP level : " +
                            mediaDrmUnsupportedSchemeException)
            return "Unprotected"
        }

        // Normal HDCP detection
        var maxDeviceVersion: String? = null
        var maxConnectedVersion: String? = null

        // If either read throws a state exception, any value read before it is kept and the rest
        // stay null.
        try {
            maxDeviceVersion = mediaDrm.getPropertyString("maxHdcpLevel").let { normalizeHdcpLevel(it) }

            maxConnectedVersion = mediaDrm.getPropertyString("").let { normalizeHdcpLevel(it) }
        } catch (e: MediaDrm.MediaDrmStateException) {
            Groot.warn("MediaDrmUtility",
                    "Error retrieving HDCP level: $e")
        }

        if(maxDeviceVersion == "Unprotected" || maxConnectedVersion == "Unprotected")
            return defaultHdcpVersion

        if(maxDeviceVersion != null && maxConnectedVersion != null)
            return compareHdcpLevels(maxDeviceVersion, maxConnectedVersion)
        else if (maxDeviceVersion != null)
            return maxDeviceVersion
        else if(maxConnectedVersion != null)
            return maxConnectedVersion

        return defaultHdcpVersion
    }
}
