/*
 * Each method writes to Android's log only when the set level is at or below the method's own
 * level in OneID.LogLevel's order; the level starts at WARN and may change between calls.
 */
package com.evtetec.id.android.logging

import android.util.Log
import com.evtetec.id.android.OneID

/** OneID's log, filtered by the level given in the Config. */
class Logger(var level: OneID.LogLevel = OneID.LogLevel.WARN) {
    fun d(tag: String, message: String) {
        if (level <= OneID.LogLevel.DEBUG) Log.d(tag, message)
    }

    fun i(tag: String, message: String) {
        if (level <= OneID.LogLevel.INFO) Log.i(tag, message)
    }

    fun w(tag: String, message: String) {
        if (level <= OneID.LogLevel.WARN) Log.w(tag, message)
    }

    /**
     * Lets Java callers call e without a throwable.
     */
    @JvmOverloads
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        if (level <= OneID.LogLevel.ERROR) Log.e(tag, message, throwable)
    }
}
