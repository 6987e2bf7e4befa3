/*
 * Wraps an identity SDK session: it configures and starts the session at construction and routes
 * the session's callbacks into shared app state, analytics identify calls, telemetry queues and
 * the UserSessionStates subject. Guest data is fetched through requestGuestDataFullPayload as an
 * RxJava Single and cached in currentGuestData. The profile getters read that cache, or the
 * DIDGuest singleton when the cache is empty and the user is logged in, and pull single fields out
 * of its "profile" JSON. Login and registration launches first bump a prompt counter kept in
 * shared preferences. Several getters and the counter dereference context with !!, so they throw
 * if it is null.
 */
package com.go.freeform.sessions

import android.content.Context
import android.os.Handler
import android.util.Log
import co.dorrilia.abc.R
import co.dorrilia.abc.analytics.TrackingManager
import co.dorrilia.abc.analytics.tracking.AppEventConstants
import co.dorrilia.abc.application.ABCFamily
import co.dorrilia.abc.application.ABCFamilyLog
import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.evtetec.id.android.DIDException
import com.evtetec.id.android.DIDGuest
import com.evtetec.id.android.DIDSession
import com.evtetec.id.android.DIDSessionConfig
import com.evtetec.id.android.DIDSessionDelegate
import com.evtetec.id.android.GuestCallbackData
import com.evtetec.id.android.OneIDCallback
import com.go.freeform.analytics.NewRelicInsightsHelper
import com.go.freeform.analytics.omniture.AnalyticsManager
import com.go.freeform.analytics.telemetry.EventError
import com.go.freeform.analytics.telemetry.EventPage
import com.go.freeform.analytics.telemetry.EventSession
import com.go.freeform.analytics.telemetry.TelemetryManager
import com.go.freeform.geolocation.GeoLocationValidator
import com.go.freeform.nonstop.NonstopManager
import com.go.freeform.util.FFGlobalData
import com.go.freeform.util.FFSharedPreferencesKeys
import com.go.freeform.util.FFUtil
import com.newrelic.agent.android.NewRelic
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject

/**
 * When the constructor gets a null context, init creates no DIDSession, so start, stop,
 * launchLogin and launchRegistration return at once and isLoggedIn stays false.
 */
class OneIdSession(internal var context: Context?) {

    internal val TAG = "[User][OneIdSession]"
    private val SCREEN_PROMPT = "OneIdScreenPrompt"
    var instance: OneIdSession? = null
    var didSession: DIDSession? = null
    /**
     * Passed to the analytics calls made on prompt, cancel and sign-out; it stays null until a
     * caller sets it.
     */
    var oneIdTriggerType: String? = null

    private val DID_SESSION_CLIENT_ID = "YOUR_DID_CLIENT_ID"

    private val ONE_ID_CSS_URL = "https://static.example/oneid/oneid.css"

    /**
     * Filled by every successful requestGuestDataFullPayload and by the init subscription, and
     * cleared on logout; profile reads it before falling back to the DIDGuest singleton.
     */
    var currentGuestData: GuestCallbackData? = null

    /**
     * Indicates that OneId login was already successful during this OneIdSession instance,
     * so we don't track the same 'oneid sign in' event more than once.
     */
    var oneIdLoginSuccessful: Boolean = false
    /**
     * Set when the OneId user changes (on login or logout)
     */
    var oneIdDidChangeUserId: Boolean = false

    /**
     * Reports false when no session exists, rather than throwing.
     */
    val isLoggedIn: Boolean
        get() = didSession?.isLoggedIn ?: false

