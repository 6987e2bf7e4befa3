package com.evtetec.datg.android.androidtv.startup.exceptions

/**
 * Ends startup on the update screen: [forced] when the installed version may no longer be used,
 * otherwise an optional update is offered.
 */
class UpdateAvailable(val forced: Boolean) : Exception()
