package com.evtetec.datg.kyln

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.io.IOException

/**
 * Key-value storage in one private file of the app ([name] under the files directory). Each value
 * is kept as JSON, so any object Gson can write and read back can be stored. Every change is
 * written to the file at once.
 */
class KylnInternalStorage(val name: String, context: Context) : KylnStorage {

    private val gson = Gson()

    private val file = File(context.applicationContext.filesDir, name)

    private val values: JsonObject by lazy { load() }

    private fun load(): JsonObject = try {
        if (file.exists()) JsonParser.parseString(file.readText()).asJsonObject else JsonObject()
    } catch (e: Exception) {
        // An unreadable file starts over empty.
        JsonObject()
    }

    private fun save(): Boolean = try {
        file.parentFile?.mkdirs()
        file.writeText(values.toString())
        true
    } catch (e: IOException) {
        false
    }

    /**
     * The value stored under [key] read as [clazz], or null when absent or not of that shape.
     */
    @Synchronized
    override fun <T> get(key: String, clazz: Class<T>): T? {
        val element = values.get(key) ?: return null
        return try {
            gson.fromJson(element, clazz)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Stores [item] under [key]; a null item removes the key.
     */
    @Synchronized
    override fun put(key: String, item: Any?) {
        if (item == null) {
            values.remove(key)
        } else {
            values.add(key, gson.toJsonTree(item))
        }
        save()
    }

    @Synchronized
    override fun remove(key: String) {
        values.remove(key)
        save()
    }

    /**
     * Removes every key; true when the empty store was written.
     */
    @Synchronized
    override fun clear(): Boolean {
        values.keySet().toList().forEach { values.remove(it) }
        return save()
    }

    /**
     * Clears the store and deletes its file.
     */
    @Synchronized
    @Throws(IOException::class)
    override fun reset(): Boolean {
        values.keySet().toList().forEach { values.remove(it) }
        return !file.exists() || file.delete()
    }

    @Synchronized
    @Throws(IOException::class)
    override fun isEmpty(): Boolean = values.size() == 0

    @Synchronized
    @Throws(IOException::class)
    override fun size(): Int = values.size()
}
