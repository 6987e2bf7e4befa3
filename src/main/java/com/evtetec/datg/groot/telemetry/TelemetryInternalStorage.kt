/*
 * Persists telemetry events as one JSON file each, in two app-private directories chosen by event
 * priority, and reads them back in bounded batches. add writes a file named by a random UUID.
 * retrievePendingEvents returns up to limit records, taking the high-priority directory first and
 * topping up from the low one. Each record stores its own absolute path, which is the form remove
 * takes to delete files by path. clearStorage and hasPendingFiles act on both directories
 * together.
 */
package com.evtetec.datg.groot.telemetry

import android.content.Context
import com.evtetec.datg.groot.Groot
import com.google.gson.GsonBuilder
import com.newrelic.agent.android.instrumentation.Instrumented
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.UUID

@Instrumented
internal class TelemetryInternalStorage(val context: Context, internal val limit: Int) {

    private val gson = GsonBuilder().create()

    /**
     * Context.getDir creates the directory if it does not exist; lazy delays that disk access
     * until the first call that touches a bucket.
     */
    private val highPriorityBucket by lazy { context.getDir(HIGH_PRIORITY_DIRECTORY, Context.MODE_PRIVATE) }
    private val lowPriorityBucket by lazy { context.getDir(LOW_PRIORITY_DIRECTORY, Context.MODE_PRIVATE) }

    fun add(event: TelemetryEvent) {
        val fileBucket = when (event.priority) {
            TelemetryEvent.Priority.HIGH -> highPriorityBucket
            TelemetryEvent.Priority.LOW -> lowPriorityBucket
        }
        // A random UUID name keeps separate adds from overwriting each other's files. The absolute
        // path written into the record is what a reader later hands back to remove.
        val file = File(fileBucket, UUID.randomUUID().toString())
        val data = TelemetryFileData(file.absolutePath, event.name, event.properties)

        file.writeText(gson.toJson(data))
    }

    internal fun clearStorage() {
        highPriorityBucket.listFiles()
                .forEach { it.delete() }
        lowPriorityBucket.listFiles()
                .forEach { it.delete() }
    }

    fun remove(paths: List<String>) {
        paths.forEach { File(it).delete() }
    }

    fun retrievePendingEvents(): List<TelemetryFileData> {
        val data = mutableListOf<TelemetryFileData>()

        // Example: with limit 10, 7 high files and 5 low files give 7 high plus 3 low. With 12
        // high files, 10 high files are returned and the low directory is never listed.
        data.addAll(getFilesInPath(highPriorityBucket, limit))

        val dataSize = data.size
        if (dataSize < limit) {
            data.addAll(getFilesInPath(lowPriorityBucket, limit - dataSize))
        }

        return data
    }

    fun hasPendingFiles(): Boolean {
        return highPriorityBucket.list().any() || lowPriorityBucket.list().any()
    }

    private fun getFilesInPath(path: File, limit: Int): List<TelemetryFileData> {
        val files = path.listFiles()

        // take runs before parsing. A file that Gson reads back as null is deleted and logged,
        // then dropped by mapNotNull, so each such file leaves the batch one short of the
        // requested count.
        return files.take(limit)
                .mapNotNull {
                    val data = InputStreamReader(FileInputStream(it), Charsets.UTF_8).use { reader ->
                        gson.fromJson(reader, TelemetryFileData::class.java)
                    }
                    if (data == null) {
                        it.delete()
                        Groot.error("TelemetryInternalStorage", "Failed to deserialize file from storage.")
                    }
                    data
                }
    }

    companion object {
        const val HIGH_PRIORITY_DIRECTORY = "telemetry_high"
        const val LOW_PRIORITY_DIRECTORY = "telemetry_low"
    }
}
