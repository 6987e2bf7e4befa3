package com.evtetec.datg.android.androidtv.startup.exceptions

/**
 * A startup failure that ends on an error screen showing [errorMessage].
 */
open class StartupException(val errorMessage: String) : Exception(errorMessage)
