package com.evtetec.id.android

/** Session events OneID reports to the app outside any single call. */
interface OneIDListener {
    fun onTokenRefreshSuccess()
    fun onTokenRefreshFailure()
    fun onLogout()
}
