/*
 * Keeps a single JSON object of messages in memory and resolves dotted keys against it. It returns
 * null instead of empty text, so callers can fall back to their own defaults.
 */
package com.evtetec.datg.android.abc.common.messages

import org.json.JSONObject

class MessagesRepository : Messages.Repository {

    private var messages: JSONObject? = null

    override fun saveMessages(messages: JSONObject) {
        setMessages(messages)
    }

    override fun getMessages(): JSONObject? = this.messages

    fun setMessages(messages: JSONObject?) {
        this.messages = messages
    }

    override fun getMessage(key: String): String? {
        // An empty key returns null straight away. Messages that were never saved also end in
        // null, because getMessages gives null.
        if (key.isEmpty()) return null

        val splitKey = splitKey(key)

        val resultMessage =
            if (splitKey.size > 1) {
                // Walk the nested objects named by every segment except the last
                var targetMessage = getMessages()
                splitKey.subList(0, splitKey.lastIndex).forEach {
                    targetMessage = targetMessage?.optJSONObject(it)
                }
                // For "a.b.c", a missing or non-object "a" or "b" leaves targetMessage null.
                // optString returns "" for a missing "c", and the blank check below turns that
                // into null.
                targetMessage?.optString(splitKey.last())
            } else {
                getMessages()?.optString(splitKey.first())
            }

        return if (resultMessage.isNullOrBlank()) null else resultMessage
    }

    private fun splitKey(key: String) = key.split(".")
}
