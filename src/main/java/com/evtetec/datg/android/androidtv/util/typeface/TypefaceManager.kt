package com.evtetec.datg.android.androidtv.util.typeface

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.StringRes

/**
 * Loads the app's fonts: each typeface string resource names a font file in the assets, loaded
 * once and kept. A font that can't be loaded falls back to the default typeface (not kept, so a
 * later call tries again).
 */
object TypefaceManager {

    private val cache = HashMap<String, Typeface>()

    @JvmStatic
    fun getTypeface(context: Context, @StringRes pathRes: Int): Typeface {
        val path = context.getString(pathRes)
        synchronized(cache) {
            cache[path]?.let { return it }
            val typeface = try {
                Typeface.createFromAsset(context.assets, path)
            } catch (e: RuntimeException) {
                null
            } ?: return Typeface.DEFAULT
            cache[path] = typeface
            return typeface
        }
    }
}
