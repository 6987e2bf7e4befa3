package com.evtetec.datg.milano.auth.oneid.data

/**
 * The requested OneId item (OneId, licence plate or API key) is not stored, or could not be read.
 */
class OneIdPreferencesException : Exception("OneId data is not stored")
