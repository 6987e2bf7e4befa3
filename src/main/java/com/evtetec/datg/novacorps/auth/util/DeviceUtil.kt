/*
 * Keeps one device id in a shared storage file and moves ids from older files into it on first
 * read. getDeviceId runs evaluateMigration before reading. When the shared file has no id, the
 * migration first checks a file named from the lowercased requestor id. It then checks a file
 * carrying the ABC_DEPRECATED prefix. The first id it finds is written to the shared file, and its
 * source file is cleared.
 */
package com.evtetec.datg.novacorps.auth.util

import android.content.Context
import com.evtetec.datg.kyln.KylnInternalStorage

object DeviceUtil {
    private val FILE_NAME = "adobeDeviceid"
    private val KEY_DEVICE_ID = "device_id"
    private val ABC_DEPRECATED = "abc"
    private val KEY_LEGACY_DEVICE_ID = "adobeDeviceId"


    private fun getDeviceIdFileName(): String {
        // The `as String` cast throws if getRequestorId returns null or a non-String.
        return (AuthUtil.getRequestorId() as String).toLowerCase() + FILE_NAME
    }

    private fun getNewDeviceIdFileName(): String {
        return FILE_NAME
    }

    fun getDeviceId(context: Context): String? {
        evaluateMigration(context)
        return evaluateDeviceId(getNewDeviceIdFileName(), context)
    }

    /**
     * The id is always saved under KEY_DEVICE_ID, even if it was found under the legacy key.
     */
    private fun doMigration(context: Context, deviceId: String, fileName: String) {
        storeDeviceId(context, deviceId)
        // Clear out deprecated device id
        KylnInternalStorage(fileName, context).clear()
    }


    /**
     * Checks KEY_DEVICE_ID first and falls back to KEY_LEGACY_DEVICE_ID; it returns null only when
     * both are absent.
     */
    private fun evaluateDeviceId(fileName: String, context: Context): String? {
        return KylnInternalStorage(fileName, context)
                .get(KEY_DEVICE_ID, String::class.java) ?:
                KylnInternalStorage(fileName, context)
                        .get(KEY_LEGACY_DEVICE_ID, String::class.java)

    }

    /**
     * Does nothing once the shared file holds an id. If no file holds one, nothing is written and
     * getDeviceId returns null.
     */
    private fun evaluateMigration(context: Context) {
        if (evaluateDeviceId(getNewDeviceIdFileName(), context) == null) {
            val deviceId = evaluateDeviceId(getDeviceIdFileName(), context)
            if (deviceId != null) {
                doMigration(context, deviceId, getDeviceIdFileName())
            } else {
                evaluateDeviceId(ABC_DEPRECATED + getNewDeviceIdFileName(), context)?.let {
                    doMigration(context, it, ABC_DEPRECATED + getNewDeviceIdFileName())
                }
            }
        }
    }

    fun storeDeviceId(context: Context, deviceId: String) {
        KylnInternalStorage(getNewDeviceIdFileName(), context).put(KEY_DEVICE_ID, deviceId)
    }

    /**
     * After this, getDeviceId can still migrate an id left in the ABC_DEPRECATED-prefixed file.
     */
    fun clearDeviceStorage(context: Context) {
        KylnInternalStorage(getDeviceIdFileName(), context).clear()
        KylnInternalStorage(getNewDeviceIdFileName(), context).clear()
    }

}
