/*
 * Wraps the OneID sign-in SDK and turns its callback flows (login, registration, verification,
 * profile, logout) into RxJava Maybes that finish when the matching callback arrives. Each flow
 * goes through one shared MaybeSubject, pendingOneIdInteraction: a success callback resolves it
 * with Unit, a failure completes it empty, and starting a new flow completes the previous one
 * empty. Once the SDK reports a login, the code sets the Authorization header and the OneID ids in
 * Guardians, then binds the profile and reloads video progress and favorites. Logout reverses
 * these steps. Token refresh results arrive through the listener and are exposed by
 * refreshAccessToken. init configures the SDK that every other method reaches through
 * OneID.shared().
 */
package com.evtetec.datg.android.abc.common.oneid

import android.content.Context
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.android.abc.common.extensions.getOneIdEnvironment
import com.evtetec.datg.android.abc.common.pushnotifications.PushNotificationProviderSettings
import com.evtetec.datg.android.abc.common.repository.UserConfigRepository
import com.evtetec.datg.android.abc.profile.Profile
import com.evtetec.datg.android.abc.startup.steps.StartupStatus
import com.evtetec.datg.android.geo.GeoStatusRepository
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.groot.InstrumentationCode.Component
import com.evtetec.datg.groot.InstrumentationCode.Element
import com.evtetec.datg.groot.InstrumentationCode.ErrorCode
import com.evtetec.datg.groot.Oops
import com.evtetec.datg.nebula.config.Guardians
import com.evtetec.datg.rocket.Rocket
import com.evtetec.dtci.android.debugsettings.DebugSettings
import com.evtetec.dtci.android.debugsettings.Environment
import com.evtetec.id.android.Config
import com.evtetec.id.android.GuestCallbackData
import com.evtetec.id.android.OneID
import com.evtetec.id.android.OneIDCallback
import com.evtetec.id.android.OneIDListener
import com.evtetec.id.android.OneIDState
import com.evtetec.id.android.OneIDStateCallback
import com.evtetec.id.android.OptionalConfigs
import com.evtetec.id.android.TokenCallbackData
import com.evtetec.id.android.UpdateProfileCallbackData
import dagger.Lazy
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.MaybeSubject
import io.reactivex.subjects.PublishSubject
import java.net.URL
import java.util.concurrent.TimeUnit

private val TAG = OneIdSessionDelegate::class.java.simpleName

