package com.evtetec.datg.nebula.pluto.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

/**
 * Base of the content models the content service (Pluto) returns. Each model is read from its JSON
 * object and keeps that object: it is parceled as its JSON text and read back through the same
 * constructor, so a parceled model equals the original.
 */
abstract class PlutoModel(@Transient val json: JSONObject) : Parcelable {

    /**
     * The source JSON, or an empty object for a model restored field by field (e.g. by Gson from
     * local storage), which leaves the transient [json] unset.
     */
    private val source: JSONObject
        @Suppress("SENSELESS_COMPARISON")
        get() = if (json == null) JSONObject() else json

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source.toString())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        return source.toString() == (other as PlutoModel).source.toString()
    }

    override fun hashCode(): Int = source.toString().hashCode()

    override fun toString(): String = "${javaClass.simpleName}($source)"
}

/** The JSON object a [PlutoModel] wrote with writeToParcel. */
fun Parcel.readJson(): JSONObject = readString()?.let { JSONObject(it) } ?: JSONObject()

/** A Parcelable.Creator that reads a model's JSON text and builds it with [build]. */
inline fun <reified T> jsonCreator(crossinline build: (JSONObject) -> T): Parcelable.Creator<T> =
        object : Parcelable.Creator<T> {
            override fun createFromParcel(source: Parcel): T = build(source.readJson())
            @Suppress("UNCHECKED_CAST")
            override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(T::class.java, size) as Array<T?>
        }

/** The string at [key], null when missing, null or empty. */
fun JSONObject.str(key: String): String? =
        if (isNull(key)) null else optString(key).takeIf { it.isNotEmpty() }

/** The strings of the array at [key] (a single string counts as a list of one). */
fun JSONObject.strList(key: String): List<String>? {
    val array = optJSONArray(key) ?: return str(key)?.let { listOf(it) }
    return (0 until array.length()).mapNotNull { i -> if (array.isNull(i)) null else array.optString(i) }
}

/** The object at [key] as a map of its string values. */
fun JSONObject.strMap(key: String): Map<String, String>? {
    val obj = optJSONObject(key) ?: return null
    return obj.keys().asSequence().filter { !obj.isNull(it) }.associateWith { obj.optString(it) }
}

/** The model built from the object at [key], null when there is none. */
inline fun <T> JSONObject.model(key: String, build: (JSONObject) -> T?): T? = optJSONObject(key)?.let(build)

/**
 * The models built from the objects of the array at [key]. An object holding the array under a
 * "[key]" member of its own (`{"tiles": {"tiles": [...]}}`) is read the same way. Entries that
 * are not objects, or that [build] rejects with null, are skipped.
 */
inline fun <T> JSONObject.modelList(key: String, build: (JSONObject) -> T?): List<T>? {
    val array: JSONArray = optJSONArray(key) ?: optJSONObject(key)?.optJSONArray(key) ?: return null
    val list = ArrayList<T>(array.length())
    for (i in 0 until array.length()) {
        array.optJSONObject(i)?.let(build)?.let { list.add(it) }
    }
    return list
}

/** The enum constant whose name, ignoring case, "_" and "-", equals [value]. */
inline fun <reified E : Enum<E>> enumFrom(value: String?): E? {
    val wanted = value?.replace("_", "")?.replace("-", "") ?: return null
    return enumValues<E>().firstOrNull { it.name.replace("_", "").equals(wanted, true) }
}

/**
 * The time at [key]: epoch milliseconds, or an ISO-8601 text in UTC or with an offset
 * ("2020-01-31T20:15:00Z", "2020-01-31T15:15:00-05:00", "2020-01-31"); null when missing or not
 * a time.
 */
fun JSONObject.date(key: String): java.util.Date? {
    if (isNull(key)) return null
    val value = opt(key) ?: return null
    if (value is Number) return java.util.Date(value.toLong())
    val text = value.toString().trim()
    if (text.isEmpty()) return null
    text.toLongOrNull()?.let { return java.util.Date(it) }
    val patterns = listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd")
    for (pattern in patterns) {
        val format = java.text.SimpleDateFormat(pattern, java.util.Locale.US)
        format.timeZone = java.util.TimeZone.getTimeZone("UTC")
        format.isLenient = false
        val position = java.text.ParsePosition(0)
        val date = format.parse(text, position)
        if (date != null && position.index == text.length) return date
    }
    return null
}
