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
     * Never reassigned in this class, so isInitialized() is always true and
     * checkPreauthorizedResources() gates only on authentication.
     */
    private var initialized = true

    /**
     * Both subjects are seeded from the repository, so a new subscriber gets the stored value at
     * once, even before any network call.
     */
    private val metadataChangedSubject = BehaviorSubject.createDefault(Optional.fromNullable(authenticationRepository.metadata))
    private val authStatusChangedSubject = BehaviorSubject.createDefault(getLastKnownAuthenticationStatus())
    private var distributorParams: DistributorParams? = null
    private var checkedPreAuthorizedResources = false

    companion object {
        private const val TAG = "ClientlessAuthenticationManager"
    }

    override fun isAuthenticated(): Boolean {
        return getLastKnownAuthenticationStatus() is Authenticated
    }

    override fun getAuthenticationStatusChangedObservable(): Observable<AuthenticationStatus> {
        return authStatusChangedSubject.hide()
    }

    override fun getMetadataChangedObservable(): Observable<Optional<Metadata>> {
        return metadataChangedSubject.hide()
    }

    override fun getLastKnownAuthenticationStatus(): AuthenticationStatus {
        return authenticationRepository.authenticationStatus ?: Constants.NOT_AUTHENTICATED
    }

    /**
     * When authenticated, fetches the resources, stores them and sets the checked flag. Otherwise
     * it completes without a network call.
     */
    override fun checkPreauthorizedResources(): Completable {
        return if (isAuthenticated() && isInitialized()) {
            authenticationService.checkPreauthorizedResources().flatMapCompletable {
                checkedPreAuthorizedResources = true
                authenticationRepository.writeAuthorizedResources(it)
                Completable.complete()
            }
        } else {
            if (isAuthenticated() && authenticationRepository.readAuthorizedResources().isNotEmpty()) {
                checkedPreAuthorizedResources = true
            }
            Completable.complete()
        }
    }

    override fun getPreauthorizedResources(): List<Brand> = authenticationRepository.authorizedResources

    override fun ensureInitialized(): Completable {
        return Completable.defer {
            Completable.complete()
        }
    }

    override fun getSignedInDistributor(): Distributor = authenticationRepository.signedInDistributor

    override fun saveSignedInDistributor(distributorId: String?) {
        authenticationRepository.saveSignedInDistributor(distributorId)
    }

    override fun isInitialized(): Boolean = initialized

    override fun initialize(refresh: Boolean, distributorParams: DistributorParams?): Completable {
        // The environment must be set before requestDistributors() triggers the status check
        // below.
        Guardians.auth?.authUrl?.let {
            ClientlessManager.setEnvironment(it)
        }
        this.distributorParams = distributorParams
        // The distributor list is discarded, and only completion or error is reported.
        return requestDistributors().ignoreElement()
    }

    override fun checkExpiredAuthentication(): Observable<Boolean> {
        return Observable.just(isAuthenticationExpired())
    }

    override fun isTtlExpired(): Boolean {
        return isAuthenticationExpired()
    }

    override fun signOut(): Single<Boolean> {
        return this.ensureInitialized()
            .andThen(authenticationService.signOut())
            .doOnSuccess {
                // State is cleared only when the service reports success. A false result leaves
                // status, metadata and distributor intact.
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
        return authenticationService.checkAuthenticationStatus().map {
            emitAndSave(it)
            it
        }
    }

    override fun pollAuthentication(timeoutMillis: Long): Observable<com.evtetec.datg.novacorps.auth.models.Authentication> {
        return authenticationService.pollAuthentication(timeoutMillis)
            .doOnSuccess {
                emitAndSave(Authenticated(it))
                authenticationRepository.saveSignedInDistributor(it.mvpd)
            }
            .flatMap { authentication ->
                authenticationService.metadata.doOnSuccess { metadata: Metadata? ->
                    emitAndSaveMetadata(metadata)
                }
                .map {
                    authentication
                }
            }.toObservable()
    }

    override fun checkDistributorAvailability(authenticationStatus: AuthenticationStatus): Single<AuthenticationStatus> {
        val distributorId = (authenticationStatus as? Authenticated)?.authentication?.mvpd
        Groot.debug(TAG, "checking distributor $distributorId availability")
        return requestDistributors().flatMap { distributors ->
            val distributorAvailable = distributors.any { it.id.equals(distributorId, true) }
            if (distributorId != null && !distributorAvailable) {
                Groot.debug(TAG, "distributor $distributorId no longer available")
                // Runs signOut() first, then fails with DistributorNotAvailableError whatever
                // signOut() returned. If signOut() itself fails, that error is emitted instead.
                signOut().map { throw DistributorNotAvailableError(distributorId) }
            } else {
                Single.just(authenticationStatus)
            }
        }
    }

    override fun cancelAuthentication(): Single<String> {
        return Single.just("Authentication cancelled")
    }

    override fun isPreauthorizedResources(): Boolean {
        return checkedPreAuthorizedResources
    }

    override fun metadataObservable(): Observable<Optional<Metadata>> {
        return getMetadataChangedObservable()
    }

    override fun requestCode(): Single<RegistrationCode> {
        return authenticationService.requestRegCode()
    }

    override fun isBrandAvailable(brand: Brand): Boolean {
        return super.isBrandAvailable(brand)
    }

    private fun emitAndSave(authentication: AuthenticationStatus) {
        // Emits only on change, so polling an unchanged status produces no duplicate events.
        if (authentication != authenticationRepository.authenticationStatus) {
            authenticationRepository.authenticationStatus = authentication
            authStatusChangedSubject.onNext(authentication)
        }
    }

    internal fun emitAndSaveMetadata(metadata: Metadata?) {
        // Subscribers are notified before the repository is written, so one reading
        // repository.metadata inside onNext still sees the previous value.
        if (metadata != authenticationRepository.metadata) {
            metadataChangedSubject.onNext(Optional.fromNullable(metadata))
            authenticationRepository.metadata = metadata
        }
    }

    private fun requestDistributors(): Single<List<Distributor>> {
        // Without distributorParams this returns an empty list and skips the status refresh and
        // resource check entirely.
        return distributorParams?.let { distributorParams ->
            Presentation.requestDistributors(distributorParams).doOnSuccess {
                authenticationRepository.saveGlobalDistributors(it)
            }.flatMap { distributors ->
                checkAuthenticationStatus().map { authStatus ->
                    if (authStatus is Authenticated) {
                        authenticationRepository.saveSignedInDistributor(authStatus.authentication.mvpd)
                    }
                }.flatMapCompletable {
                    checkPreauthorizedResources()
                }.toSingleDefault(distributors)
            }
        } ?: Single.just(emptyList<Distributor>())
    }

    private fun isAuthenticationExpired(): Boolean {
        val status = getLastKnownAuthenticationStatus()
        // Only an EXPIRED reason counts. Authenticated and other NotAuthenticated reasons return
        // false.
        return if (status is NotAuthenticated) {
            return status.reason == NotAuthenticated.Reason.EXPIRED
        } else {
            false
        }
    }
}
