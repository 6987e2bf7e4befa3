/*
 * Holds the closed-caption on/off choice, following the system captioning setting until the user
 * changes it in the app. A write stores the value in a private SharedPreferences file, sets a flag
 * that switches reads to the stored value, and pushes the value to captionsChangedObservable
 * subscribers.
 */
package com.evtetec.datg.android.androidtv.closedcaptions.repository

import android.content.Context
import android.content.SharedPreferences
import android.view.accessibility.CaptioningManager

import io.reactivex.subjects.PublishSubject

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Observable

@Singleton
class ClosedCaptionsSharedPreferencesRepository @Inject constructor(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(STORAGE_NAME, Context.MODE_PRIVATE)
    private val captionsManager: CaptioningManager =
        context.getSystemService(Context.CAPTIONING_SERVICE) as CaptioningManager
    private val captionsChangedSubject = PublishSubject.create<Boolean>()
    val captionsChangedObservable: Observable<Boolean> = captionsChangedSubject.hide()

    var captionsEnabled: Boolean
        get() = if (userSetCaptionsInApp) {
            sharedPreferences.getBoolean(CAPTIONS_ENABLED_KEY, captionsManager.isEnabled)
        } else {
            captionsManager.isEnabled
        }
        set(value) {
            // The flag is set on every write, so once any in-app choice exists, system caption
            // changes no longer affect this value. Subscribers get an event on each set, even if
            // the value did not change.
            userSetCaptionsInApp = true
            sharedPreferences.edit().putBoolean(CAPTIONS_ENABLED_KEY, value).apply()
            captionsChangedSubject.onNext(value)
        }

    private var userSetCaptionsInApp: Boolean
        get() = sharedPreferences.getBoolean(USER_SET_CAPTIONS, false)
        set(value) {
            sharedPreferences.edit().putBoolean(USER_SET_CAPTIONS, value).apply()
        }

    companion object {
        private const val CAPTIONS_ENABLED_KEY = "captionsEnabled"
        private const val USER_SET_CAPTIONS = "userSetCaptions"
        private const val STORAGE_NAME = "ClosedCaptionsRepository"
    }
}
