package com.evtetec.datg.novacorps.auth

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.adobe.adobepass.accessenabler.api.AccessEnabler
import com.adobe.adobepass.accessenabler.api.IAccessEnablerDelegate
import com.adobe.adobepass.accessenabler.models.MetadataKey
import com.adobe.adobepass.accessenabler.models.MetadataStatus
import com.adobe.adobepass.accessenabler.models.Mvpd
import com.adobe.adobepass.accessenabler.utils.SerializableNameValuePair
import com.evtetec.datg.novacorps.auth.models.Authentication
import com.evtetec.datg.novacorps.auth.models.Metadata
import com.evtetec.datg.novacorps.auth.util.AuthUtil
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * TV-provider sign-in through Adobe Pass AccessEnabler. initialize() sets the requestor up;
 * startAuthentication() gives the provider list (or the status when already signed in);
 * selectMvpd() opens the provider's login page (mvpdProviderSelectionObservable), which is shown
 * in a WebView (mvpdLoginObservable) or a Chrome tab (mvpdChromeTabLoginObservable) until the
 * provider sends the user back signed in or not.
 * The AccessEnabler answers through one delegate; its token and preauthorization answers are
 * passed on to AccessEnablerAuthorizationWorkflow.
 */
object AccessEnablerAuthenticationWorkflow : AuthenticationWorkflow {

    private const val PREFERENCES = "novacorps_access_enabler"
    private const val KEY_MVPD = "mvpd"
    private const val USER_ID = "userID"
    private const val USER_METADATA_NAME = "user_metadata_name"
    private const val CANCELLED = "Provider not Selected Error"

    private val mainHandler = Handler(Looper.getMainLooper())

    private var accessEnabler: AccessEnabler? = null
    private var redirectUrl: String? = null
    private var appContext: Context? = null
    private var selectedMvpdId: String? = null
    private var lastLoginUrl: String? = null

    private val requestorSubject = BehaviorSubject.create<Int>()
    private val authStatusSubject = PublishSubject.create<AuthenticationStatus>()
    private val mvpdListSubject = PublishSubject.create<List<Mvpd>>()
    private val loginUrlSubject = PublishSubject.create<String>()
    private val metadataSubject = PublishSubject.create<Pair<MetadataKey, MetadataStatus>>()
    internal val tokenSubject = PublishSubject.create<Pair<String, String>>()
    internal val tokenFailedSubject = PublishSubject.create<Triple<String, String?, String?>>()
    internal val preauthorizedSubject = PublishSubject.create<List<String>>()

    private val delegate = object : IAccessEnablerDelegate {
        override fun setRequestorComplete(status: Int) {
            requestorSubject.onNext(status)
        }

        override fun setAuthenticationStatus(status: Int, errorCode: String?) {
            if (status == AccessEnabler.ACCESS_ENABLER_STATUS_SUCCESS) {
                // The user id comes with the metadata; Authenticated is sent when it is known.
                requestUserId()
            } else {
                val reason = if (errorCode?.contains("internal", ignoreCase = true) == true) {
                    NotAuthenticated.Reason.SERVICE_ERROR
                } else {
                    NotAuthenticated.Reason.NOT_AUTHENTICATED
                }
                authStatusSubject.onNext(NotAuthenticated(errorCode ?: "", reason))
            }
        }

        override fun displayProviderDialog(mvpds: ArrayList<Mvpd>?) {
            mvpdListSubject.onNext(mvpds?.toList() ?: emptyList())
        }

        override fun navigateToUrl(url: String) {
            lastLoginUrl = url
            loginUrlSubject.onNext(url)
        }

        override fun selectedProvider(mvpd: Mvpd?) {
            AccessEnablerManager.setCurrentProvider(mvpd)
            mvpd?.id?.let { rememberMvpd(it) }
        }

        override fun setToken(token: String, resourceId: String) {
            tokenSubject.onNext(resourceId to token)
        }

        override fun tokenRequestFailed(resourceId: String, errorCode: String?, errorDescription: String?) {
            tokenFailedSubject.onNext(Triple(resourceId, errorCode, errorDescription))
        }

        override fun preauthorizedResources(resources: ArrayList<String>?) {
            preauthorizedSubject.onNext(resources?.toList() ?: emptyList())
        }

        override fun setMetadataStatus(key: MetadataKey, result: MetadataStatus?) {
            metadataSubject.onNext(key to (result ?: MetadataStatus(null)))
        }
    }

