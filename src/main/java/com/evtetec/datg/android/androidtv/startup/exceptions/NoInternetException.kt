package com.evtetec.datg.android.androidtv.startup.exceptions

/**
 * The device has no internet connection; the splash screen shows the no-internet error screen.
 */
class NoInternetException(errorMessage: String) : StartupException(errorMessage)
