/*
 * Outcomes a startup step reports when it does not end in an error.
 */
package com.evtetec.datg.android.abc.startup.steps

sealed class StartupStatus {
    object Success : StartupStatus()
    class Warning(val message: String) : StartupStatus()
    object OptionalUpdate : StartupStatus()
}
