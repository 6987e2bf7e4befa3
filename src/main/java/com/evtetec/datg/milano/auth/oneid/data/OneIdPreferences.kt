/*
 * Persists the OneId, license plate and API key as JSON strings in the app's default
 * SharedPreferences, each under its own key. Reads are wrapped in Singles that run at subscription
 * and fail with OneIdPreferencesException when nothing is stored, while writes and deletes are
 * queued at once. Only the OneId is also held in a companion-level cache shared by every instance,
 * and insert and delete keep that cache in step with storage.
 */
package com.evtetec.datg.milano.auth.oneid.data

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.evtetec.datg.milano.auth.oneid.model.ApiKey
import com.evtetec.datg.milano.auth.oneid.model.LicensePlate
import com.evtetec.datg.milano.auth.oneid.model.OneId

import java.util.concurrent.Callable

import io.reactivex.Single

import org.json.JSONObject

class OneIdPreferences constructor(context: Context) {

    companion object {
        private const val ONE_ID         = "one_id"
        private const val ONE_ID_API_KEY = "one_id_api_key"
        private const val ONE_ID_LICENSE_PLATE = "one_id_license_plate"

        // In-memory copy of the stored OneId
        internal var oneId: OneId? = null
    }

    private val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun insertOneId(oneId: OneId) {
        // Nothing is cached or written when toJson returns null, so a OneId that cannot serialise
        // leaves the previous value in place.
        oneId.toJson()?.let { json ->
            Companion.oneId = oneId
            preferences.applyChanges { putString(ONE_ID, json.toString()) }
        }
    }

    fun getOneId(): Single<OneId> {
        return Single.fromCallable(Callable {
            // After a successful read or insert, the cache answers and preferences are not touched
            // again until deleteOneId clears it. Malformed stored text makes the JSONObject
            // constructor throw, and fromCallable turns that into the Single's error.
            if (oneId != null) {
                oneId!!
            } else {
                preferences
                    .getString(ONE_ID, null)
                    ?.let { JSONObject(it) }
                    ?.let { OneId.fromJson(it) }
                    ?.also { oneId = it }
                    ?: throw OneIdPreferencesException()
            }
        })
    }

    fun deleteOneId() {
        oneId = null
        preferences.applyChanges { remove(ONE_ID) }
    }

    // LicensePlate
    fun getLicensePlate(): Single<LicensePlate> {
        // This value is not cached, so each subscription reads preferences again.
        return Single.fromCallable(Callable {
            preferences
                .getString(ONE_ID_LICENSE_PLATE, null)
                ?.let { JSONObject(it) }
                ?.let { LicensePlate.fromJson(it) }
                ?: throw OneIdPreferencesException()
        })
    }

    fun insertLicensePlate(licensePlate: LicensePlate) {
        licensePlate.toJson()?.let { json ->
            preferences.applyChanges { putString(ONE_ID_LICENSE_PLATE, json.toString()) }
        }
    }

    fun deleteLicensePlate() {
        preferences.applyChanges { remove(ONE_ID_LICENSE_PLATE) }
    }


    // ApiKey
    fun getApiKey(): Single<ApiKey> {
        return Single.fromCallable(Callable {
            preferences
                .getString(ONE_ID_API_KEY, null)
                ?.let { JSONObject(it) }
                ?.let { ApiKey.fromJson(it) }
                ?: throw OneIdPreferencesException()
        })
    }

    fun insertApiKey(apiKey: ApiKey) {
        apiKey.toJson()?.let { json ->
            preferences.applyChanges { putString(ONE_ID_API_KEY, json.toString()) }
        }
    }

    fun deleteApiKey() {
        preferences.applyChanges { remove(ONE_ID_API_KEY) }
    }


}
