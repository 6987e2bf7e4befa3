/*
 * Labels a deep link's origin. fromName maps only the exact name "Appboy" to BRAZE, and null or
 * any other name to UNKNOWN.
 */
package com.evtetec.datg.android.abc.startup

enum class DeepLinkSource {
    UNKNOWN,
    BRAZE;

    companion object {

        fun fromName(sourceName: String?): DeepLinkSource = when (sourceName) {
            "Appboy" -> BRAZE
            else -> UNKNOWN
        }
    }
}
