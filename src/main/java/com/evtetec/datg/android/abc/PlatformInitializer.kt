/*
 * Single initialize entry point that BaseApplication.onCreate calls with the application.
 */
package com.evtetec.datg.android.abc

import android.content.Context

object PlatformInitializer {
    fun initialize(applicationContext: Context) {
    }
}
