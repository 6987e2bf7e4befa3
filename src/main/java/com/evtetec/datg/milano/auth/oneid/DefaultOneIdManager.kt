/*
 * Manages the OneID sign-in state. A license plate is fetched, then a background wait on the
 * FastCast socket gets the matching access token, after which the user is recorded as
 * authenticated. While a user is authenticated, the access token is set as a global Authorization
 * header on Rocket and the SwId is sent to Guardians; both are cleared on logout, expiry or a
 * failed refresh. oneIdAuthStatus reads the stored OneId from preferences and decides whether to
 * refresh it, keep it or expire it, and refreshAtInterval repeats that check on a timer and writes
 * each result to authStatus. The authStatus setter is the only place that emits to
 * authStatusChanged.
 */
package com.evtetec.datg.milano.auth.oneid

import android.content.Context
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.milano.auth.oneid.data.OneIdPreferences
import com.evtetec.datg.milano.auth.oneid.model.Guest
import com.evtetec.datg.milano.auth.oneid.model.LicensePlate
import com.evtetec.datg.milano.auth.oneid.model.OneId
import com.evtetec.datg.milano.auth.oneid.model.Token
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.profile.Profile
import com.evtetec.datg.rocket.Response
import com.evtetec.datg.rocket.Rocket
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/**
 * OneID Manager
 */
internal class DefaultOneIdManager(private val service: OneIdService): OneIdManager {
    /**
     * Holds the background wait for the access token that each plate starts; getLicencePlate
     * clears it, so only the wait for the latest plate stays subscribed.
     */
    private val disposables = CompositeDisposable()

    /**
     * Written only through the authStatus setter under a lock; volatile so getter reads on other
     * threads see the latest write.
     */
    @Volatile
    private var currentAuthStatus: OneIdAuthStatus = NotAuthenticated()

    private val authStatusChangedSubject = PublishSubject.create<OneIdAuthStatus>()

    /**
     * As a PublishSubject, late subscribers get only later changes, never the current status; read
     * authStatus for that.
     */
    override val authStatusChanged: Observable<OneIdAuthStatus> = authStatusChangedSubject.share()

    override val guestData: Single<Guest>
        get() {
        // guestData is a getter, so each read builds fresh params and a new Single from the
        // service.
        val params = OneIdParams(OneIdParams.Operation.GUEST_DATA)
        return service.getGuestData(params)
    }

    override fun getLicencePlate(params: OneIdParams): Single<LicensePlate> {
        // A new plate ends the wait for the login of the one before; the wait for this one's login
        // goes on after the plate is returned.
        disposables.clear()
        return service.getLicensePlate(params)
                .flatMap { licensePlate ->
                    // Request FastCastSocket params
                    val host = licensePlate.fastCastHost
                    // With no host, the throw inside flatMap makes the returned Single fail with
                    // this Oops and no token wait starts.
                    if (host != null) {
                        // The token wait is started as a side effect; the caller's Single succeeds
                        // with the plate once the socket params arrive, long before login
                        // completes.
                        service.getFastCastSocket(host)
                                .doOnSuccess {
                                    // Request OneId access
                                    disposables.add(service.getOneIdAccessToken(it, licensePlate)
                                            .flatMap { oneId ->
                                                addAuthHeaderAndSwId(oneId)
                                                // The profile result is replaced by Unit and its
                                                // errors swallowed, so a failed binding still ends
                                                // in Authenticated.
                                                Profile.bindProfile()
                                                        .map {  }
                                                        // Ignore profile binding errors
                                                        .onErrorReturn { }
                                                        .map {
                                                            // Goes through the setter, so subscribers hear of it
                                                            // only if the previous status was of another class.
                                                            authStatus = Authenticated(oneId)
                                                        }
                                            }
                                            .subscribeOn(Schedulers.io())
                                            .subscribe({
                                                // NoOp
                                            }, {
                                                // A failed token wait is only logged; authStatus and
                                                // the headers are left as they were.
                                                Groot.error(TAG, "Error requesting OneIdAccessToken", it)
                                            }))
                                }
                                .map {
                                    licensePlate
                                }
                    } else {
                        throw Oops("FastCast host is null",
                                component = Component.NOVA_CORPS_ONE_ID,
                                element = Element.ONE_ID_WEB_SOCKET_REQUEST,
                                errorCode = ErrorCode.ONE_ID_MISSING_CONFIGURATION_PARAMS)
                    }
                }
    }
  
    override fun logout(): Single<Response> {
        val params = OneIdParams(OneIdParams.Operation.LOGOUT)
        // Headers and status change only on success; if the logout request fails, the
        // Authorization header and SwId stay in place.
        return service.logout(params)
                .doOnSuccess {
                    removeAuthHeaderAndSwId()
                    authStatus = NotAuthenticated()
                }
    }

