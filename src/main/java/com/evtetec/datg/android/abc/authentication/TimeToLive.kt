/*
 * Presenter and view contract for checking whether authentication has expired and for reporting
 * casting state changes.
 */
package com.evtetec.datg.android.abc.authentication

interface TimeToLive {
    interface Presenter {
        fun checkExpiredAuthentication()
    }

    interface View {
        fun showAuthenticationExpiredError(errorMessage: String? = null)
        fun onCastStateChanged(isCasting: Boolean)
    }
}
