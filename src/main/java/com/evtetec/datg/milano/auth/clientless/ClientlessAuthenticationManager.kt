/*
 * Keeps the repository's stored authentication state in step with the clientless authentication
 * service, and broadcasts status and metadata changes through two BehaviorSubjects. initialize
 * stores the distributor params and runs requestDistributors, which fetches and saves
 * distributors, refreshes the authentication status, records the signed-in distributor, then
 * checks preauthorized resources. Every status change goes through emitAndSave, and every metadata
 * change through emitAndSaveMetadata; each writes and emits only when the value differs from what
 * the repository holds. pollAuthentication stores a new authentication and its metadata, while
 * signOut and checkDistributorAvailability clear that state again.
 */
package com.evtetec.datg.milano.auth.clientless

import android.content.Context

import com.evtetec.datg.drax.Optional
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.Authentication
import com.evtetec.datg.milano.auth.Constants
import com.evtetec.datg.milano.auth.DistributorNotAvailableError
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.Presentation
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.nebula.presentation.param.DistributorParams
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.datg.novacorps.auth.ClientlessManager
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import com.evtetec.datg.novacorps.auth.models.Metadata
import com.evtetec.datg.novacorps.auth.models.RegistrationCode

import io.reactivex.subjects.BehaviorSubject

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class ClientlessAuthenticationManager(
    private val context: Context,
    private val authenticationService: ClientlessAuthentication.Service,
    private val authenticationRepository: Authentication.Repository
) : ClientlessAuthentication.Manager {

    /**
     * Starts true and no method here changes it, so isInitialized reports true.
     */
    private var initialized = true

    /**
     * Seeded from the repository so a new subscriber gets the stored metadata at once; the
     * Optional wrapper lets an absent metadata be emitted as a value.
     */
    private val metadataChangedSubject = BehaviorSubject.createDefault<Optional<Metadata?>?>(Optional.fromNullable(authenticationRepository.getMetadata()))
    /**
     * Seeded from the repository through lastKnownAuthenticationStatus, which falls back to
     * NOT_AUTHENTICATED, so the first emitted item is never null.
     */
    private val authStatusChangedSubject = BehaviorSubject.createDefault<AuthenticationStatus?>(lastKnownAuthenticationStatus)
    private var distributorParams: DistributorParams? = null
    /**
     * Set once authorized resources are written or found already stored, and reset on a successful
     * sign-out; isPreauthorizedResources exposes it.
     */
    private var checkedPreAuthorizedResources = false

    companion object {
        private const val TAG = "ClientlessAuthenticationManager"
    }

    override val isAuthenticated: Boolean
        get() = lastKnownAuthenticationStatus is Authenticated

    override val authenticationStatusChangedObservable: Observable<AuthenticationStatus?>
        get() = authStatusChangedSubject.hide()

    override val metadataChangedObservable: Observable<Optional<Metadata?>?>
        get() = metadataChangedSubject.hide()

    override val lastKnownAuthenticationStatus: AuthenticationStatus
        get() = authenticationRepository.getAuthenticationStatus() ?: Constants.NOT_AUTHENTICATED

    override fun checkPreauthorizedResources(): Completable {
        // The service is queried only when authenticated and initialized; its result is saved
        // before the flag is set.
        return if (isAuthenticated && isInitialized) {
            authenticationService.checkPreauthorizedResources().flatMapCompletable {
                checkedPreAuthorizedResources = true
                authenticationRepository.writeAuthorizedResources(it)
                Completable.complete()
            }
        } else {
            // Without a service call, the flag is set only if resources are already stored;
            // orEmpty treats a null list as empty.
            if (isAuthenticated && authenticationRepository.readAuthorizedResources().orEmpty().isNotEmpty()) {
                checkedPreAuthorizedResources = true
            }
            Completable.complete()
        }
    }

    override val preauthorizedResources: List<Brand?>? get() = authenticationRepository.getAuthorizedResources()

    override fun ensureInitialized(): Completable {
        return Completable.defer {
            Completable.complete()
        }
    }

    override val signedInDistributor: Distributor? get() = authenticationRepository.getSignedInDistributor()

    override fun saveSignedInDistributor(distributorId: String) {
        authenticationRepository.saveSignedInDistributor(distributorId)
    }

    override val isInitialized: Boolean get() = initialized

    override fun initialize(refresh: Boolean, distributorParams: DistributorParams?): Completable {
        Guardians.auth?.authUrl?.let {
            ClientlessManager.environment = it
        }
        // Must be stored before requestDistributors runs, because with null params that method
        // returns an empty list and skips the status refresh.
        this.distributorParams = distributorParams
        return requestDistributors().ignoreElement()
    }

    override fun checkExpiredAuthentication(): Observable<Boolean?> {
        return Observable.just(isAuthenticationExpired())
    }

    override val isTtlExpired: Boolean
        get() = isAuthenticationExpired()

    override fun signOut(): Single<Boolean> {
        return this.ensureInitialized()
            .andThen(authenticationService.signOut()!!.map { it == true })
            .doOnSuccess {
                // State is cleared only when the service reports true; a false result leaves
                // stored status, metadata, resources and distributor unchanged.
                if (it) {
                    emitAndSave(Constants.NOT_AUTHENTICATED)
                    emitAndSaveMetadata(null)
                    authenticationRepository.clearAuthorizedResources()
                    authenticationRepository.clearSignedInDistributor()
                    checkedPreAuthorizedResources = false
                }
            }
    }

    override fun checkAuthenticationStatus(): Single<out AuthenticationStatus> {
        return authenticationService.checkAuthenticationStatus()!!.map {
            // The fetched status is saved and emitted only if it differs from the stored one, then
            // passed on unchanged.
            emitAndSave(it!!)
            it
        }
    }

    override fun pollAuthentication(timeoutMillis: Long): Observable<com.evtetec.datg.novacorps.auth.models.Authentication> {
        return authenticationService.pollAuthentication(timeoutMillis)
            .doOnSuccess {
                emitAndSave(Authenticated(it))
                // A missing distributor id is saved as an empty string.
                authenticationRepository.saveSignedInDistributor(it.mvpd ?: "")
            }
            .flatMap { authentication ->
                authenticationService.getMetadata()!!.doOnSuccess { metadata: Metadata? ->
                    emitAndSaveMetadata(metadata)
                }
                .map {
                    // The metadata fetch is a side step; the authentication from polling is what
                    // the stream emits.
                    authentication
                }
            }.toObservable()
    }

    override fun checkDistributorAvailability(authenticationStatus: AuthenticationStatus): Single<AuthenticationStatus?> {
        val distributorId = (authenticationStatus as? Authenticated)?.authentication?.mvpd
        Groot.debug(TAG, "checking distributor $distributorId availability")
        return requestDistributors().flatMap { distributors ->
            val distributorAvailable = distributors.any { it.id.equals(distributorId, true) }
            // The id match ignores case, so "abc" matches a listed "ABC". Sign-out happens only
            // when params are set, an id is known and no listed distributor matches; with null
            // params the list is empty but this branch is skipped.
            if (distributorParams != null && distributorId != null && !distributorAvailable) {
                Groot.debug(TAG, "distributor $distributorId no longer available")
                // The sign-out result is discarded: after it completes, the Single always fails
                // with DistributorNotAvailableError, and if sign-out itself fails, that error is
                // passed on instead.
                signOut().map { throw DistributorNotAvailableError(distributorId) }
            } else {
                Single.just(authenticationStatus)
            }
        }
    }

    override fun cancelAuthentication(): Single<String> {
        return Single.just("Authentication cancelled")
    }

    override val isPreauthorizedResources: Boolean
        get() = checkedPreAuthorizedResources

    override fun metadataObservable(): Observable<Optional<Metadata?>?> {
        return metadataChangedObservable
    }

    override fun requestCode(): Single<RegistrationCode> {
        return authenticationService.requestRegCode()
    }

    override fun isBrandAvailable(brand: Brand): Boolean {
        return super.isBrandAvailable(brand)
    }

    private fun emitAndSave(authentication: AuthenticationStatus) {
        // Comparing with the stored status first prevents repeated writes and duplicate emissions
        // for the same status.
        if (authentication != authenticationRepository.getAuthenticationStatus()) {
            authenticationRepository.setAuthenticationStatus(authentication)
            authStatusChangedSubject.onNext(authentication)
        }
    }

    internal fun emitAndSaveMetadata(metadata: Metadata?) {
        // The subject emits before the repository is updated, so a subscriber that reads the
        // repository during onNext still sees the previous metadata.
        if (metadata != authenticationRepository.getMetadata()) {
            metadataChangedSubject.onNext(Optional.fromNullable(metadata))
            authenticationRepository.setMetadata(metadata)
        }
    }

    private fun requestDistributors(): Single<List<Distributor>> {
        // Runs in order: fetch distributors, save them, refresh the status, save the signed-in
        // distributor if authenticated, check preauthorized resources, then emit the fetched list.
        return distributorParams?.let { distributorParams ->
            Presentation.requestDistributors(distributorParams).doOnSuccess {
                authenticationRepository.saveGlobalDistributors(it)
            }.flatMap { distributors ->
                checkAuthenticationStatus().map { authStatus ->
                    if (authStatus is Authenticated) {
                        authenticationRepository.saveSignedInDistributor(authStatus.authentication.mvpd ?: "")
                    }
                }.flatMapCompletable {
                    checkPreauthorizedResources()
                }.toSingleDefault(distributors)
            }
        } ?: Single.just(emptyList<Distributor>())
    }

    private fun isAuthenticationExpired(): Boolean {
        val status = lastKnownAuthenticationStatus
        return if (status is NotAuthenticated) {
            // Only NotAuthenticated with reason EXPIRED counts as expired; an Authenticated status
            // always returns false.
            return status.reason == NotAuthenticated.Reason.EXPIRED
        } else {
            false
        }
    }
}
