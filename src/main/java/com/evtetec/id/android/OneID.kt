package com.evtetec.id.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.VisibleForTesting
import com.evtetec.id.android.activities.DIDLightBoxActivity
import com.evtetec.id.android.dagger.OneIDDagger
import com.evtetec.id.android.logging.Logger
import com.evtetec.id.android.tracker.EventAction
import com.evtetec.id.android.tracker.Tracker
import com.evtetec.id.android.tracker.TrackerEventKey
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Entry point of the identity SDK: started once with [initialize], then reached with [shared].
 * It keeps the signed-in guest and their tokens, hands out a valid access token (refreshing it
 * when it has expired) and tells the app's [OneIDListener] about refreshes and logouts.
 */
class OneID internal constructor(
    context: Context,
    val config: Config,
    private val listener: OneIDListener?,
    private val stateCallback: OneIDStateCallback?,
    internal val guestHandler: GuestHandler,
    sessionFactory: (Config, GuestHandler) -> Session,
    private val clock: () -> Long
) {
    /** Service environments; [env] is the name the app's configuration uses for each. */
    enum class Environment(val env: String, val guestServiceUrl: String) {
        PROD("prod", "https://registration.example"),
        STG("stg", "https://stg.registration.example"),
        QA("qa", "https://qa.registration.example");

        override fun toString(): String = env
    }

    enum class LogLevel { DEBUG, INFO, WARN, ERROR, NONE }

    /** Outcome of a token exchange started from outside the SDK's own refresh. */
    interface RefreshTokenCallback {
        fun onSuccess()
        fun onFailure(error: OneIDError?)
    }

    internal val logger: Logger = OneIDDagger.component.logger.also { it.level = config.logLevel }
    internal val tracker: Tracker = OneIDDagger.component.tracker
    internal val swid: SWID = OneIDDagger.component.swid
    internal val session: Session = sessionFactory(config, guestHandler)

    @Volatile
    var state: OneIDState = OneIDState.Initializing
        private set

    /** Callbacks waiting for the refresh in flight; non-empty exactly while one runs. */
    private val pendingTokenCallbacks = mutableListOf<OneIDCallback<TokenCallbackData>>()

    init {
        OneIDDagger.component.configHandler.set(config)
        setState(OneIDState.Initializing)
        swid.set(guestHandler.get()?.token?.swid ?: guestHandler.get()?.profile?.swid)
        setState(OneIDState.Ready)
        tracker.trackInstantEvent(EventAction.API_INITIALIZE, swid.get(), "env(${config.environment})")
    }

    private fun setState(newState: OneIDState) {
        state = newState
        stateCallback?.stateChange(newState)
    }

    internal fun delegate(): OneIDListener? = listener

    /** Logged in while there is a guest whose access token is valid or can still be refreshed. */
    fun isLoggedIn(): Boolean {
        val token = guestHandler.get()?.token ?: return false
        val now = clock()
        return token.isAccessTokenValid(now) || token.canRefresh(now)
    }

    fun getSWID(): String? = if (isLoggedIn()) swid.get() else null

    /** The stored guest, without asking the service; null when logged out. */
    fun getGuest(): Guest? = if (isLoggedIn()) guestHandler.get() else null

    /** The guest, reloaded from the service when [forceRefresh] is set. */
    @JvmOverloads
    fun getGuest(context: Context, callback: OneIDCallback<GuestCallbackData>, forceRefresh: Boolean = false) {
        val key = tracker.startEvent(EventAction.API_GET_GUEST, swid.get())
        if (!isLoggedIn()) {
            tracker.finishEvent(key, false, GuestServiceSession.NOT_LOGGED_IN, "FAILURE_BY_DESIGN")
            callback.onFailure(GuestCallbackData(false, OneIDError(GuestServiceSession.NOT_LOGGED_IN, "Not logged in")))
            return
        }
        if (!forceRefresh) {
            tracker.finishEvent(key)
            callback.onSuccess(GuestCallbackData(true, null, guestHandler.get()))
            return
        }
        // The reload needs a valid access token, so the token is brought up to date first.
        getToken(object : OneIDCallback<TokenCallbackData> {
            override fun onSuccess(data: TokenCallbackData) {
                session.refreshGuest(object : Session.ResultCallback {
                    override fun onSuccess() {
                        tracker.finishEvent(key)
                        callback.onSuccess(GuestCallbackData(true, null, guestHandler.get()))
                    }

                    override fun onFailure(error: OneIDError) {
                        tracker.finishEvent(key, false, error.code, "SERVICE_INTERACTION_ERROR")
                        callback.onFailure(GuestCallbackData(false, error, guestHandler.get()))
                    }
                }, null, tracker.getEvent(key)?.conversationId)
            }

            override fun onFailure(data: TokenCallbackData) {
                tracker.finishEvent(key, false, data.error?.code, "SERVICE_INTERACTION_ERROR")
                callback.onFailure(GuestCallbackData(false, data.error))
            }
        })
    }

    /**
     * A still-valid access token is returned at once. An expired one is exchanged with the refresh
     * token first; calls made while that exchange runs wait for it instead of starting another.
     * A refresh that works is reported to the listener as onTokenRefreshSuccess; one that fails as
     * onTokenRefreshFailure, and when the refresh token itself is no longer usable the guest is
     * logged out.
     */
    fun getToken(callback: OneIDCallback<TokenCallbackData>) {
        val token = guestHandler.get()?.token
        val now = clock()
        when {
            token == null -> callback.onFailure(
                TokenCallbackData(false, OneIDError(GuestServiceSession.NOT_LOGGED_IN, "Not logged in")))
            token.isAccessTokenValid(now) -> callback.onSuccess(TokenCallbackData(true, null, token))
            !token.canRefresh(now) -> {
                logoutLocally()
                callback.onFailure(TokenCallbackData(false, OneIDError(REFRESH_TOKEN_EXPIRED, "Refresh token expired")))
            }
            else -> refreshToken(token, callback)
        }
    }

    private fun refreshToken(token: Token, callback: OneIDCallback<TokenCallbackData>) {
        synchronized(pendingTokenCallbacks) {
            pendingTokenCallbacks += callback
            if (pendingTokenCallbacks.size > 1) return
        }
        setState(OneIDState.Renewing)
        val key = tracker.startEvent(EventAction.API_REFRESH_TOKEN, swid.get())
        session.refreshToken(token, tracker.getEvent(key)?.conversationId, object : OneIDCallback<TokenCallbackData> {
            override fun onSuccess(data: TokenCallbackData) {
                // An answer without a swid keeps the guest's current one.
                val newToken = data.token?.let { if (it.swid == null) it.copy(swid = token.swid) else it }
                if (newToken?.accessToken == null) {
                    onFailure(TokenCallbackData(false, OneIDError(MISSING_TOKEN, "Refresh answered without a token")))
                    return
                }
                val current = guestHandler.get()
                if (current == null) {
                    onFailure(TokenCallbackData(false, OneIDError(GuestServiceSession.NOT_LOGGED_IN, "Not logged in")))
                    return
                }
                guestHandler.set(current.copy(token = newToken))
                swid.set(newToken.swid)
                tracker.finishEvent(key)
                setState(OneIDState.Ready)
                listener?.onTokenRefreshSuccess()
                drain { it.onSuccess(TokenCallbackData(true, null, newToken)) }
            }

            override fun onFailure(data: TokenCallbackData) {
                tracker.finishEvent(key, false, data.error?.code, "SERVICE_INTERACTION_ERROR")
                val unrecoverable = data.error?.code in UNRECOVERABLE_REFRESH_ERRORS
                setState(if (unrecoverable) OneIDState.PermanentFailure else OneIDState.Ready)
                listener?.onTokenRefreshFailure()
                if (unrecoverable) logoutLocally()
                drain { it.onFailure(TokenCallbackData(false, data.error)) }
            }
        })
    }

    private fun drain(block: (OneIDCallback<TokenCallbackData>) -> Unit) {
        val waiting = synchronized(pendingTokenCallbacks) {
            pendingTokenCallbacks.toList().also { pendingTokenCallbacks.clear() }
        }
        waiting.forEach(block)
    }

    /** Forgets the guest and tokens on this device and tells the listener. */
    fun logout() {
        tracker.trackInstantEvent(EventAction.API_LOGOUT, swid.get())
        logoutLocally()
    }

    private fun logoutLocally() {
        val wasLoggedIn = guestHandler.get() != null
        guestHandler.set(null)
        guestHandler.clearTransientValues()
        swid.set(null)
        if (wasLoggedIn) listener?.onLogout()
    }

    /*
     * The login, registration and identity screens are web pages of the identity service shown in
     * its light box (DIDLightBoxActivity): the launch opens it, and the guest it signs in comes
     * back through [lightBoxFinished] to the callback. The profile page is not part of this build:
     * its launch reports the failure to its callback and changes nothing.
     */
    @JvmOverloads
    fun launchLogin(context: Context, callback: OneIDCallback<GuestCallbackData>, optionalConfigs: OptionalConfigs? = null) =
        launchLightBox(context, EventAction.API_LAUNCH_LOGIN, DIDRequest.LOGIN, callback)

    @JvmOverloads
    fun launchRegistration(context: Context, callback: OneIDCallback<GuestCallbackData>, optionalConfigs: OptionalConfigs? = null) =
        launchLightBox(context, EventAction.API_LAUNCH_REGISTRATION, DIDRequest.REGISTRATION, callback)

    @JvmOverloads
    fun launchProfile(context: Context, callback: OneIDCallback<UpdateProfileCallbackData>, optionalConfigs: OptionalConfigs? = null) =
        lightBoxUnavailable(EventAction.API_LAUNCH_PROFILE) { callback.onFailure(UpdateProfileCallbackData(false, it)) }

    @JvmOverloads
    fun launchIdentityFlow(
        context: Context,
        failureMessage: String,
        callback: OneIDCallback<GuestCallbackData>,
        optionalConfigs: OptionalConfigs? = null
    ) = launchLightBox(context, EventAction.API_LAUNCH_IDENTITY_FLOW, DIDRequest.LOGIN, callback)

    private fun lightBoxUnavailable(action: EventAction, fail: (OneIDError) -> Unit) {
        val key = tracker.startEvent(action, swid.get())
        tracker.finishEvent(key, false, LIGHTBOX_UNAVAILABLE, "FAILURE_BY_DESIGN")
        logger.w(TAG, "${action.value}: the profile page is not available")
        fail(OneIDError(LIGHTBOX_UNAVAILABLE, "Profile page is not available"))
    }

    /** The light box launch waiting for its guest; a new launch replaces it. */
    private var pendingLightBox: Pair<TrackerEventKey, OneIDCallback<GuestCallbackData>>? = null

    private fun launchLightBox(context: Context, action: EventAction, requestCode: Int, callback: OneIDCallback<GuestCallbackData>) {
        pendingLightBox = tracker.startEvent(action, swid.get()) to callback
        val intent = Intent(context, DIDLightBoxActivity::class.java)
            .putExtra(DIDLightBoxActivity.REQUEST_EXTRA, DIDRequest(requestCode, null))
            .putExtra(DIDLightBoxActivity.ONEID_EXTRA, true)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The guest service's URL for this app's guests. */
    val guestServiceUrl: String get() = "${config.environment.guestServiceUrl}/client/${config.clientId}"

    /**
     * What the light box ended with: the guest service's answer [data] ({"profile", "token"}) of the
     * guest it signed in, or the [error] it closed with. The guest is kept and handed to the callback.
     */
    fun lightBoxFinished(data: JSONObject?, error: OneIDError?) {
        val (key, callback) = pendingLightBox ?: return
        pendingLightBox = null
        val guest = data?.let { GuestServiceSession.parseGuest(it, null) }
        if (guest?.token?.accessToken == null) {
            val failure = error ?: OneIDError(MISSING_TOKEN, "Sign-in answered without a token")
            tracker.finishEvent(key, false, failure.code, "FAILURE_BY_DESIGN")
            callback.onFailure(GuestCallbackData(false, failure))
            return
        }
        guestHandler.set(guest)
        swid.set(guest.token.swid)
        tracker.finishEvent(key)
        callback.onSuccess(GuestCallbackData(true, null, guest))
    }

    /**
     * Body of a guest update that records the newsletter choices: the marketing entries with
     * their subscribed flags, the legal entries accepted, and the reporting values of the call.
     */
    internal fun getGuestUpdateBody(newsletterDetails: NewsletterDetails, optionalConfigs: OptionalConfigs?): JSONObject {
        val marketing = JSONArray()
        newsletterDetails.marketing.forEach {
            marketing.put(JSONObject().put("code", it.code).put("subscribed", it.subscribed).put("textID", it.textId))
        }
        val legal = JSONArray()
        newsletterDetails.legal?.filter { it.accepted }?.forEach { legal.put(JSONObject().put("code", it.code).put("accepted", true)) }
        val body = JSONObject()
            .put("marketing", marketing)
            .put("legalAssertions", legal)
            .put("campaign", newsletterDetails.campaignId ?: JSONObject.NULL)
        optionalConfigs?.reportingValues?.let { body.put("reporting", JSONObject(it)) }
        return body
    }

    /**
     * The callback behind a weak reference, or null when the caller has gone; a gone caller is
     * recorded on the event.
     */
    internal fun resolveCallbackWeakReference(callbackWeakReference: WeakReference<*>, trackerEventKey: TrackerEventKey): Any? {
        val callback = callbackWeakReference.get()
        if (callback == null) {
            tracker.getEvent(trackerEventKey)?.appendCodes("WEAK_REFERENCE_MISSING", "FAILURE_BY_DESIGN", null)
            logger.d(TAG, "Callback is gone; result dropped")
        }
        return callback
    }

    companion object {
        const val TAG = "OneID"
        const val REFRESH_TOKEN_EXPIRED = "REFRESH_TOKEN_EXPIRED"
        const val MISSING_TOKEN = "MISSING_TOKEN"
        const val LIGHTBOX_UNAVAILABLE = "LIGHTBOX_UNAVAILABLE"

        /** Service answers after which the refresh token will never work again. */
        val UNRECOVERABLE_REFRESH_ERRORS = setOf("AUTHORIZATION_INVALID_REFRESH_TOKEN", REFRESH_TOKEN_EXPIRED)

        @Volatile
        private var instance: OneID? = null

        /** Starts OneID; a second call replaces the first instance. */
        @JvmStatic
        @JvmOverloads
        fun initialize(
            config: Config,
            listener: OneIDListener?,
            context: Context,
            stateCallback: OneIDStateCallback? = null
        ): OneID = create(config, listener, context, stateCallback) { c, g -> GuestServiceSession(c, g) }

        /** [initialize] with the clock and the guest service given (tests hand in their own). */
        @VisibleForTesting
        fun create(
            config: Config,
            listener: OneIDListener?,
            context: Context,
            stateCallback: OneIDStateCallback?,
            clock: () -> Long = System::currentTimeMillis,
            sessionFactory: (Config, GuestHandler) -> Session
        ): OneID = OneID(context, config, listener, stateCallback, GuestHandler(context), sessionFactory, clock)
            .also { instance = it }

        @JvmStatic
        fun shared(): OneID = instance ?: throw NotInitialized("OneID has not been initialized yet")
    }
}