    /**
     * This property is declared above init, so it is already set when init passes it to the
     * DIDSession constructor; moving it below init would hand the constructor a null delegate.
     */
    var didSessionDelegate: DIDSessionDelegate = object : DIDSessionDelegate {
        private val DID_TAG = "[DidSession]"

        override fun onLogin() {
            Log.d(DID_TAG, "onLogin")
            // Runs on every onLogin, even repeated ones: the fetch runs on the io scheduler, the
            // result is logged on the main thread, and requestGuestDataFullPayload itself stores
            // it in currentGuestData.
            requestGuestDataFullPayload().doOnSubscribe { ABCFamilyLog.i(TAG, "Subscribing to requestGuestDataFullPayload()") }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<GuestCallbackData> {ABCFamilyLog.i(TAG, "onSuccess requestGuestDataFullPayload()")},
                            Consumer<Throwable> {ABCFamilyLog.e(TAG, "requestGuestDataFullPayload() onError: " + it.localizedMessage, it) })

            // Makes the account-switch work below run once per sign-in; onLogout clears the flag
            // so the next sign-in runs it again.
            if (!oneIdLoginSuccessful) {
                oneIdLoginSuccessful = true
                oneIdDidChangeUserId = true

                FFUtil.deleteWatchedVideos(context)
                // Saves the previous user before updateUser replaces it, so the old and new users
                // can be compared later.
                FFGlobalData.get().showMSSession.lastShowMSUser = FFGlobalData.get().showMSSession.getUserData()
                FFGlobalData.get().showMSSession.setUpdateAmplitudeUserOneidSignin(true)
                FFGlobalData.get().showMSSession.updateUser(ShowMSSession.ONEID_SIGN_IN_TRIGGER_UPDATE)
                // The guest fetch above is asynchronous, so swid is read from whatever profile is
                // available now; swid returns an empty string rather than null when no profile can
                // be read, so the !! does not throw here.
                GeoLocationValidator.changeSWID("SWID=" + swid!!)
                TelemetryManager.getInstance().addToQueue(EventSession("updated"))
                TelemetryManager.getInstance().addToQueue(com.go.freeform.analytics.telemetry.EventPage("page_exit", AppEventConstants.tOneIdSignIn))
                ABCFamily.get().updateGuardiansSWID()
                UserSessionStates.onOneIdSessionUpdatedSubject.onNext(UserSessionStates.ONEID_SESSION_STATE.ON_LOGIN)
            }
        }

        override fun onLowTrust() {
            Log.d(DID_TAG, "onLowTrust")
        }

        override fun onOptIn(s: String) {
            Log.d(DID_TAG, "onOptIn: $s")
        }

        override fun onReauth() {
            Log.d(DID_TAG, "onReauth")
        }

        override fun onRefresh() {
            Log.d(DID_TAG, "onRefresh")
        }

        override fun onUpdate(s: String) {
            Log.d(DID_TAG, "onUpdate: $s")
        }

        override fun onForceTokenRefreshSuccess() {
            Log.d(DID_TAG, "onForceTokenRefreshSuccess")
        }

        override fun onForceTokenRefreshFailure(didException: DIDException) {
            Log.d(DID_TAG, "onForceTokenRefreshFailure " + didException.localizedMessage)
        }

        override fun onRefreshGuestDataSuccess() {
            Log.d(DID_TAG, "onRefreshGuestDataSuccess")
        }

        override fun onRefreshGuestDataFailure(didException: DIDException) {
            Log.d(DID_TAG, "onRefreshGuestDataFailure")
        }

        override fun onLoginBlueSuccess() {
            Log.d(DID_TAG, "onLoginBlueSuccess")
        }

        override fun onLoginBlueFailure(didException: DIDException) {
            NewRelicInsightsHelper.trackOneIdInsightsError(didException.message, "")
            Log.d(DID_TAG, "onLoginBlueFailure: " + didException.message)
        }

        // Fired when the sign-in screen is dismissed; it broadcasts ON_CLOSE, records a
        // cancellation tagged with the current trigger type and closes the sign-in page view in
        // telemetry.
        override fun onClose() {
            UserSessionStates.onOneIdSessionUpdatedSubject.onNext(UserSessionStates.ONEID_SESSION_STATE.ON_CLOSE)
            TrackingManager.trackAmplitudeOneId(AppEventConstants.AMPLITUDE_ONEID_CANCELLED, oneIdTriggerType)
            TelemetryManager.getInstance().addToQueue(com.go.freeform.analytics.telemetry.EventPage("page_exit", AppEventConstants.tOneIdSignIn))
            Log.d(DID_TAG, "onClose")
        }