open class OneIdSessionDelegate(
    private val context: Context,
    private val contentManager: Content.Manager,
    internal val analyticsTracker: Lazy<AnalyticsTracker>,
    private val profileManager: Profile.Manager,
    private val pushNotificationProviderSettings: PushNotificationProviderSettings,
    private val loginRepository: OneIdLoginStatusRepository,
    private val userRepository: UserConfigRepository,
    private val oneIdAccessTokenRefresher: OneIdAccessTokenRefresher,
    private val geoStatusRepository: GeoStatusRepository,
    private val debugSettings: DebugSettings
) {

    /**
     * Built from the context resource with every %PLATFORM% placeholder replaced by the platform
     * string. Although declared lazy, it is first read by the reportingValues initializer below,
     * so it is in effect computed during construction.
     */
    private val contextValue: String by lazy {
        context.getString(R.string.oneid_context).replace(
            "%PLATFORM%",
            context.getString(R.string.oneid_platform)
        )
    }
    private var reportingValues: MutableMap<String, String> = mutableMapOf(
        "sources" to context.getString(R.string.oneid_source),
        "context" to contextValue
    )
    /**
     * One builder is shared by all launch methods, and each launch calls build() on it, so the
     * display option and reporting values set here apply to every flow.
     */
    private var optionalConfigs: OptionalConfigs.OptionalConfigsBuilder =
        OptionalConfigs.OptionalConfigsBuilder().apply {
            displayOptions(true)
            reportingValues(reportingValues)
        }

    private var isLogoutPending = false
    /**
     * The only outstanding flow waiter. A MaybeSubject ignores signals after its first terminal
     * event, so when several callbacks signal the same subject, the earliest one decides the
     * result.
     */
    private var pendingOneIdInteraction: MaybeSubject<Unit>? = null
    var isLoggedIn = false
    /**
     * Last state pushed by the SDK's state callback and read by getIsLoggedIn. It stays null until
     * the first stateChange call.
     */
    private var oneIdStatus: OneIDState? = null

    /**
     * Passed to each analytics call made by the flows, so callers set it before launching a flow.
     */
    var layoutTitle: String = ""

    /**
     * Emits Unit after each successful token refresh. Because it is a BehaviorSubject, new
     * subscribers receive the last value again, which refreshAccessToken has to skip.
     */
    val resultSubject: io.reactivex.subjects.BehaviorSubject<Unit> = io.reactivex.subjects.BehaviorSubject.create<Unit>()
    /**
     * Emits once for each successful registration. It never completes or errors here.
     */
    val registrationObservable = PublishSubject.create<Unit>()
    private val tokenRefreshFailures = PublishSubject.create<Throwable>()

    private val oneIDListener = object : OneIDListener {
        // Runs checkOneIdStatus again so the Authorization header and OneID id reflect the
        // refreshed token before waiters on resultSubject are released.
        override fun onTokenRefreshSuccess() {
            Groot.debug(TAG, "Token updated successfully.")
            checkOneIdStatus()
            resultSubject.onNext(Unit)
        }

        override fun onLogout() {
            pendingOneIdInteraction?.onSuccess(Unit)
        }

        // The failure is pushed to tokenRefreshFailures, where refreshAccessToken turns it into an
        // error, and it is also reported to analytics.
        override fun onTokenRefreshFailure() {
            Groot.error(TAG, "Failed to refresh access token.")
            tokenRefreshFailures.onNext(Exception("Error refreshing OneID token"))
            trackError(
                Exception("Error refreshing OneID token"),
                Element.ONE_ID_REFRESH_AUTH_REQUEST,
                ErrorCode.ONE_ID_REFRESH_ONE_ID_TOKEN
            )
        }
    }

    inner class MyOneIDStateListener : OneIDStateCallback {
        override fun stateChange(state: OneIDState) {
            // Only records the state; getIsLoggedIn consults it on demand.
            oneIdStatus = state
            Groot.debug(TAG, "OneID initialization state = ${state.name}")
        }
    }

    private val oneIDStateCallback = MyOneIDStateListener()

    /**
     * Always emits StartupStatus.Success, even when the status check throws, so a OneID problem
     * never blocks startup. It reads the cached isLoggedIn flag and does not update it.
     */
    open fun checkOneIdStartupStatus(): Single<StartupStatus> {
        return Single.create { emitter ->
            try {
                checkOneIdStatus()

                if (isLoggedIn) {
                    analyticsTracker.get().trackOneIdLoginConfirmation(layoutTitle)
                }
            } catch (e: Exception) {
                Groot.error(TAG, "Failed to check OneID startup status.", e)
            } finally {
                emitter.onSuccess(StartupStatus.Success)
            }
        }
    }

    /**
     * Does nothing unless the SDK reports a logged-in user. In that case it requests the token: on
     * success the bearer header is installed for Rocket requests and the swid is stored in
     * Guardians, while a failure is only logged. It also installs the Profile error interceptor
     * that asks the refresher to renew the token on unauthorized responses.
     */
    private fun checkOneIdStatus() {
        if (OneID.shared().isLoggedIn()) {
            var accessToken: String? = null

            OneID.shared().getToken(object : OneIDCallback<TokenCallbackData> {
                override fun onFailure(data: TokenCallbackData) {
                    Groot.error(
                        TAG,
                        "Error getGuest \n" +
                                "CODE: " + data.error?.code + " \n" +
                                "MESSAGE: " + data.error?.message + " \n"
                    )
                }

                override fun onSuccess(data: TokenCallbackData) {
                    accessToken = data.token?.accessToken

                    Rocket.addGlobalHeader("Authorization", "BEARER $accessToken")
                    Guardians.setOneId(data.token?.swid)
                }
            })

            com.evtetec.datg.nebula.profile.Profile.setErrorInterceptor(oneIdAccessTokenRefresher::refreshAccessTokenIfUnauthorized)

            Groot.info(
                TAG,
                "Token updated: swid = ${OneID.shared().getSWID()}"
            )
        }
    }

    /**
     * Undoes what checkOneIdStatus and onLogin set up: the header, the ids, the interceptor and
     * the persisted logged-in flag. The waiting flow is resolved right away, before the cache
     * reset finishes. Push subscription then goes back to the user's stored preference.
     */
    private fun clearLoginData() {
        Groot.debug(TAG, "Clearing login data")

        Rocket.removeGlobalHeader("Authorization")
        Guardians.setOneId(null)
        Guardians.setProfileId(null)
        pendingOneIdInteraction?.onSuccess(Unit)
        com.evtetec.datg.nebula.profile.Profile.setErrorInterceptor(null)
        analyticsTracker.get().trackOneIdLogout(layoutTitle)
        loginRepository.wasLastLoggedIn = false

        val shouldNotify = userRepository.getPushNotificationSettings()
        pushNotificationProviderSettings.setPushNotificationSubscription(shouldNotify)

        // The four reset steps run concurrently on the io scheduler. Any error is logged, tracked
        // and swallowed, so this call never fails.
        Completable.mergeArray(
            contentManager.resetProfileTileGroupsCache(),
            profileManager.updateLocalVideoProgress(),
            profileManager.loadRemoteFavoriteList(),
            profileManager.setNotificationPreference(shouldNotify)
        )
            .doOnComplete {
                pendingOneIdInteraction?.onSuccess(Unit)
            }
            .doOnError { throwable ->
                Groot.error(TAG, "Failed to clear login data.", throwable)
                analyticsTracker.get().trackGenericError(
                    throwable = throwable,
                    errorMessage = "Failed to clear login data.",
                    element = Element.CLEAR_FAVORITES
                )
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io()).subscribe()

    }

    /**
     * Completes the previous waiter empty, so its subscriber ends instead of hanging, and then
     * installs the new subject in its place.
     */
    private fun createMaybeSubject(): MaybeSubject<Unit> {
        val subject = MaybeSubject.create<Unit>()
        pendingOneIdInteraction?.onComplete()
        pendingOneIdInteraction = subject
        return subject
    }

    // Callbacks

    internal fun onLogin() {
        Groot.debug(TAG, "onLogin")
        checkOneIdStatus()
        analyticsTracker.get().trackOneIdLogin(layoutTitle)
        analyticsTracker.get().trackAccountState()
        pendingOneIdInteraction?.onSuccess(Unit)
        loginRepository.wasLastLoggedIn = true

        val shouldNotify = userRepository.getPushNotificationSettings()
        pushNotificationProviderSettings.setPushNotificationSubscription(shouldNotify)

        profileManager.setNotificationPreference(shouldNotify)
            .doOnError { throwable ->
                Groot.error(TAG, "Error updating the notifications preference", throwable)
                analyticsTracker.get().trackGenericError(
                    throwable = throwable,
                    errorMessage = "Error updating the notifications preference",
                    element = Element.EDIT_PROFILE
                )
            }
            .onErrorComplete()
            .subscribeOn(Schedulers.io()).subscribe()

    }

    // Workflows

    internal fun trackError(
        exception: Exception,
        element: Element? = null,
        code: ErrorCode
    ) {
        // A null element falls back to Element.DEFAULT. The exception's localized message becomes
        // the Oops message.
        analyticsTracker.get().trackOneIdError(
            Oops(
                exception.localizedMessage,
                exception,
                Component.NOVA_CORPS_ONE_ID, element ?: Element.DEFAULT, code
            )
        )
    }

    /**
     * Detects a session that ended while the app was not watching. For example, with isLoggedIn
     * false and wasLastLoggedIn true, it clears login data and returns true. clearLoginData sets
     * wasLastLoggedIn to false, so a second call returns false.
     */
    open fun checkHasReceivedForcedLogout(): Boolean {
        if (!isLoggedIn && loginRepository.wasLastLoggedIn) {
            Groot.debug(TAG, "Received an offline forced logout")
            clearLoginData()
            return true
        }

        return false
    }

    /**
     * If the waiter succeeds, it binds the profile and then reloads video progress and favorites
     * in parallel. A favorites failure is ignored, and any other error is tracked and swallowed,
     * so the Maybe still emits Unit. If the waiter completes empty (failure or a newer flow), no
     * binding happens and the Maybe completes empty.
     */
    protected open fun createLoginMaybe(): Maybe<Unit> {
        return createMaybeSubject()
            .subscribeOn(Schedulers.io())
            .flatMap {
                profileManager.bindWithOneId()
                    .andThen(
                        Completable.mergeArray(
                            profileManager.updateLocalVideoProgress(),
                            profileManager.loadRemoteFavoriteList().onErrorComplete()
                        )
                    )
                    .doOnError { error ->
                        Groot.error(TAG, "Error on profile bind or video or favorites reset", error)
                        analyticsTracker.get().trackGenericError(
                            throwable = error,
                            errorMessage = "Error on profile bind or video or favorites reset",
                            element = Element.BIND_PROFILE
                        )
                    }
                    .onErrorComplete()
                    .toSingleDefault(Unit)
                    .toMaybe()
            }
    }

    /**
     * Initializes the OneID SDK for the configured environment.
     */
    fun init() {
        // The geo repository's default language becomes the language passed to the SDK.
        val geoLastAvailableLanguage = geoStatusRepository.getDefaultLanguage()

        // Defaults to PROD. If the remote value matches QA, QA is used. If it matches STG, or
        // matches none of the three while the debug environment is QA, STG is used. A remote value
        // equal to PROD ignores the debug setting.
        val oneIdEnvironment = Guardians.getOneIdEnvironment()
        var environment = OneID.Environment.PROD
        if (oneIdEnvironment != OneID.Environment.PROD.env) {
            if (oneIdEnvironment == OneID.Environment.QA.env) {
                environment = OneID.Environment.QA
            } else if (oneIdEnvironment == OneID.Environment.STG.env || debugSettings.environment == Environment.QA) {
                environment = OneID.Environment.STG
            }
        }

        // The CSS override comes from remote configuration when present, otherwise from the
        // bundled resource. The URL constructor throws if that string is not a valid URL.
        val config = Config(
            environment = environment,
            clientID = context.getString(R.string.oneid_client_id),
            language = geoLastAvailableLanguage,
            cssOverrideURL = URL(
                Guardians.getOneIdConfiguration()?.cssOverrideUrl
                    ?: context.getString(R.string.oneid_abc_css_override)
            ),
            logLevel = OneID.LogLevel.DEBUG
        )

        OneID.initialize(config, oneIDListener, context, stateCallback = oneIDStateCallback)

        // The state callback may not have reported Ready yet. In that case getIsLoggedIn falls
        // back to whether Guardians holds a OneID id.
        isLoggedIn = getIsLoggedIn()
    }

    /**
     * The subject is created when logout() is called, but the SDK logout runs only when the
     * returned Maybe is subscribed. clearLoginData then resolves that subject.
     */
    fun logout(): Maybe<Unit> {
        isLogoutPending = true
        return createMaybeSubject().doOnSubscribe {
            OneID.shared().logout()
            isLoggedIn = OneID.shared().isLoggedIn()
            clearLoginData()
        }
    }

    /**
     * Does not start a refresh itself; it waits for the next listener event. When resultSubject
     * already holds a value, that replayed value is skipped, since otherwise an old success would
     * return at once. The skip count is fixed when this method is called, not at subscription. A
     * refresh failure becomes an error, and no event within 20 seconds gives a TimeoutException.
     * Every error is tracked under the timeout message.
     */
    fun refreshAccessToken(): Single<Unit> {

        Groot.debug(TAG, "Refreshing access token for ${Guardians.getOneId()}")
        return resultSubject
            .skip(if (resultSubject.hasValue()) 1L else 0L)
            .mergeWith(tokenRefreshFailures.flatMap { Observable.error<Unit>(it) })
            .firstOrError()
            .timeout(20L, TimeUnit.SECONDS)
            .doOnError { throwable ->
                analyticsTracker.get().trackGenericError(
                    throwable = throwable,
                    errorMessage = "Refresh Token timeout",
                    errorCode = ErrorCode.ONE_ID_REFRESH_ONE_ID_TOKEN,
                    element = Element.ONE_ID_REFRESH_AUTH_REQUEST
                )
            }

    }

    /**
     * With the SDK Ready, the SDK answers. In any other state, including null, the answer is
     * whether checkOneIdStatus has stored a OneID id in Guardians.
     */
    fun getIsLoggedIn(): Boolean=
        when (oneIdStatus) {
            OneIDState.Ready -> OneID.shared().isLoggedIn()
            else -> Guardians.getOneId() != null
        }

    /**
     * The SDK screen opens only when the returned Maybe is subscribed. A dismissal completes the
     * waiter empty, so no profile binding happens.
     */
    fun launchLogin(): Maybe<Unit> {
        return createLoginMaybe().doOnSubscribe {
            OneID.shared().launchLogin(
                context,
                object : OneIDCallback<GuestCallbackData> {
                    override fun onFailure(data: GuestCallbackData) {
                        Groot.debug(TAG, "Launch login fail")
                        analyticsTracker.get().trackOneIdDismissed(layoutTitle)
                        pendingOneIdInteraction?.onComplete()
                    }

                    override fun onSuccess(data: GuestCallbackData) {
                        // The cached flag and the Guardians profile id are set before onLogin,
                        // whose analytics and status work run after them.
                        OneID.shared().isLoggedIn().also { isLoggedIn = it }

                        Guardians.setProfileId(OneID.shared().getSWID())
                        Groot.debug(TAG, "Launch login success")
                        onLogin()
                    }
                },
                optionalConfigs.build()
            )
        }
    }

    /**
     * Unlike login, this uses a plain waiter with no profile binding: a successful update simply
     * resolves it, and a failure is tracked and completes it empty.
     */
    fun launchProfile(): Maybe<Unit> {
        return createMaybeSubject().doOnSubscribe {
            OneID.shared().launchProfile(
                context,
                object : OneIDCallback<UpdateProfileCallbackData> {
                    override fun onFailure(data: UpdateProfileCallbackData) {
                        Groot.debug(TAG, "Launch profile fail")
                        trackError(
                            Exception("Launch profile fail"),
                            Element.ONE_ID_SESSION_CONFIGURATION,
                            ErrorCode.ONE_ID_SYSTEM_UNAVAILABLE
                        )
                        pendingOneIdInteraction?.onComplete()
                    }

                    override fun onSuccess(data: UpdateProfileCallbackData) {
                        Groot.debug(TAG, "Launch profile success")
                        analyticsTracker.get().trackOneIdProfileUpdate(layoutTitle)
                        pendingOneIdInteraction?.onSuccess(Unit)
                    }
                },
                optionalConfigs.build()
            )
        }
    }

    fun launchRegistration(): Maybe<Unit> {
        return createLoginMaybe().doOnSubscribe {
            OneID.shared().launchRegistration(context, object : OneIDCallback<GuestCallbackData> {
                override fun onFailure(data: GuestCallbackData) {
                    Groot.debug(TAG, "Launch registration fail")
                    // As for login, the waiter ends empty; registrationObservable is left open for
                    // later registrations.
                    pendingOneIdInteraction?.onComplete()
                    analyticsTracker.get().trackOneIdDismissed(layoutTitle)
                }

                // The registration event is emitted before onLogin resolves the waiter, so its
                // subscribers run before profile binding starts.
                override fun onSuccess(data: GuestCallbackData) {
                    OneID.shared().also { oneID ->
                        isLoggedIn = oneID.isLoggedIn()
                        Guardians.setProfileId(oneID.getSWID())
                    }

                    Groot.debug(TAG, "Launch registration success")
                    analyticsTracker.get().trackOneIdRegistrationSuccess(layoutTitle)
                    registrationObservable.onNext(Unit)
                    onLogin()
                }
            }, optionalConfigs.build())
        }
    }

    /**
     * A null failure message is passed to the SDK as an empty string. The three lambdas let
     * callers add their own tracking for each outcome.
     */
    fun launchVerification(
        verificationFailureMessage: String? = null,
        trackingAccountCreated: () -> Unit = {},
        trackLoggedIn: () -> Unit = {},
        trackFail: () -> Unit = {}
    ): Maybe<Unit> {
        return createLoginMaybe().doOnSubscribe {
            OneID.shared().launchIdentityFlow(
                context,
                verificationFailureMessage ?: "",
                object : OneIDCallback<GuestCallbackData> {
                    override fun onFailure(data: GuestCallbackData) {
                        Groot.debug(TAG, "Verification fail")
                        trackFail()
                        pendingOneIdInteraction?.onComplete()
                    }

                    override fun onSuccess(data: GuestCallbackData) {
                        Groot.debug(TAG, "Verification success")
                        isLoggedIn = OneID.shared().isLoggedIn()
                        // A null accountCreated counts as false. In that case trackLoggedIn runs
                        // only if the SDK reports a login, but onLogin runs on every success
                        // either way.
                        if (data.accountCreated == true) {
                            trackingAccountCreated()
                        } else {
                            if (isLoggedIn) trackLoggedIn()
                        }
                        onLogin()
                    }
                },
                optionalConfigs.build()
            )
        }
    }


}
