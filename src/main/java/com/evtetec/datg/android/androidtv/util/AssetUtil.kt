package com.evtetec.datg.android.androidtv.util

import android.content.Context

import java.io.IOException

/**
 * True when the app bundles the asset [path] (relative to the assets folder).
 */
fun assetExists(context: Context, path: String): Boolean =
    try {
        context.assets.open(path).close()
        true
    } catch (e: IOException) {
        false
    }