    /**
     * Only reports the status and updates the headers; it never sets authStatus itself. Any error,
     * including a failed preferences read, ends as NotAuthenticated.
     */
    override fun oneIdAuthStatus(context: Context): Single<OneIdAuthStatus> {
        val preferences = OneIdPreferences(context)

        // Refresh Auth Token if needed.
        return preferences.getOneId()
                .flatMap {
                        // Branch order matters: the refresh checks run before the plain access
                        // check. With shouldRefreshToken true, a live refresh token takes the
                        // refresh branch and an expired one gives Expired; with it false, an
                        // unexpired access token gives Authenticated and an expired one gives
                        // Expired.
                        when {
                            it.shouldRefreshToken() && !it.isRefreshTokenExpired() -> {
                                // DEFCON4: Refresh Token has not expired and Access Token should be refreshed.
                                // Request an updated Access Token.
                                service.refreshOneIdAccessToken(it.refreshToken)
                                        .map { refreshAuth ->
                                            if (refreshAuth.token != null) {
                                                // toOneId throws on an invalid token; like the null
                                                // case, that error is handled by onErrorResumeNext
                                                // below.
                                                val oneId = toOneId(refreshAuth.token)
                                                // Stored so the next check reads the refreshed token
                                                // and its new expiry.
                                                preferences.insertOneId(oneId)

                                                // Return new OneId
                                                Authenticated(oneId) as OneIdAuthStatus
                                            } else {
                                                throw Oops("Token null from Refresh request",
                                                        component = Component.NOVA_CORPS_ONE_ID,
                                                        element = Element.ONE_ID_REFRESH_AUTH_REQUEST,
                                                        errorCode = ErrorCode.ONE_ID_REFRESH_ONE_ID_TOKEN)
                                            }
                                        }
                                        .doOnSuccess { status ->
                                             (status as? Authenticated)?.let { authStatus ->
                                                 addAuthHeaderAndSwId(authStatus.oneId)
                                             }
                                        }
                                        .onErrorResumeNext { error ->
                                            //  Check to see if Access Token is still valid.
                                            if (!it.isAccessTokenExpired()) {
                                                // A failed refresh is tolerated while the stored
                                                // access token is still valid; the old token stays
                                                // in use.
                                                Single.just(Authenticated(it))
                                            } else {
                                                removeAuthHeaderAndSwId()
                                                // Emitted as a value, not an error, so the outer
                                                // onErrorReturn does not turn it into
                                                // NotAuthenticated.
                                                Single.just(AuthenticatedError(Oops("Failed to refresh OneId Access Token", error,
                                                        component = Component.NOVA_CORPS_ONE_ID,
                                                        element = Element.ONE_ID_REFRESH_AUTH_REQUEST,
                                                        errorCode = ErrorCode.ONE_ID_REFRESH_ONE_ID_TOKEN)))
                                            }
                                        }
                            }
                            it.shouldRefreshToken() && it.isRefreshTokenExpired() -> {
                                // DEFCON3: Refresh Token has expired. - User should log in again.
                                preferences.deleteOneId()
                                removeAuthHeaderAndSwId()
                                Single.just(Expired())
                            }
                            // Reached only when no refresh is due; the outer doOnSuccess
                            // re-applies the header for this token.
                            !it.isAccessTokenExpired() -> {
                                // DEFCON5: Access has not expired.
                                Single.just(Authenticated(it))
                            }
                            else -> {
                                // Access Token has expired. - User should log in again.
                                preferences.deleteOneId()
                                removeAuthHeaderAndSwId()
                                Single.just(Expired())
                            }
                        }
                }
                .doOnSuccess { status ->
                    (status as? Authenticated)?.let { authStatus ->
                        addAuthHeaderAndSwId(authStatus.oneId)
                    }
                }
                .onErrorReturn { NotAuthenticated() }
    }

    /**
     * The first check runs one interval after subscribing, not at once; e.g. an interval of 5
     * minutes gives checks at 5, 10 and 15 minutes. flatMap lets a slow check overlap the next.
     */
    override fun refreshAtInterval(context: Context, interval: Long, unit: TimeUnit): Observable<OneIdAuthStatus> {
        return Observable.interval(interval, unit)
                .flatMap {
                    oneIdAuthStatus(context).toObservable()
                }
                .doOnNext {
                    // Pushing each result through the setter means only a change of status class
                    // reaches authStatusChanged subscribers.
                    authStatus = it
                }
    }

    override var authStatus: OneIdAuthStatus
        get() = currentAuthStatus
        set(value) = synchronized(authStatusChangedSubject) {
       // Emits unless the current status's class is the new value's class or a subclass of it.
       // E.g. Authenticated(a) to Authenticated(b) emits nothing; Authenticated to Expired emits.
       val isEqualObservable = !value::class.java.isAssignableFrom(currentAuthStatus::class.java)
       currentAuthStatus = value

        if (isEqualObservable) {
            authStatusChangedSubject.onNext(value)
        }
    }


    private fun toOneId(token: Token): OneId {
        // The checks behind isValid are in Token; an invalid token raises an Oops tagged as a
        // refresh failure.
        return if (token.isValid()) {
            OneId(token.accessToken, token.ttl, token.refreshToken, token.refreshTtl, token.swId)
        } else {
            throw Oops("Invalid OneId refresh Token",
                    component = Component.NOVA_CORPS_ONE_ID,
                    element = Element.ONE_ID_REFRESH_AUTH_REQUEST,
                    errorCode = ErrorCode.ONE_ID_REFRESH_ONE_ID_TOKEN)
        }
    }

    companion object {
        private const val TAG = "DefaultOneIdManager"

        /**
         * The header value is the literal BEARER, a space, then the access token.
         */
        private fun addAuthHeaderAndSwId(oneId: OneId) {
            // Inject Authorization Header
            Rocket.addGlobalHeader("Authorization",
                    "${"BEARER"} ${oneId.accessToken}")

            // Send OneId SwId to Nebula
            Guardians.setOneId(oneId.swId)
        }

        /**
         * Clears the same header key and SwId that addAuthHeaderAndSwId sets.
         */
        private fun removeAuthHeaderAndSwId() {
            // Remove Global Authorization Header
            Rocket.removeGlobalHeader("Authorization")

            // Remove SwId from nebula
            Guardians.setOneId(null)
        }
    }
}