    /**
     * Builds the AccessEnabler from the app's software statement and redirect url (string
     * resources) and sets the requestor; completes when the requestor is set. authUrl, when
     * given, is the environment the AccessEnabler talks to. credentialRes is the older SDK's
     * signing file, which software statements replace; it is not read.
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(context: Context,
                   credentialRes: Int? = null,
                   softwareStatement: Int,
                   redirectUri: Int,
                   authUrl: String? = null): Completable = Completable.defer {
        appContext = context.applicationContext
        redirectUrl = context.getString(redirectUri)
        val enabler = AccessEnabler.Factory.getInstance(context.applicationContext, authUrl,
                context.getString(softwareStatement), redirectUrl)
        enabler.setDelegate(delegate)
        accessEnabler = enabler
        requestorSubject.skip(if (requestorSubject.hasValue()) 1 else 0)
                .firstAnswerTo { mainHandler.post { enabler.setRequestor(AuthUtil.requestorId) } }
                .flatMapCompletable { status ->
                    if (status == AccessEnabler.ACCESS_ENABLER_STATUS_SUCCESS) Completable.complete()
                    else Completable.error(IllegalStateException("AccessEnabler requestor could not be set"))
                }
    }

    /**
     * The provider list (MvpdList), or AuthStatus when the user is signed in already.
     */
    @JvmStatic
    fun startAuthentication(): Single<AccessEnablerResult> = withEnabler { enabler ->
        Observable.merge(
                mvpdListSubject.map<AccessEnablerResult> { MvpdList(it) },
                authStatusSubject.map<AccessEnablerResult> { AuthStatus(it) })
                .firstAnswerTo { mainHandler.post { enabler.getAuthentication() } }
    }

    /**
     * Opens the login page of mvpd; the page comes out of mvpdProviderSelectionObservable.
     */
    @JvmStatic
    fun selectMvpd(mvpd: Mvpd) {
        val enabler = accessEnabler ?: return
        selectedMvpdId = mvpd.id
        mainHandler.post { enabler.setSelectedProvider(mvpd.id) }
    }

    /**
     * The login page (MvpdUrl) of the next provider chosen.
     */
    @JvmStatic
    fun mvpdProviderSelectionObservable(): Single<out AccessEnablerResult> =
            loginUrlSubject.map<AccessEnablerResult> { MvpdUrl(it) }.firstOrError()

