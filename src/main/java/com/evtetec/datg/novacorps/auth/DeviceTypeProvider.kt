package com.evtetec.datg.novacorps.auth

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import com.evtetec.datg.nebula.config.Guardians

/**
 * The device type the clientless sign-in service is told about: "androidtv" on a television
 * (leanback or television UI mode), "android" otherwise or when the app context is not known yet.
 */
internal val deviceTypeProvider: () -> String = {
    val context = Guardians.applicationContext
    val uiMode = context?.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
    val isTelevision = context != null &&
            (uiMode?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
                    context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK))
    if (isTelevision) "androidtv" else "android"
}
