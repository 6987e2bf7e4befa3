package com.evtetec.datg.android.androidtv.util

import android.os.Build

/**
 * Facts about the device the TV app runs on.
 */
object GrootUtil {

    private const val AMAZON = "Amazon"
    private const val FIRE_TV_MODEL_PREFIX = "AFT"

    /**
     * Fire TV devices are made by Amazon and their model names start with "AFT".
     */
    @JvmStatic
    fun isFireTv(): Boolean =
        Build.MANUFACTURER.equals(AMAZON, ignoreCase = true) &&
            Build.MODEL?.startsWith(FIRE_TV_MODEL_PREFIX, ignoreCase = true) == true
}
