/*
 * Gson adapter that writes and reads Date as text in one fixed pattern with a numeric zone offset;
 * a new SimpleDateFormat per call keeps instances unshared.
 */
package com.evdarix.api.adapters

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class DateAdapter : TypeAdapter<Date>() {

    override fun write(out: JsonWriter?, value: Date?) {
        if (out == null || out.value(value?.let { dateFormat().format(it) }) == null) out?.nullValue()
    }

    override fun read(reader: JsonReader?): Date? {
        return reader?.let {
            // Input in another form makes parse throw.
            dateFormat().parse(it.nextString())
        }
    }

    // Written and read in the same form.
    private fun dateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault())
}