        // The stack trace is printed into a StringWriter so the whole trace can go into the
        // telemetry error event as text.
        override fun onError(didException: DIDException) {
            NewRelicInsightsHelper.trackOneIdInsightsError(didException.message, "")
            val exceptionSB = StringWriter()
            val exceptionPW = PrintWriter(exceptionSB)
            didException.printStackTrace(exceptionPW)
            TelemetryManager.getInstance().addToQueue(EventError("error").setMessage(didException.message).setStacktrace(exceptionSB.toString()))
            Log.d(DID_TAG, "onError: " + didException.message)
        }

        override fun onCreate() {
            Log.d(DID_TAG, "onCreate")
            // Account creation is broadcast as ON_SIGN_UP, which updateAmplitudeOneIdAuthState
            // counts as signed in, the same as ON_LOGIN.
            UserSessionStates.onOneIdSessionUpdatedSubject.onNext(UserSessionStates.ONEID_SESSION_STATE.ON_SIGN_UP)
        }

        override fun onLogout() {
            Log.d(DID_TAG, "onLogout")
            // Clearing this flag lets the next onLogin run its one-time block again.
            oneIdLoginSuccessful = false
            oneIdDidChangeUserId = true
            // Marks the Amplitude user as signed out and removes the gender, SWID and age
            // properties set at sign-in.
            val identify = Identify()
                    .set(AppEventConstants.AMPLITUDE_ONEID_USER_STATE, false)
                    .unset(AppEventConstants.AMPLITUDE_ONEID_GENDER)
                    .unset(AppEventConstants.AMPLITUDE_SWID_KEY)
                    .unset(AppEventConstants.AMPLITUDE_ONEID_AGE)
            Amplitude.getInstance().identify(identify)
            TrackingManager.trackAmplitudeOneId(AppEventConstants.AMPLITUDE_ONEID_SIGNOUT, null)
            TelemetryManager.getInstance().addToQueue(EventSession("updated"))
            AnalyticsManager.trackOneIDSignOut(oneIdTriggerType)
            // After the cache is cleared, profile falls back to the DIDGuest singleton only while
            // isLoggedIn is still true.
            resetCurrentGuestData()
            FFGlobalData.get().showMSSession.deleteUserIDOnOneIdLogout()
            val amplitudeIdentifyResetUserId = Identify().set(AppEventConstants.AMPLITUDE_ONEID_USER_STATE, false)
            Amplitude.getInstance().identify(amplitudeIdentifyResetUserId)
            ABCFamily.get().createAuthenticationTVProviderIdentifiers()

            // The New Relic session id is attached to the Amplitude user again only when one
            // exists.
            val newRelicSessionId = NewRelic.currentSessionId()

            if (newRelicSessionId != null) {
                val newRelicIdentify = Identify().set(AppEventConstants.AMPLITUDE_NEWRELIC_KEY, newRelicSessionId)
                Amplitude.getInstance().identify(newRelicIdentify)
            }
            // Uses the stored "geo_swid" preference and falls back to the current swid when that
            // key is absent; context!! throws if the context has been cleared.
            GeoLocationValidator.changeSWID(context!!.getSharedPreferences(context!!.resources.getString(R.string.geo_preference), Context.MODE_PRIVATE).getString("geo_swid", swid))
            ABCFamily.get().updateGuardiansSWID()
            UserSessionStates.onOneIdSessionUpdatedSubject.onNext(UserSessionStates.ONEID_SESSION_STATE.ON_LOGOUT)
            // The Nonstop logout runs only while that manager reports a connection.
            if (NonstopManager.isConnected) {
                NonstopManager.doLogout()
            }
        }

    }

    /**
     * Environment and client id are set on DIDSessionConfig before any DIDSession is constructed,
     * so the session starts with them.
     */
    init {
        DIDSessionConfig.setEnv(ABCFamily.get().applicationContext.resources.getString(R.string.did_session_env))
        DIDSessionConfig.setClientId(DID_SESSION_CLIENT_ID)

        if (context != null) {
            DIDSessionConfig.setCssOverrideUrl(ONE_ID_CSS_URL)
            didSession = DIDSession(context, didSessionDelegate)
            didSession?.start()
            // Broadcasts ON_LOGIN for a sign-in restored at startup; unlike the delegate's
            // onLogin, it leaves oneIdLoginSuccessful and the user-change work untouched.
            if (didSession?.isLoggedIn ?: false) {
                UserSessionStates.onOneIdSessionUpdatedSubject.onNext(UserSessionStates.ONEID_SESSION_STATE.ON_LOGIN)
            }
            // Subscribed with no schedulers, so the create block runs on the constructing thread;
            // when no one is signed in the Single fails and the error is only logged.
            requestGuestDataFullPayload().subscribe(Consumer<GuestCallbackData> {guestCallbackData ->
                        currentGuestData = guestCallbackData
                    },
                    Consumer<Throwable> { ABCFamilyLog.e(TAG, "requestGuestDataFullPayload onError: " + it.localizedMessage, it) })
        }
    }

    /**
     * Counts how many times the sign-in or sign-up screen has been launched; it is 0 before the
     * first launch.
     */
    val screenPromptFrequency: Int
        get() {
            val sharedPreferences = context!!.getSharedPreferences(FFSharedPreferencesKeys.ONEID_SCREEN_PROMPT, Context.MODE_PRIVATE)
            return sharedPreferences.getInt(FFSharedPreferencesKeys.SCREEN_PROMPT, 0)
        }

    /**
     * Single.create defers the work until subscription; it fails with a Throwable when the session
     * or context is null or when no one is logged in, and otherwise waits for the SDK callback.
     */
    fun requestGuestDataFullPayload(): Single<GuestCallbackData> {
        return Single.create { emitter ->
            if (didSession != null && context != null) {
                if (didSession!!.isLoggedIn) {
                    didSession!!.getGuest(context!!, true, object : OneIDCallback<GuestCallbackData> {
                        override fun onSuccess(guestCallbackData: GuestCallbackData) {
                            ABCFamilyLog.i(TAG, "onSuccess GuestData")
                            currentGuestData = guestCallbackData
                            emitter.onSuccess(guestCallbackData)
                        }

                        override fun onFailure(guestCallbackData: GuestCallbackData) {
                            // Uses the SDK error's own throwable when present, otherwise wraps its
                            // message, which may be null.
                            emitter.onError(guestCallbackData.error?.throwable ?: Throwable(guestCallbackData.error?.message))
                        }
                    })
                } else {
                    emitter.onError(Throwable("User is not logged in"))
                }
            } else {
                val t = Throwable("DidSession or context was null")
                emitter.onError(t)
            }
        }
    }

    /**
     * When nothing is cached and the user is logged in, reads the DIDGuest singleton; otherwise it
     * converts the cached guest object to JSON with Gson; either way it returns null when there is
     * no "profile" object or parsing fails.
     */
    val profile: JSONObject?
        get() {
            try {
                // The check order matters: a logged-out user with nothing cached falls through
                // both branches and gets null.
                if (currentGuestData == null && isLoggedIn) {
                    val instance = DIDGuest.getInstance()
                    val guestJSON = instance.guestJSON
                    return guestJSON.getJSONObject("profile")
                } else if (currentGuestData?.guest != null) {
                    val guestJSON = JSONObject(com.google.gson.Gson().toJson(currentGuestData!!.guest))
                    return guestJSON.getJSONObject("profile")
                }
            } catch (e: JSONException) {
                //Unable to parse guest object
            }

            return null
        }

    /**
     * Strips curly braces from the stored value, so "{abc}" becomes "abc"; it returns an empty
     * string, never null, when there is no profile or no swid field.
     */
    val swid: String?
        get() {
            val profileJSON = profile
            if (profileJSON != null) {
                try {
                    val s = profileJSON.getString("swid")
                    return s.replace("{", "").replace("}", "")
                } catch (e: JSONException) {
                    //Unable to parse profile object
                }

            }
            return ""
        }

    /**
     * Returns null both when there is no profile and when the profile has no email field.
     */
    val email: String?
        get() {
            val profileJSON = profile
            if (profileJSON != null) {
                try {
                    return profileJSON.getString("email")
                } catch (e: JSONException) {
                    //Unable to parse profile object
                }

            }
            return null
        }

    // null without a profile, empty string if the gender cannot be parsed
    val gender: String?
        get() {

            val profileJSON = profile
            if (profileJSON != null) {
                try {
                    return profileJSON.getString("gender")
                } catch (e: JSONException) {
                    //Unable to parse profile object
                }

            } else {
                return null
            }
            // Reached only when a profile exists but has no gender field.
            return ""
        }

    // Gets the age from the year of birth. If the birthdate cannot be obtained, it will return 0.
    val age: Int
        get() {
            // Only the first dash-separated part of dateOfBirth is used as the birth year, so if
            // it parses to N the result is the current calendar year minus N, with month and day
            // ignored.
            val profileJSON = profile
            if (profileJSON != null) {
                try {
                    val dateOfBirthday = profileJSON.getString("dateOfBirth")
                    // dropLastWhile removes trailing empty parts; an empty string makes getOrElse
                    // return "", whose parse throws NumberFormatException, and the getter then
                    // returns 0.
                    val dobNodes = dateOfBirthday.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val c = Calendar.getInstance()
                    val currentYear = c.get(Calendar.YEAR)
                    var birthYear = 0
                    try {
                        birthYear = Integer.parseInt(dobNodes.getOrElse(0) { "" })
                        return currentYear - birthYear
                    } catch (e: NumberFormatException) {
                        //could not parse year if this happens.
                    }

                } catch (e: JSONException) {
                    //Unable to parse profile object
                }

            }
            return 0
        }

    // may return null and cannot parse.
    val dateOfBirthday: String?
        get() {
            val profileJSON = profile
            if (profileJSON != null) {
                try {
                    return profileJSON.getString("dateOfBirth")
                } catch (e: JSONException) {
                    //Unable to parse profile object
                }

            }

            return null
        }

    /**
     * Reads straight from the DIDGuest singleton rather than the profile getter, so it ignores
     * currentGuestData and can differ from the other profile fields.
     */
    val userFirstName: String?
        get() {
            val instance = DIDGuest.getInstance()
            val profileJSON = instance.profileJSON
            if (profileJSON != null) {
                try {
                    return profileJSON.getString("firstName")
                } catch (e: JSONException) {
                    //Unable to parse profile object
                }

            }

            return null
        }

    val userName: String?
        get() {
            val instance = DIDGuest.getInstance()
            val profileJSON = instance.profileJSON
            if (profileJSON != null) {
                try {
                    return profileJSON.getString("username")
                } catch (e: JSONException) {
                    //Unable to parse profile object
                }

            }
            return null
        }

    /**
     * Called on logout; profile then depends on the DIDGuest singleton alone.
     */
    fun resetCurrentGuestData() {
        currentGuestData = null
    }


    /**
     * The Amplitude user state is set to true only for ON_LOGIN and ON_SIGN_UP; every other state
     * writes false.
     */
    fun updateAmplitudeOneIdAuthState(state: UserSessionStates.ONEID_SESSION_STATE) {
        val identify = Identify()
                .set(AppEventConstants.AMPLITUDE_ONEID_USER_STATE, state == UserSessionStates.ONEID_SESSION_STATE.ON_LOGIN || state == UserSessionStates.ONEID_SESSION_STATE.ON_SIGN_UP)
        Amplitude.getInstance().identify(identify)
    }

    /**
     * Handler() binds to the calling thread's Looper, so this must be called from a thread that
     * has one; the block runs after 3000 ms, giving the guest fetch time to finish first.
     */
    fun setOneIdGenderAndAge() {
        val handler = Handler()
        handler.postDelayed({
            if (isLoggedIn) {
                val identify = Identify()
                        .set(AppEventConstants.AMPLITUDE_ONEID_USER_STATE, true)
                        .set(AppEventConstants.AMPLITUDE_ONEID_AGE, age)
                Amplitude.getInstance().identify(identify)
                // A gender of "0" or null sets no gender; "1" maps to "Male" and any other
                // non-null value, including the empty string, maps to "Female".
                if (gender?.equals("0", ignoreCase = true) == false) {
                    val amplitudeIdentify = Identify().set(AppEventConstants.AMPLITUDE_ONEID_GENDER, if (gender?.equals("1", ignoreCase = true) == true) "Male" else "Female")
                    Amplitude.getInstance().identify(amplitudeIdentify)
                }
            } else {
                val identify = Identify()
                        .set(AppEventConstants.AMPLITUDE_ONEID_USER_STATE, false)
                        .unset(AppEventConstants.AMPLITUDE_ONEID_GENDER)
                        .unset(AppEventConstants.AMPLITUDE_ONEID_AGE)
                Amplitude.getInstance().identify(identify)
            }
        }, 3000)
    }

    /**
     * Replaces the context used by the getters and the prompt counter; it does not create a
     * DIDSession that init skipped.
     */
    fun setContext(context: Context) {
        this.context = context
    }

    /**
     * Does nothing when no session was created.
     */
    fun stop() {
        if (didSession == null) return
        didSession!!.stop()
    }

    fun start() {
        if (didSession == null) return
        didSession!!.start()
    }

    /**
     * The prompt counter and analytics are recorded before the SDK screen opens;
     * addScreenPromptFrequency throws if context is null.
     */
    fun launchLogin() {
        if (didSession == null) return
        addScreenPromptFrequency()
        TrackingManager.trackAmplitudeOneId(AppEventConstants.AMPLITUDE_ONEID_PROMPT, oneIdTriggerType)
        AnalyticsManager.trackOneIDSignIn(oneIdTriggerType)
        TelemetryManager.getInstance().addToQueue(EventPage("page_view", "oneIdSignIn"))

        didSession!!.launchLogin()
    }

    fun launchRegistration() {
        if (didSession == null) return
        addScreenPromptFrequency()
        TrackingManager.trackAmplitudeOneId(AppEventConstants.AMPLITUDE_ONEID_PROMPT, oneIdTriggerType)
        AnalyticsManager.trackOneIDRegister(oneIdTriggerType)
        TelemetryManager.getInstance().addToQueue(EventPage("page_view", "oneIdSignUp"))
        // Registration opens the SDK's social registration screen, while its prompt analytics
        // match launchLogin.
        didSession!!.launchSocialRegistration()
    }

    /**
     * Reads the count, increments it and writes it back with apply, which saves asynchronously; a
     * stored 2 becomes 3, and a missing key becomes 1.
     */
    fun addScreenPromptFrequency() {
        val sharedPreferences = context!!.getSharedPreferences(FFSharedPreferencesKeys.ONEID_SCREEN_PROMPT, Context.MODE_PRIVATE)
        var screenPromptFrequency = sharedPreferences.getInt(FFSharedPreferencesKeys.SCREEN_PROMPT, 0)
        screenPromptFrequency++
        sharedPreferences.edit().putInt(FFSharedPreferencesKeys.SCREEN_PROMPT, screenPromptFrequency).apply()
    }
}
