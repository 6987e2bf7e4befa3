@file:JvmName("VersionUpdateCheckerKt")

package com.evtetec.datg.android.abc.startup.steps

// Compares dotted version numbers part by part; missing parts count as 0
internal fun String.isNewerThan(that: String): Boolean {
    // Non-numeric parts throw NumberFormatException. "1.10" is newer than "1.9", while "1.0" and
    // "1" are equal, so the result is false.
    val thisParts = this.split('.').map { it.toInt() }
    val thatParts = that.split('.').map { it.toInt() }
    return (0 until maxOf(thisParts.size, thatParts.size))
            .map { (thisParts.getOrNull(it) ?: 0) to (thatParts.getOrNull(it) ?: 0) }
            .firstOrNull { it.first != it.second }?.run { first > second } ?: false
}
