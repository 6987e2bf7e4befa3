/*
 * Contract that presenters call back into, with a default helper for logging long text.
 */
package com.evdarix.ui.base

import android.util.Log
import androidx.annotation.Keep

@Keep
interface BaseView {

    fun showGenericError()

    fun debugLongString(string: String) {
        val maxLogSize = 1000
        // Splits output into 1000-character chunks: 2500 characters log as 0–1000, 1000–2000 and
        // 2000–2500, while exactly 2000 also logs a final empty chunk.
        for (i in 0..string.length / maxLogSize) {
            val start = i * maxLogSize
            var end = (i + 1) * maxLogSize
            end = if (end > string.length) string.length else end
            Log.i("DEBUG", string.substring(start, end))
        }
    }
}