    /**
     * Shows the last login page in webView; when the page sends the user back to the redirect
     * url, the sign-in status (AuthStatus) is read.
     */
    @JvmStatic
    @SuppressLint("SetJavaScriptEnabled")
    fun mvpdLoginObservable(webView: WebView): Single<out AccessEnablerResult> = withEnabler { enabler ->
        authStatusSubject.map<AccessEnablerResult> { AuthStatus(it) }
                .firstAnswerTo {
                    mainHandler.post {
                        val url = lastLoginUrl
                        if (url == null || isRedirect(url)) {
                            enabler.getAuthenticationToken()
                        } else {
                            webView.settings.javaScriptEnabled = true
                            webView.webViewClient = object : WebViewClient() {
                                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                                    if (isRedirect(request.url.toString())) {
                                        enabler.getAuthenticationToken()
                                        return true
                                    }
                                    return false
                                }
                            }
                            webView.loadUrl(url)
                        }
                    }
                }
    }

    /**
     * Each sign-in status (AuthStatus) the provider login in a Chrome tab ends in.
     */
    @JvmStatic
    fun mvpdChromeTabLoginObservable(): Observable<out AccessEnablerResult> =
            authStatusSubject.map<AccessEnablerResult> { AuthStatus(it) }

    /**
     * Drops the provider choice of a sign-in in progress; gives the reason it ended with.
     */
    @JvmStatic
    fun cancelAuthentication(): Single<String> = Single.fromCallable {
        selectedMvpdId = null
        accessEnabler?.let { enabler -> mainHandler.post { enabler.setSelectedProvider(null) } }
        CANCELLED
    }

    override fun checkStatus(context: Context): Single<AuthenticationStatus> = withEnabler { enabler ->
        authStatusSubject.firstAnswerTo { mainHandler.post { enabler.checkAuthentication() } }
    }

    /**
     * The signed-in user's metadata: the user id and the provider.
     */
    override fun getMetadata(context: Context): Single<Metadata> = withEnabler { enabler ->
        userIdSingle(enabler).map { userId -> Metadata(userId = userId, mvpd = storedMvpd()) }
    }

    override fun signOut(context: Context): Single<Boolean> = signOut(context, true)

    /**
     * Signs out; with forgetProvider the provider chosen last is forgotten too. Gives true when
     * the user is signed out afterwards.
     */
    @JvmStatic
    fun signOut(context: Context, forgetProvider: Boolean): Single<Boolean> = withEnabler { enabler ->
        authStatusSubject.firstAnswerTo {
                    if (forgetProvider) forgetMvpd()
                    mainHandler.post { enabler.logout() }
                }
                .map { it !is Authenticated }
    }

    private fun requestUserId() {
        val enabler = accessEnabler ?: return
        userIdSingle(enabler).subscribe({ userId ->
            val mvpd = storedMvpd() ?: selectedMvpdId
            if (userId.isNullOrEmpty() || mvpd.isNullOrEmpty()) {
                authStatusSubject.onNext(NotAuthenticated("User Not Authenticated Error", NotAuthenticated.Reason.NOT_AUTHENTICATED))
            } else {
                authStatusSubject.onNext(Authenticated(Authentication(mvpd, userId, AuthUtil.requestorId, null)))
            }
        }, {
            authStatusSubject.onNext(NotAuthenticated(it.message, NotAuthenticated.Reason.SERVICE_ERROR))
        })
    }

    /** The signed-in user's metadata named name ("" when unknown). */
    internal fun userMetadata(name: String): Single<String> = withEnabler { userIdSingle(it, name) }

    private fun userIdSingle(enabler: AccessEnabler, name: String = USER_ID): Single<String> {
        val key = MetadataKey(MetadataKey.METADATA_KEY_USER_META).apply {
            addArgument(SerializableNameValuePair(USER_METADATA_NAME, name))
        }
        return metadataSubject
                .filter { it.first === key }
                .firstAnswerTo { mainHandler.post { enabler.getMetadata(key) } }
                .map { it.second.simpleResult ?: "" }
    }

    private fun rememberMvpd(id: String) {
        appContext?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)?.edit()?.putString(KEY_MVPD, id)?.apply()
    }

    private fun forgetMvpd() {
        AccessEnablerManager.setCurrentProvider(null)
        appContext?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)?.edit()?.remove(KEY_MVPD)?.apply()
    }

    private fun storedMvpd(): String? =
            appContext?.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)?.getString(KEY_MVPD, null)

    private fun isRedirect(url: String): Boolean = redirectUrl?.let { url.startsWith(it) } ?: false

    internal fun <T> withEnabler(block: (AccessEnabler) -> Single<T>): Single<T> = Single.defer {
        val enabler = accessEnabler
        if (enabler == null) Single.error(IllegalStateException("AccessEnablerAuthenticationWorkflow is not initialized"))
        else block(enabler)
    }

    internal fun post(action: (AccessEnabler) -> Unit) {
        val enabler = accessEnabler ?: return
        mainHandler.post { action(enabler) }
    }
}

/**
 * The first of these answers to the request that ask sends. The answers are listened to before
 * ask runs: the AccessEnabler answers on the main thread, which could otherwise take the request
 * and answer it before a subscription made on another thread reaches the subjects, and the
 * answer would be lost (the TV-provider sign-in screen then stayed blank).
 */
internal fun <T> Observable<T>.firstAnswerTo(ask: () -> Unit): Single<T> =
        mergeWith(Completable.fromAction(ask)).firstOrError()
