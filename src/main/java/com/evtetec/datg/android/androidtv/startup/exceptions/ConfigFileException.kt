package com.evtetec.datg.android.androidtv.startup.exceptions

/**
 * The app configuration could not be loaded or read.
 */
class ConfigFileException(errorMessage: String) : StartupException(errorMessage)
