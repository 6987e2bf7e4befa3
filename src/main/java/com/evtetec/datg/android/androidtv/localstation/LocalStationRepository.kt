/*
 * Keeps the user's local stations in a private SharedPreferences file as a string set, where each
 * entry is a LocalStation serialized to JSON, and lowercases affiliate codes when adding, removing
 * or checking a station. addStation and removeStation copy the set, change it, write it back and
 * then push the stored state key with the station names through a PublishSubject, which
 * localStationsObservable exposes. initialize seeds the set once, guarded by a stored flag, and
 * the state key is kept under its own preference key.
 */
package com.evtetec.datg.android.androidtv.localstation

import android.content.Context
import android.content.SharedPreferences
import com.evtetec.datg.android.androidtv.common.extensions.capitalizeEachWord
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import io.reactivex.subjects.PublishSubject
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import io.reactivex.Observable

@Singleton
class LocalStationRepository @Inject constructor(context: Context) :
    com.evtetec.datg.android.androidtv.localstation.LocalStation.Repository {
    private val sharedPrefs: SharedPreferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
    /**
     * A PublishSubject replays nothing, so a subscriber only sees changes made after it
     * subscribes.
     */
    private val stationUpdateSubject = PublishSubject.create<Pair<String, List<String>>>()

    /**
     * Each JSON entry is parsed for its dmaName and empty names are dropped; the list order
     * follows the copied HashSet.
     */
    private fun updateSubjects(stateKey: String, stations: List<String>) {
        val localStationNamesList = stations
            .map { station -> getStationName(station) }
            .filter { it.isNotEmpty() }
        stationUpdateSubject.onNext(stateKey to localStationNamesList)
    }

    override fun addStation(affiliateCode: String?, dmaName: String?): Boolean {
        if (affiliateCode == null || dmaName == null) { return false }
        val newStation = LocalStation(affiliateCode.lowercase(Locale.US), dmaName)
        // An existing entry for the same station code is replaced
        if (getStoredStationCodes().contains(affiliateCode.lowercase(Locale.US))) {
            removeStation(affiliateCode.lowercase(Locale.US))
        }
        // The set returned by getStringSet must not be modified, so it is copied into a new
        // HashSet before changing it.
        val stationsStored = sharedPrefs.getStringSet(STATIONS_LIST, emptySet()).toHashSet()
        if (stationsStored.add(newStation.toString())) {
            // The new set is written back before subscribers are notified.
            sharedPrefs.edit().putStringSet(STATIONS_LIST, stationsStored).apply()
            updateSubjects(getStoredStateKey(), stationsStored.toList())
            return true
        }
        return false
    }

    override fun getStoredStationCodes() =
        sharedPrefs.getStringSet(STATIONS_LIST, emptySet()).toList().map { getStationCode(it) }

    override fun getStoredStationNames() =
        sharedPrefs.getStringSet(STATIONS_LIST, emptySet()).toList().map { getStationName(it) }

    override fun initialize(stations: List<Pair<String?, String?>>) {
        if (!isInitialized()) {
            // Names are capitalized word by word before storing; pairs with a null field are
            // rejected by addStation, yet the flag is still set.
            stations.forEach { addStation(it.first, it.second?.capitalizeEachWord()) }
            setInitialized(true)
        }
    }

    /**
     * The argument is lowercased, so "WXYZ" matches a stored "wxyz".
     */
    override fun isStationEnabled(stationCode: String) =
        sharedPrefs.getStringSet(STATIONS_LIST, emptySet())
            .any { getStationCode(it) == stationCode.lowercase(Locale.US) }

    /**
     * Each call builds a new chain; distinctUntilChanged drops a pair equal to the previous one,
     * comparing both the key and list contents.
     */
    override fun localStationsObservable(): Observable<Pair<String, List<String>>> = stationUpdateSubject.distinctUntilChanged().share()

    override fun removeStation(affiliateCode: String?): Boolean {
        if (affiliateCode == null) { return false }
        val stationsStored = sharedPrefs.getStringSet(STATIONS_LIST, emptySet()).toHashSet()
        // Only the first entry whose code matches is removed.
        val stationToRemove = stationsStored.firstOrNull { getStationCode(it) == affiliateCode.lowercase(Locale.US) }
        if (stationToRemove != null && stationsStored.remove(stationToRemove)) {
            sharedPrefs.edit().putStringSet(STATIONS_LIST, stationsStored).apply()
            updateSubjects(getStoredStateKey(), stationsStored.toList())
            return true
        }
        return false
    }

    private fun getStationCode(stationJson: String) = LocalStation.fromJson(stationJson).affiliateCode
    private fun getStationName(stationJson: String) = LocalStation.fromJson(stationJson).dmaName

    /**
     * Checks for the key's presence, not its stored Boolean value.
     */
    private fun isInitialized() = sharedPrefs.contains(INITIALIZED)
    private fun setInitialized(isInitialized: Boolean) {
        sharedPrefs.edit().putBoolean(INITIALIZED, isInitialized).apply()
    }

    /**
     * getString returns the non-null default when no key is stored.
     */
    override fun getStoredStateKey(): String = sharedPrefs.getString(STATE_KEY, STATE_KEY_DEFAULT)!!
    /**
     * Writes without emitting; subscribers see the new key only with the next add or remove.
     */
    override fun updateStateKey(stateKey: String) {
        sharedPrefs.edit().putString(STATE_KEY, stateKey).apply()
    }

    @Instrumented
    data class LocalStation(val affiliateCode: String, val dmaName: String) {
        /**
         * This JSON text is the stored form, so set membership compares whole serialized entries.
         */
        override fun toString(): String = GsonInstrumentation.toJson(Gson(), this)

        @Instrumented
        companion object {
            fun fromJson(json: String): LocalStation = GsonInstrumentation.fromJson(Gson(), json, LocalStation::class.java)
        }
    }

    companion object {
        private const val STORAGE_NAME = "LocalStationRepository"
        private const val STATE_KEY = "LOCAL_STATIONS_STATE_KEY"
        private const val STATE_KEY_DEFAULT = "localStationKey"
        private const val STATIONS_LIST = "LOCAL_STATIONS_LIST"
        private const val INITIALIZED = "LOCAL_STATIONS_INIT"
    }
}
