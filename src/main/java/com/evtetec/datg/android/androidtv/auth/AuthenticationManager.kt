/*
 * Adapts the clientless authentication manager to the activation flow by passing every
 * ClientlessAuthentication.Manager call to the injected instance and adding Activation.Manager on
 * top. Activation polling and registration codes map onto the delegate's pollAuthentication and
 * requestCode. Status checks filter the delegate's result so that service errors keep
 * lastKnownAuthenticationStatus.
 */
package com.evtetec.datg.android.androidtv.auth

import android.content.Context

import com.evtetec.datg.android.androidtv.auth.util.Activation
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.Constants
import com.evtetec.datg.milano.auth.clientless.ClientlessAuthentication
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import com.evtetec.datg.novacorps.auth.models.Authentication
import com.evtetec.datg.novacorps.auth.models.RegistrationCode

import javax.inject.Inject
import javax.inject.Singleton

import io.reactivex.Single

@Singleton
open class AuthenticationManager @Inject constructor(
    private val authenticationManager: ClientlessAuthentication.Manager,
    protected val distributorProvider: DistributorProvider
) : ClientlessAuthentication.Manager by authenticationManager, Activation.Manager {

    override fun pollActivation(context: Context): Single<Authentication> {
        // Keeps only the first authentication that polling emits with POLLING_TIME; if the stream
        // completes without emitting, firstOrError turns that into an error.
        return pollAuthentication(POLLING_TIME).firstOrError()
    }

    override fun checkAuthenticationStatus(): Single<AuthenticationStatus> {
        return authenticationManager.checkAuthenticationStatus()!!.map { authenticationStatus ->
            Groot.debug(TAG, "AuthenticationStatus returned: $authenticationStatus")
            // A service error keeps the last known status instead of signing the user out
            if (authenticationStatus is NotAuthenticated &&
                authenticationStatus.reason == NotAuthenticated.Reason.SERVICE_ERROR
            ) {
                return@map lastKnownAuthenticationStatus
            }
            return@map authenticationStatus ?: lastKnownAuthenticationStatus
        }.onErrorResumeNext {
            // Any error, whether from the delegate or thrown inside map, ends as
            // NOT_AUTHENTICATED. So, unlike a SERVICE_ERROR status, an error signal does sign the
            // user out.
            Groot.error(TAG, "Error getting AuthenticationStatus", it)
            Single.just(Constants.NOT_AUTHENTICATED)
        }
    }

    /**
     * Handled by requestCode on the delegated manager; the context argument is not passed on.
     */
    override fun getRegistrationCode(context: Context): Single<RegistrationCode> {
        return requestCode()
    }

    companion object {
        private const val TAG = "AuthenticationManager"
        private const val POLLING_TIME = 10L
    }
}
