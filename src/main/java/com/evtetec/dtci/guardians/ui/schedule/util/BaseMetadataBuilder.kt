/*
 * Accumulates two parallel strings for subclasses that append pieces in call order: visible text
 * joined by a caller-given separator, and a spoken description joined by ". ".
 */
package com.evtetec.dtci.guardians.ui.schedule.util

import android.content.Context
import androidx.annotation.StringRes

abstract class BaseMetadataBuilder(
    private val context: Context,
    private val separator: CharSequence
) {
    companion object

    private val text = StringBuilder()
    private val description = StringBuilder()

    open fun appendDescription(sequence: CharSequence?) {
        // Null or blank pieces are dropped, so no separator is doubled or leading; e.g. "A", "",
        // "B" gives "A. B".
        if (!sequence.isNullOrBlank()) {
            if (description.isNotEmpty()) {
                description.append(". ")
            }
            description.append(sequence)
        }
    }

    open fun appendText(sequence: CharSequence?) {
        if (!sequence.isNullOrBlank()) {
            if (text.isNotEmpty()) {
                text.append(separator)
            }
            text.append(sequence)
        }
    }

    /**
     * Neither buffer is cleared, so later appends extend what earlier calls returned.
     */
    open fun getTextAndDescription() = text.toString() to description.toString()

    protected fun getString(@StringRes stringId: Int, vararg params: Any?): String {
        return context.getString(stringId, *params)
    }
}
