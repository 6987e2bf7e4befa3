/*
 * Runs the given edits on one SharedPreferences editor, then saves them with the editor's
 * asynchronous apply().
 */
@file:JvmName("OneIdPreferencesKt")

package com.evtetec.datg.milano.auth.oneid.data

import android.content.SharedPreferences

internal fun SharedPreferences.applyChanges(function: SharedPreferences.Editor.() -> Unit) {
    edit().apply {
        function()
    }.apply()
}
