package com.evtetec.datg.android.androidtv.error

/**
 * What closing an error screen does: try the failed action again, leave the screen that failed,
 * or leave the app.
 */
enum class CloseBehavior {
    Retry,
    CloseScreen,
    CloseApp
}
