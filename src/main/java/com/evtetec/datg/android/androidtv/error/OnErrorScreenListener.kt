package com.evtetec.datg.android.androidtv.error

/**
 * Told when the user closes an error screen, with the behavior that screen was given.
 */
interface OnErrorScreenListener {
    fun onCloseErrorScreen(closeBehavior: CloseBehavior)
}
