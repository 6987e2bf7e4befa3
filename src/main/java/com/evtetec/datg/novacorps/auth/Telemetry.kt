/*
 * Reports MVPD authentication and authorization outcomes to telemetry. Each tracking method logs
 * through Groot.info and forwards the result, with the current provider name, to one shared
 * MvpdAuthEvent. The provider name comes from getMvpdName, which remembers the last display name
 * it saw, so events still carry that name after the provider is gone until clearLastMvpd resets
 * it. The two AuthN methods first read the HBA flag on the IO scheduler and send only after it
 * emits. The other methods send at once on the caller's thread. MVPD errors go through a new
 * ErrorEvent instead of the shared event.
 */
package com.evtetec.datg.novacorps.auth

import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.groot.telemetry.ErrorEvent
import com.evtetec.datg.groot.telemetry.MvpdAuthEvent
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object Telemetry {
    private var mvpdAuthEvent = MvpdAuthEvent()

    private const val AUTH_CODE = ""
    internal val COMPONENT = Component.NOVA_CORPS_AUTH

    /**
     * Cached provider name that getMvpdName returns when no current provider is available.
     */
    private var lastMvpdName = ""

    const val AUTH_CANCELED = "The user canceled the authentication flow."
    const val AUTH_FAILED = "The authentication flow failed."
    const val NOT_AUTHENTICATED = "The user is not authenticated."

    /**
     * This getter builds a new Single on every access, so each AuthN tracking call reads the HBA
     * metadata again. True maps to HBA and false maps to REGULAR.
     */
    private val hbaStatus: Single<MvpdAuthEvent.MvpdAuthNType>
        get() = AccessEnablerManager.getMetaDataIsHba().map {
            if (it) MvpdAuthEvent.MvpdAuthNType.HBA else MvpdAuthEvent.MvpdAuthNType.REGULAR
        }

    internal fun clearLastMvpd() {
        lastMvpdName =  ""
    }

    fun getMvpdName(): String {
        // If the current provider's display name is "Acme", it is returned and cached. A later
        // call with no provider, or no display name, returns the cached "Acme".
        return AccessEnablerManager.getCurrentProvider()?.displayName?.also { lastMvpdName = it } ?: lastMvpdName
    }

    internal fun trackAuthNFailure(errorMessage: String?) {
        hbaStatus
                .subscribeOn(Schedulers.io())
                .subscribe { hbaStatus ->
                    var message = AUTH_FAILED
                    // Only these two exact, case-sensitive messages are recognised. Any other
                    // message, or null, is reported as AUTH_FAILED.
                    when (errorMessage) {
                        "Provider not Selected Error" -> message = AUTH_CANCELED
                        "User Not Authenticated Error" -> message = NOT_AUTHENTICATED
                        else -> message = AUTH_FAILED
                    }
                    Groot.info("Telemetry", "trackAuthNFailure ${getMvpdName()} $message")
                    mvpdAuthEvent.authNFailure(getMvpdName(), hbaStatus, message)
                }
    }

    internal fun trackAuthNSuccess() {
        hbaStatus
                .subscribeOn(Schedulers.io())
                .subscribe { hbaStatus ->
                    Groot.info("Telemetry", "trackAuthNSuccess ${getMvpdName()}")
                    mvpdAuthEvent.authNSuccess(getMvpdName(), hbaStatus)
                }
    }

    internal fun trackAuthZFailure(videoId: String?, errorMessage: String?) {
        Groot.info("Telemetry", "trackAuthZFailure ${getMvpdName()} $videoId $errorMessage")
        // A null videoId is sent as an empty string, while errorMessage is passed on even when null.
        mvpdAuthEvent.authZFailure(getMvpdName(), videoId ?: "", errorMessage)
    }

    internal fun trackAuthZSuccess(videoId: String?) {
        Groot.info("Telemetry", "trackAuthZSuccess ${getMvpdName()} $videoId")
        mvpdAuthEvent.authZSuccess(getMvpdName(), videoId ?: "")
    }

    internal fun trackIfExpired(expired: Boolean?) {
        // Only an explicit true records an expiry; false and null do nothing.
        if (expired == true) {
            Groot.info("Telemetry", "trackAuthNExpired ${getMvpdName()}")
            mvpdAuthEvent.authNExpired(getMvpdName())
        }
    }

    internal fun trackLoginAttempt() {
        Groot.info("Telemetry", "trackLoginAttempt ${getMvpdName()}")
        mvpdAuthEvent.authAttempt(getMvpdName(), AUTH_CODE)
    }

    internal fun trackLoginFailure() {
        Groot.info("Telemetry", "trackLoginFailure ${getMvpdName()}")
        // A login failure always reports the canceled message, whatever caused it.
        mvpdAuthEvent.authFailure(getMvpdName(), AUTH_CODE, AUTH_CANCELED)
    }

    internal fun trackLoginSuccess() {
        Groot.info("Telemetry", "trackLoginSuccess ${getMvpdName()}")
        mvpdAuthEvent.authSuccess(getMvpdName(), AUTH_CODE)
    }

    internal fun trackLogout() {
        Groot.info("Telemetry", "trackLogout ${getMvpdName()}")
        mvpdAuthEvent.authLogout(getMvpdName())
    }

    internal fun trackMvpdError(oops: Oops) {
        Groot.info("Telemetry", "trackError ${oops.instrumentationCode()} ${oops.message}")
        // A null Oops message is sent as an empty string.
        val errorEvent = ErrorEvent()
        errorEvent.mvpdError(
                oops.instrumentationCode(),
                oops.message ?: ""
        )
    }
}
