/*
 * Message repository keyed by dotted paths. init fetches a JSON object for a locale and saves it
 * in memory and in internal storage. getMessage walks nested objects by splitting the key at its
 * first dot. Reads fall back to the stored copy when memory is empty, and return an empty string
 * when no text is found.
 */
package com.evtetec.datg.android.androidtv.config

import android.content.Context

import com.evtetec.datg.android.androidtv.common.model.AppBuildConfig
import com.evtetec.datg.android.androidtv.startup.Startup
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.kyln.KylnInternalStorage
import com.google.gson.JsonObject
import com.google.gson.JsonParser

import io.reactivex.Completable

class MessageRepositoryKyln(context: Context, buildConfig: AppBuildConfig) : MessageRepository {

    companion object {
        private const val DOT_SEPARATOR = "."
        private const val NO_MESSAGE = ""
        private const val TAG = "MessageRepositoryKyln"
    }

    private val APP_NAME: String = buildConfig.applicationId
    private val FILE_NAME: String = APP_NAME + ".MESSAGES2"

    private val storage: KylnInternalStorage = KylnInternalStorage(FILE_NAME, context)
    /**
     * Reading while null retries storage each time, so cached messages are available before init
     * completes. Writing persists only a changed, non-null value.
     */
    private var messages: JsonObject? = null
        get() {
            if(field == null) {
                field = storage.get(FILE_NAME, JsonObject::class.java)
            }
            return field
        }
        set(messages) {
            if(field != messages) {
                field = messages
                if(messages != null) {
                    storage.put(FILE_NAME, messages)
                }
            }
        }

    override fun init(locale: String): Completable {
        // The result is reparsed from its string form into a Gson JsonObject before it is
        // assigned. doOnError only logs, so the error still reaches the subscriber.
        return Startup.retrieveMessages(locale)
                .map { jsonObject -> messages = JsonParser().parse(jsonObject.toString()).asJsonObject }
                .doOnError { e -> Groot.error(TAG, "Error retrieving messages", e) }
                .ignoreElement()
    }

    override fun getMessage(key: String): String {
        return getMessageFromKey(messages, key)
    }

    /**
     * Helper method to parse out the key hierarchy.
     * layout.key/layout2.key2
     */
    private fun getMessageFromKey(jsonObject: JsonObject?, key: String): String {
        var message = NO_MESSAGE
        if (jsonObject != null) {
            try {
                if (jsonObject.has(key)) {
                    // A key that holds an object or array counts as missing and yields the empty
                    // string.
                    message = if (jsonObject.get(key).isJsonPrimitive) {
                        jsonObject.get(key).asString
                    } else {
                        NO_MESSAGE
                    }
                } else if (key.contains(DOT_SEPARATOR)) {
                    // For "layout.title", parentKey is "layout" and childKey is "title". For
                    // "a.b.c", the remainder "b.c" is split again in the recursive call.
                    val parentKey = key.substring(0, key.indexOf(DOT_SEPARATOR))
                    val childKey = key.substring(key.indexOf(DOT_SEPARATOR) + 1, key.length)
                    // When the parent is absent, the child lookup passes null and the recursion
                    // returns the empty string.
                    message = getMessageFromKey(getChildJsonObject(jsonObject, parentKey), childKey)
                }
            } catch (ex: Exception) {
                // If the parent exists but is not an object, getAsJsonObject fails its cast and
                // the exception ends up here.
                Groot.error(TAG, "Error parsing messages", ex)
                return NO_MESSAGE
            }

        }

        return message
    }

    /**
     * Helper method to get Child JsonObject from Parent JsonObject
     */
    private fun getChildJsonObject(jsonObject: JsonObject, key: String): JsonObject? {
        return if (jsonObject.has(key)) {
            jsonObject.getAsJsonObject(key)
        } else null

    }
}
