/*
 * Accumulates two parallel strings, visible text and a spoken description, skipping null or blank
 * parts; subclasses feed them through the append methods and read both with buildResult.
 */
package com.evtetec.dtci.guardians.ui.schedule.legacy.util

import android.content.Context

abstract class BaseMetadataBuilder (
        private val context: Context,
        private val separator: CharSequence) {
    private val text = StringBuilder()
    private val description = StringBuilder()

    open fun appendDescription(sequence: CharSequence?) {
        if (sequence.isNullOrBlank()) { return }
        // Description parts are always joined with ". ", unlike text, which uses the constructor's
        // separator.
        if (description.isNotEmpty()) { description.append(". ") }
        description.append(sequence)
    }

    open fun appendText(sequence: CharSequence?) {
        if (sequence.isNullOrBlank()) { return }
        if (text.isNotEmpty()) { text.append(separator) }
        text.append(sequence)
    }

    open fun buildResult(): Pair<String, String> = text.toString() to description.toString()

    protected fun formatString(stringId: Int, vararg params: Any): String
        = context.getString(stringId, *params)

    companion object
}
