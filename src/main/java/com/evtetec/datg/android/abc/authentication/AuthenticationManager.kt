/*
 * Tracks whether the user is signed in with a pay-TV provider: it stores the status, metadata,
 * signed-in distributor and pre-authorized resources in repositories and replays status and
 * metadata changes through BehaviorSubjects. Every sign-in path (start, Chrome tab, WebView,
 * status check) feeds its result through handleAuthenticationStatusObservable. That method keeps
 * the previous status on service errors, clears local data on other not-authenticated results, and
 * signs out when the distributor has disappeared, before saving and emitting. The `initialized`
 * flag records whether the underlying service has been set up. Some entry points set it up lazily,
 * while others read the flag at call time rather than at subscription.
 */
package com.evtetec.datg.android.abc.authentication

import android.content.Context
import android.webkit.WebView

import com.adobe.adobepass.accessenabler.models.Mvpd
import com.evtetec.datg.android.abc.authentication.repository.AuthenticationRepository
import com.evtetec.datg.android.abc.authentication.service.AuthenticationService
import com.evtetec.datg.android.abc.common.content.NotConnectedToInternetException
import com.evtetec.datg.android.abc.common.extensions.getPreauthorizedResources
import com.evtetec.datg.android.abc.common.extensions.isNotConnected
import com.evtetec.datg.android.abc.common.repository.DistributorRepository
import com.evtetec.datg.android.abc.startup.steps.Startup
import com.evtetec.datg.drax.Optional
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.nebula.config.model.Brand
import com.evtetec.datg.nebula.presentation.model.Country
import com.evtetec.datg.nebula.presentation.model.Distributor
import com.evtetec.datg.novacorps.auth.AccessEnablerResult
import com.evtetec.datg.novacorps.auth.AuthStatus
import com.evtetec.datg.novacorps.auth.Authenticated
import com.evtetec.datg.novacorps.auth.AuthenticationStatus
import com.evtetec.datg.novacorps.auth.AuthorizationWorkflow
import com.evtetec.datg.novacorps.auth.MvpdList
import com.evtetec.datg.novacorps.auth.NotAuthenticated
import com.evtetec.datg.novacorps.auth.models.Metadata

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Single

import java.util.concurrent.TimeUnit

