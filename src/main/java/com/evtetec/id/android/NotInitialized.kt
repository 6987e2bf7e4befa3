/*
 * Checked exception type whose only state is the message passed to Exception.
 */
package com.evtetec.id.android

class NotInitialized(message: String) : Exception(message)
