package com.evtetec.id.android.tracker

/**
 * One tracked operation: when it started, the conversation it belongs to, and the error codes
 * appended while it ran. Codes append as "code(category)" entries; a reason is kept beside them.
 */
class TrackerEvent internal constructor(
    val key: TrackerEventKey,
    val action: EventAction,
    val swid: String?,
    val conversationId: String,
    val startedAtMs: Long
) {
    val codes = mutableListOf<String>()
    val reasons = mutableListOf<String>()
    var finishedAtMs: Long = 0L
        internal set
    var wasSuccessful: Boolean? = null
        internal set
    var logMessage: String? = null
        internal set

    fun appendCodes(code: String?, category: String?, reason: String?) {
        val entry = when {
            code != null && category != null -> "$code($category)"
            code != null -> code
            category != null -> category
            else -> null
        }
        entry?.let { codes += it }
        reason?.let { reasons += it }
    }
}