class AuthenticationManager(
    private val context: Context,
    private val authenticationService: AuthenticationService,
    private val authorizationWorkflow: AuthorizationWorkflow,
    private val startupService: Startup.Service,
    private val authenticationRepository: AuthenticationRepository,
    private val distributorRepository: DistributorRepository
) {

    /**
     * lastKnownAuthenticationStatus is a getter with no backing field, so calling it here during
     * construction reads the repository directly. The subject therefore starts with the persisted
     * status, and every subscriber gets a value at once.
     */
    private val authStatusChangedSubject: BehaviorSubject<AuthenticationStatus> = BehaviorSubject.createDefault(lastKnownAuthenticationStatus)
    /**
     * Metadata is wrapped in Optional because RxJava 2 subjects reject null values. Signing out
     * emits an empty Optional.
     */
    private val metadataChangedSubject = BehaviorSubject.createDefault(Optional.fromNullable(authenticationRepository.metadata))
    private val metadataChangedObservable = metadataChangedSubject.hide()

    var initialized = false
    var checkedPreAuthorizedResources = false
        private set

    private var autoSignIn = true

    /**
     * The debounce emits a status only after it has been stable for 300 ms. For example, signOut
     * emits NOT_AUTHENTICATED and then, on failure, restores Authenticated within a few
     * milliseconds; subscribers see only the final true.
     */
    fun isAuthenticatedObservable(): Observable<Boolean> =
        authenticationStatusChangedObservable
            .debounce(AUTHENTICATION_STATUS_BUFFER_MILLIS, TimeUnit.MILLISECONDS)
            .map { it is Authenticated }

    fun isAuthenticated() = lastKnownAuthenticationStatus is Authenticated

    /**
     * This is true only when the stored status is NotAuthenticated with reason EXPIRED. For an
     * Authenticated status the safe cast yields null, so the result is false.
     */
    fun isAuthenticationExpired() =
        (lastKnownAuthenticationStatus as? NotAuthenticated)?.reason == NotAuthenticated.Reason.EXPIRED

    /**
     * The repository is written before emitting, so a subscriber that reads
     * lastKnownAuthenticationStatus inside onNext already sees the new value.
     */
    private fun emitAndSave(authenticationStatus: AuthenticationStatus) {
        authenticationRepository.setAuthenticationStatus(authenticationStatus)
        authStatusChangedSubject.onNext(authenticationStatus)
    }

    private fun emitAndSaveMetadata(metaData: Metadata?) {
        metadataChangedSubject.onNext(Optional.fromNullable(metaData))
        authenticationRepository.metadata = metaData
    }

    fun metadataObservable() = metadataChangedObservable

    /**
     * The initialized check runs when this method is called, not when the Completable is
     * subscribed. ensureInitialized wraps it in defer for callers that need the check at
     * subscription time.
     */
    fun initializeService(): Completable =
        if (initialized) {
            Groot.warn(TAG, "Authentication service already initialized.")
            Completable.complete()
        } else {

            authenticationService.initialize()
                .doOnComplete {
                    Groot.debug(TAG, "initializing authentication service.")
                    initialized = true
                }
                .onErrorResumeNext {
                    // Throwing inside the resume function fails the Completable with the wrapped
                    // exception, so callers only ever see AdobeInitializationException from
                    // initialization.
                    throw AdobeInitializationException(it)
                }
        }

    fun selectCountry(country: Country) {
        authenticationService.selectCountry(country)
    }

    fun providerSelection(): Single<out AccessEnablerResult> =
        authenticationService.providerSelection()

    /**
     * Pipeline order matters. Status mapping runs first; then errors so far become
     * NOT_AUTHENTICATED without clearing data; then the distributor check; and only a successful
     * result is saved and emitted. A DistributorNotAvailableError from the check skips the save,
     * because signOut has already cleared state.
     */
    private fun handleAuthenticationStatusObservable(observable: Single<AuthenticationStatus>) =
        observable
            .flatMap { authenticationStatus ->
                Groot.debug(TAG, "AuthenticationStatus returned: $authenticationStatus")
                if (authenticationStatus is NotAuthenticated &&
                    authenticationStatus.reason == NotAuthenticated.Reason.SERVICE_ERROR
                ) {
                    // A SERVICE_ERROR is treated as transient: the stored status is kept and
                    // re-emitted, so a backend hiccup does not sign the user out.
                    Single.just(lastKnownAuthenticationStatus)
                } else {
                    if (authenticationStatus is NotAuthenticated) {
                        clearAuthenticationData()
                    }
                    Single.just(authenticationStatus)
                }
            }
            .onErrorReturn { error ->
                Groot.error(TAG, "Error getting AuthenticationStatus", error)
                NOT_AUTHENTICATED
            }
            .flatMap { authenticationStatus -> checkDistributorAvailability(authenticationStatus) }
            .doOnSuccess { authenticationStatus ->
                Groot.debug(
                    TAG,
                    "saving authentication and emitting it $authenticationStatus"
                )
                // For a non-authenticated status the signed-in distributor is saved as an empty
                // string. For an Authenticated status whose mvpd is "xyz", "xyz" is saved.
                saveSignedInDistributor((authenticationStatus as? Authenticated)?.authentication?.mvpd ?: "")
                emitAndSave(authenticationStatus)
            }

    private fun handleAuthenticationStatus(authenticationStatus: AuthenticationStatus) =
        handleAuthenticationStatusObservable(Single.just(authenticationStatus))

    private fun saveSignedInDistributor(distributorId: String) {
        distributorRepository.saveSignedInDistributor(distributorId)
    }

    /**
     * Checks the signed in distributor against the globally available distributors.
     *
     * Emits the given status if there is no signed in distributor or it is
     * still available; otherwise signs out and fails with a [DistributorNotAvailableError].
     */
    fun checkDistributorAvailability(authenticationStatus: AuthenticationStatus = lastKnownAuthenticationStatus): Single<AuthenticationStatus> {
        val signedInDistributor = (authenticationStatus as? Authenticated)?.authentication?.mvpd
        Groot.debug(TAG, "checking distributor $signedInDistributor availability")

        // Non-authenticated statuses, and authenticated ones without an mvpd, pass through without
        // loading distributor info.
        return if (signedInDistributor == null) {
            Single.just(authenticationStatus)
        } else {
            distributorRepository
                .globalDistributorInfo
                .flatMap { distributorInfo ->
                    val distros = distributorInfo.distributors ?: throw DistributorNotAvailableError(signedInDistributor)
                    val isStillAuthed = distros
                        .any { distro -> distro.id.equals(signedInDistributor, ignoreCase = true) }
                    if (isStillAuthed) {
                        Single.just(authenticationStatus)
                    } else {
                        Groot.debug(TAG, "distributor $signedInDistributor no longer available")
                        // signOut runs first, and its success value is then turned into a
                        // DistributorNotAvailableError. If signOut itself fails, its error
                        // propagates instead and the old state is restored.
                        signOut().map<AuthenticationStatus> {
                            throw DistributorNotAvailableError(signedInDistributor)
                        }
                    }
                }
        }
    }

    fun cancelAuthentication() = authenticationService.cancelAuthentication()

    /**
     * Any in-progress flow is cancelled before a fresh start, so the two flows never overlap.
     */
    fun restartAuthentication(): Single<List<Mvpd>> =
        cancelAuthentication().flatMap { startAuthentication() }

    private fun startAuthentication(): Single<List<Mvpd>> {

        // Connectivity is checked when the method is called, not on subscription.
        if (context.isNotConnected()) {
            return Single.error(NotConnectedToInternetException())
        }

        // The counter lives outside the Rx chain, so it survives the resubscription done by retry.
        // The first NotAuthenticated result triggers one retry, and a second one passes through.
        var startAuthCount = 0
        val authenticationObservable = authenticationService.startAuthentication()
            .flatMap { result ->
                val authStatus = result as? AuthStatus
                val authStatusResult = authStatus?.authenticationStatus
                if (authStatusResult is Authenticated) {
                    // The Authenticated status is processed and metadata is fetched, but the
                    // original result is passed on. It is not an MvpdList, so this path ends with
                    // an empty list.
                    handleAuthenticationStatus(authStatusResult)
                        .flatMap { fetchMetadata() }.map { result as AuthStatus }
                } else if (authStatusResult is NotAuthenticated) {
                    // An unexpected not-authenticated result is retried once
                    if (startAuthCount < 1) {
                        Groot.info(
                            TAG,
                            "Retrying authentication because of unexpected return: $result"
                        )
                        startAuthCount++
                        Single.error(AuthRetryException)
                    } else {
                        Single.just(result)
                    }
                } else {
                    Single.just(result)
                }
            }
            .retry { error: Throwable -> error is AuthRetryException }
            .map { result ->
                Groot.info(TAG, "Starting authentication with result: $result")
                (result as? MvpdList)?.mvpds.orEmpty()
            }

        // Without prior initialization, the service is set up first and authentication starts only
        // after it completes.
        return if (initialized) {
            authenticationObservable
        } else {
            initializeService().andThen(authenticationObservable)
        }
    }

    /**
     * A singleton exception is used purely as the retry marker matched by the retry predicate
     * above.
     */
    private object AuthRetryException : Exception()

    /**
     * This is true only for reason NOT_AUTHENTICATED. EXPIRED or SERVICE_ERROR results return
     * false, so they pass the Chrome-tab filter.
     */
    private fun userNotAuthenticated(result: AuthStatus): Boolean {
        val authStatusResult = result.authenticationStatus
        return if (authStatusResult is NotAuthenticated) {
            authStatusResult.reason == NotAuthenticated.Reason.NOT_AUTHENTICATED
        } else {
            false
        }
    }

    /**
     * Results are skipped until the first AuthStatus that is not a plain NOT_AUTHENTICATED. If the
     * source ends before one arrives, firstOrError fails with NoSuchElementException.
     */
    fun authenticateWithChromeTab(): Single<Pair<AuthenticationStatus, Metadata>> =
        authenticationService.authenticateWithChromeTab()
            .filter { result ->
                result is AuthStatus && !userNotAuthenticated(result)
            }.firstOrError()
            .flatMap { result ->
                val authStatus = result as? AuthStatus
                val authStatusResult = authStatus?.authenticationStatus
                authStatusResult?.let { handleAuthenticationStatus(it) }
            }
            .flatMap { authenticationStatus ->
                fetchMetadata().map { metadata ->
                    autoSignIn = false
                    // Metadata is fetched and paired with the processed status, whatever that
                    // status turned out to be.
                    authenticationStatus to metadata
                }
            }

    /**
     * Unlike the Chrome-tab flow, the first result from the WebView is used directly, with no
     * filtering.
     */
    fun authenticateWith(webView: WebView): Single<Pair<AuthenticationStatus, Metadata>> =
        authenticationService.authenticateWith(webView)
            .flatMap { result ->
                val authStatus = result as? AuthStatus
                val authStatusResult = authStatus?.authenticationStatus
                authStatusResult?.let { handleAuthenticationStatus(it) }
            }
            .flatMap { authenticationStatus ->
                fetchMetadata().map { metadata ->
                    autoSignIn = false
                    authenticationStatus to metadata
                }
            }

    fun checkPreAuthorizedResources(): Completable {

        if (context.isNotConnected()) {
            return Completable.error(NotConnectedToInternetException())
        }

        // Both conditions are needed for a live request. The request writes the fetched list to
        // the repository and marks the check done only after it arrives.
        return if (isAuthenticated() && initialized) {
            startupService.requestPreAuthorizedResources(authorizationWorkflow)
                .flatMapCompletable { preAuthorizedResourceList ->
                    checkedPreAuthorizedResources = true
                    authenticationRepository.writeAuthorizedResources(preAuthorizedResourceList)
                    Completable.complete()
                }
        } else {
            // Offline-of-service fallback: an authenticated user with cached resources counts as
            // checked, without any network request.
            if (isAuthenticated() && authenticationRepository.readAuthorizedResources() != null) {
                checkedPreAuthorizedResources = true
            }
            Completable.complete()
        }
    }

    fun selectProvider(distributor: Distributor) {
        // Only the distributor's id and name are carried over; the remaining Mvpd arguments are
        // passed as null or false.
        authenticationService.selectMvpd(
            Mvpd(distributor.id, distributor.name, null, null, false, false, false)
        )
    }

    /**
     * This emits NOT_AUTHENTICATED and empty metadata, then wipes cached resources and the
     * signed-in distributor. The next checkPreAuthorizedResources call must therefore run again.
     */
    fun clearAuthenticationData() {
        emitAndSave(NOT_AUTHENTICATED)
        emitAndSaveMetadata(null)

        authenticationRepository.clearAuthorizedResources()
        distributorRepository.clearSignedInDistributor()
        checkedPreAuthorizedResources = false
    }

    /**
     * Sign-out is optimistic. Local state is snapshotted and cleared right away, and then the
     * service is initialized if needed and asked to sign out.
     */
    fun signOut(): Single<Boolean> {
        val oldAuth = lastKnownAuthenticationStatus
        val oldMetadata = authenticationRepository.metadata
        val oldDistributor = distributorRepository.getSignedInDistributor()
        val oldResources = authenticationRepository.readAuthorizedResources()
        val oldCheckedResources = checkedPreAuthorizedResources
        clearAuthenticationData()
        return ensureInitialized()
            .andThen(authenticationService.signOut())
            .onErrorResumeNext {
                // On any failure, including failed initialization, the snapshot is written back
                // and re-emitted, and the original error is rethrown.
                emitAndSave(oldAuth)
                emitAndSaveMetadata(oldMetadata)
                authenticationRepository.writeAuthorizedResources(oldResources)
                checkedPreAuthorizedResources = oldCheckedResources
                distributorRepository.saveDistributor(oldDistributor)
                Single.error(it)
            }
    }

    /**
     * Each fetched metadata value is stored and emitted before it is handed downstream.
     */
    fun fetchMetadata(): Single<Metadata> =
        authenticationService.getMetadata().map {
            emitAndSaveMetadata(it)
            it
        }

    fun checkAuthenticationStatus(): Single<AuthenticationStatus> =
        Single.defer {
            if (initialized) {
                authenticationService.checkAuthenticationStatus()
                    .flatMap { handleAuthenticationStatus(it) }
            } else {
                authenticationStatusChangedObservable.firstOrError()
            }
        }

    fun getNameCountryObservable(): Observable<Country> = authenticationService.countryNameObservable

    val lastKnownAuthenticationStatus: AuthenticationStatus
        get() = authenticationRepository.getAuthenticationStatus() ?: NOT_AUTHENTICATED

    fun getWasEverAuthenticated() = authenticationRepository.wasEverAuthenticated

    /**
     * A brand is restricted only if it appears in the Guardians pre-authorized list. A restricted
     * brand is available only if it is also in the stored resources. Example: a brand on the
     * Guardians list with no stored resources returns false, and a brand not on that list returns
     * true.
     */
    fun isBrandAvailable(brand: Brand?): Boolean {
        val guardianPreauthResources = Guardians.getPreauthorizedResources()
        if (guardianPreauthResources.contains(brand)) {
            if (preauthorizedResources?.contains(brand) != true) {
                return false
            }
        }
        return true
    }

    /**
     * defer postpones the initialized check until subscription, so a Completable built early still
     * skips work if initialization has finished by then.
     */
    fun ensureInitialized(): Completable = Completable.defer {
        if (initialized) {
            Completable.complete()
        } else {
            initializeService()
        }
    }

    val preauthorizedResources: List<Brand>?
        get() = authenticationRepository.getAuthorizedResources()

    val authenticationStatusChangedObservable: Observable<AuthenticationStatus>
        get() = authStatusChangedSubject.hide()

    companion object {
        private const val TAG = "AuthenticationManager"
        // This is the debounce window used by isAuthenticatedObservable.
        private const val AUTHENTICATION_STATUS_BUFFER_MILLIS = 300L
    }
}

/**
 * This is the shared default not-authenticated status, with a null first argument and reason
 * NOT_AUTHENTICATED. It is used for resets, error fallbacks and when no status is stored.
 */
internal val NOT_AUTHENTICATED = NotAuthenticated(null, NotAuthenticated.Reason.NOT_AUTHENTICATED)
