/*
 * Serves as one process-wide entry point to a points-and-rewards service. The companion holds a
 * single instance plus the application and environment, and each public call either forwards to
 * that instance or fails with InitialisationError when init has not run. Instance methods wrap
 * ApiService requests as Rx Singles and Completables and write results such as user id, points,
 * purchases and watch state into the shared DataStore. Later calls read that state back, often as
 * default arguments. Screens open from whatever activity the LifecycleDelegate reports as current,
 * picking TV or phone activity classes by UI mode, so init must run before any other call.
 */
package com.evdarix

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import com.airbnb.lottie.LottieAnimationView
import com.amplitude.api.Amplitude
import com.evdarix.api.ApiService
import com.evdarix.api.Content
import com.evdarix.api.Environment
import com.evdarix.api.Home
import com.evdarix.api.HowItWorks
import com.evdarix.api.MarketingInfo
import com.evdarix.api.NonstopHomeAction
import com.evdarix.api.NonstopHomeTab
import com.evdarix.api.NonstopHomeTabTV
import com.evdarix.api.Platform
import com.evdarix.api.Purchase
import com.evdarix.api.PurchaseInput
import com.evdarix.api.RedeemBranding
import com.evdarix.api.Report
import com.evdarix.api.Reward
import com.evdarix.api.RewardAnimation
import com.evdarix.api.TaskDetails
import com.evdarix.api.TaskInput
import com.evdarix.api.TaskResult
import com.evdarix.api.TaskType
import com.evdarix.api.User
import com.evdarix.api.UserHistory
import com.evdarix.api.UserInput
import com.evdarix.api.WatchNonstopResult
import com.evdarix.data.DataStore
import com.evdarix.delegate.NonstopChoiceCardDelegate
import com.evdarix.delegate.NonstopHomeDelegate
import com.evdarix.error.InitialisationError
import com.evdarix.error.TypedError
import com.evdarix.error.adapt
import com.evdarix.rx.SimpleCompletableOnSubscribe
import com.evdarix.rx.asApiCompletable
import com.evdarix.rx.asApiSingle
import com.evdarix.service.BroadcastReceiverService
import com.evdarix.ui.LifecycleDelegate
import com.evdarix.ui.choice.ChoiceActivity
import com.evdarix.ui.choice.ChoiceActivityTV
import com.evdarix.ui.home.BaseHomeActivity
import com.evdarix.ui.home.BaseHomeActivityTV
import com.evdarix.ui.reward.RewardActivity
import com.evdarix.ui.reward.RewardAnimationCallbacks
import com.evdarix.ui.reward.RewardView
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.TimeZone
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Gets its API client, persisted state and activity tracker from NonstopFactory.create in init;
 * the internal constructor means outside code reaches the instance only through the companion.
 */
class Nonstop internal constructor(
    internal val apiService: ApiService,
    internal val dataStore: DataStore,
    internal val lifecycleDelegate: LifecycleDelegate
) {

    companion object {
        const val REQUEST_CODE_REWARD = 1000
        const val INTENT_ACTION = "com.evdarix.action"

        /**
         * Set only by init, so reading it earlier throws UninitializedPropertyAccessException;
         * isTv and isLargeScreen depend on init having run.
         */
        lateinit var application: Application
        lateinit var environment: Environment

        /**
         * Volatile so a value written by init on one thread is seen by others; null means not
         * initialised, and the companion methods check it before forwarding.
         */
        @Volatile
        internal var INSTANCE: Nonstop? = null

        fun init(
            application: Application,
            amplitudeApiKey: String = "",
            environment: Environment = Environment.DEV,
            platform: Platform = Platform.ANDROID
        ) {
            // A second call returns here, so the first call's key, environment and platform stay
            // in effect.
            if (INSTANCE != null) { return }

            // RxJava otherwise passes errors it cannot deliver, such as those arriving after a
            // stream has already ended, to the thread's uncaught-exception handler; this handler
            // applies to the whole process.
            RxJavaPlugins.setErrorHandler {
                // Undeliverable errors are ignored
            }

            // Assigned before INSTANCE, so a caller that sees a non-null INSTANCE can also rely on
            // application and environment being set.
            this.application = application
            this.environment = environment

            INSTANCE = synchronized(this) {
                NonstopFactory.create(application, environment)
            }
            // Stored after creation; signUp later reads it to build the SignUp task input.
            INSTANCE?.dataStore?.platform = platform
            Amplitude.getInstance().initialize(
                application.applicationContext,
                amplitudeApiKey
            ).enableForegroundTracking(application)
        }

        fun isTv(): Boolean {
            val manager = application.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
            // Returns true only for television UI mode; this choice selects the TV activity
            // classes in presentChoiceCard and startNonstopHome.
            return manager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        }

        fun isLargeScreen(): Boolean {
            // Reads a boolean resource, so the result depends on which resource qualifier matches
            // the current device configuration.
            return application.resources.getBoolean(R.bool.isLargeScreen)
        }

        /**
         * Returns null, not false, when init has not run, so callers can tell "not initialised"
         * from "not watching".
         */
        fun isWatchingNonstop(): Boolean? {
            INSTANCE?.let { instance ->
                return instance.dataStore.isWatchingNonstop
            }
            return null
        }

        /**
         * "Standard" means signed in but not flagged as watching nonstop; a nonstop viewer or a
         * signed-out user gives false.
         */
        fun isWatchingStandard(): Boolean? {
            INSTANCE?.let { instance ->
                return !instance.dataStore.isWatchingNonstop && (isConnected() ?: false)
            }
            return null
        }

        fun isConnected(): Boolean? {
            INSTANCE?.let { instance ->
                return instance.dataStore.isSignedIn
            }
            return null
        }

        /**
         * Builds a fresh snapshot from DataStore on each call, reflecting whatever signUp,
         * getUser, performTaskForData or makePurchase last wrote; it returns null only before
         * init.
         */
        fun getCurrentUser(): User? {
            INSTANCE?.dataStore?.let { ds ->
                return User(
                    ds.userId,
                    ds.userName,
                    ds.currentPoints,
                    ds.currentPointsDisplay,
                    ds.purchasedContentIds,
                    ds.isNew
                )
            }
            return null
        }

        /**
         * Nothing is sent until the returned Completable is subscribed, because signUp defers its
         * work inside Completable.create.
         */
        fun login(
            userInput: UserInput,
            suppressAnimation: Boolean = false
        ): Completable {
            INSTANCE?.let { instance ->
                return instance.signUp(
                    userInput = userInput,
                    suppressAnimation = suppressAnimation
                )
            }

            return Completable.error(InitialisationError())
        }

        fun logout(): Completable {
            INSTANCE?.let { instance ->
                return instance.logout()
            }

            return Completable.error(InitialisationError())
        }

        /**
         * The TaskResult is discarded; completion waits for performTask, which may include reward
         * playback on screen.
         */
        fun userPerformedTask(taskInput: TaskInput): Completable {
            INSTANCE?.let { instance ->
                return instance.performTask(taskInput).flatMapCompletable { result ->
                    Completable.complete()
                }
            }

            return Completable.error(InitialisationError())
        }

        fun getTaskDetails(taskType: TaskType): Single<TaskDetails> {
            INSTANCE?.let { instance ->
                return instance.getTaskDetails(taskType)
            }

            return Single.error(InitialisationError())
        }

        fun shouldWatchNonstop(
            contentId: String,
            useLocalStore: Boolean
        ): Single<WatchNonstopResult> {
            // The local path makes no network call and always gives a null access token. Before
            // init it reports false rather than an error, unlike the server path.
            if (useLocalStore) {
                return Single.create { singleEmitter ->
                    singleEmitter.onSuccess(
                        WatchNonstopResult(
                            null,
                            INSTANCE?.dataStore?.purchasedContentIds?.contains(contentId) ?: false
                        )
                    )
                }
            }

            // The server path returns the content's access token and purchase flag from the API.
            INSTANCE?.let { instance ->
                return instance.getContent(contentId).map { content ->
                    WatchNonstopResult(content.accessToken, content.isPurchased)
                }
            }

            return Single.error(InitialisationError())
        }

        fun completeContent(contentId: String): Single<Report> {
            INSTANCE?.let { instance ->
                return instance.completeContent(contentId)
            }

            return Single.error(InitialisationError())
        }

        fun presentChoiceCard(
            contentId: String,
            delegate: NonstopChoiceCardDelegate
        ) {
            // Before init this returns silently, so the delegate is never notified.
            if (INSTANCE == null) {
                return
            }

            val clazz = if (isTv()) {
                ChoiceActivityTV::class.java
            } else {
                ChoiceActivity::class.java
            }

            val intent = Intent(application.applicationContext, clazz).apply {
                putExtra("EXTRA_CONTENT_ID", contentId)
            }

            INSTANCE?.startActivityWithIntent(intent)

            // The delegate is reached only through the broadcast receiver registered here, with
            // ChoiceActivity's filter, after the activity start has been requested.
            BroadcastReceiverService(application).register(
                ChoiceActivity.getBroadcastReceiver(delegate),
                ChoiceActivity.getIntentFilter()
            )
        }

        /**
         * Differs from the next overload only in the tab enum type; both reduce the tab to its int
         * value.
         */
        fun presentNonstopHome(
            tab: NonstopHomeTab = NonstopHomeTab.EARN,
            delegate: NonstopHomeDelegate,
            action: NonstopHomeAction? = null
        ) {
            startNonstopHome(tab.value, action)
        }

        fun presentNonstopHome(
            tab: NonstopHomeTabTV = NonstopHomeTabTV.EARN,
            delegate: NonstopHomeDelegate,
            action: NonstopHomeAction? = null
        ) {
            startNonstopHome(tab.value, action)
        }

        private fun startNonstopHome(
            tab: Int,
            action: NonstopHomeAction? = null
        ) {
            if (INSTANCE == null) {
                return
            }
            val clazz = if (isTv()) {
                BaseHomeActivityTV::class.java
            } else {
                BaseHomeActivity::class.java
            }
            val intent = Intent(application.applicationContext, clazz).apply {
                // Example: with an action, the intent carries the tab, the action type value and
                // the content id; without one it carries only the tab.
                putExtra("EXTRA_STARTING_TAB", tab)
                action?.let {
                    putExtra("EXTRA_STARTING_ACTION_TYPE", it.type.value)
                    putExtra("EXTRA_STARTING_ID", it.contentId)
                }
            }
            INSTANCE?.startActivityWithIntent(intent)
        }

        fun getRewardAnimations(): Single<List<RewardAnimation>> {
            INSTANCE?.let { instance ->
                return instance.getAllRewardAnimations()
            }

            return Single.error(InitialisationError())
        }

        /**
         * Builds a Reward from the arguments, with zero points and empty strings by default. It
         * does nothing if init has not run or no activity is current.
         */
        fun presentRewardAnimation(
            animationName: String,
            description: String = "",
            pointsAwarded: Int = 0,
            pointsAwardedDisplay: String = "",
            taskType: TaskType? = null
        ) {
            val reward = Reward(
                pointsAwarded,
                pointsAwardedDisplay,
                description,
                animationName
            )
            INSTANCE?.startRewardActivity(reward, taskType)
        }

        fun getMarketingInfo(): Single<MarketingInfo> {
            INSTANCE?.let { instance ->
                return instance.getMarketingInfo()
            }

            return Single.error(InitialisationError())
        }
    }

    /**
     * If no activity is tracked, the intent is dropped silently. Starting from an Activity context
     * avoids Android's FLAG_ACTIVITY_NEW_TASK requirement for non-activity contexts.
     */
    internal fun startActivityWithIntent(intent: Intent) {
        lifecycleDelegate.currentActivity?.startActivity(intent)
    }

    internal fun startRewardActivity(
        reward: Reward,
        taskType: TaskType?,
        callbacks: RewardAnimationCallbacks? = null
    ) {
        lifecycleDelegate.currentActivity?.let { activity ->
            RewardActivity.start(activity, reward, taskType, callbacks)
        }
    }

    internal fun signUp(
        userInput: UserInput,
        suppressAnimation: Boolean
    ): Completable {
        // Runs in order: create the user, copy its fields into DataStore, perform the SignUp task,
        // then mark the user signed in. A failure at either request clears DataStore and errors
        // the Completable.
        return Completable.create { completableEmitter ->
            this.apiService.requestCreateUser(userInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    // Clears anything stored earlier, so a failed sign-up leaves no partial user
                    // behind.
                    this.dataStore.clear()
                    completableEmitter.onError(it.adapt())
                }
                .subscribe { apiResponse ->
                    this.dataStore.userId = apiResponse.result.id
                    this.dataStore.userName = apiResponse.result.name
                    this.dataStore.userEmail = userInput.email
                    this.dataStore.currentPoints = apiResponse.result.totalPoints
                    this.dataStore.currentPointsDisplay = apiResponse.result.totalPointsDisplay
                    // A null purchase list becomes an empty set, so shouldWatchNonstop's local
                    // lookup never sees null from here.
                    this.dataStore.purchasedContentIds = apiResponse.result.activePurchases ?: mutableSetOf()
                    this.dataStore.isNew = apiResponse.result.isNew

                    // When animation is allowed, performTask holds back its result until reward
                    // playback ends, so login completes only after the animation.
                    performTask(TaskInput.SignUp(this.dataStore.platform).apply {
                        this.shouldAnimate = !suppressAnimation
                    })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError { error ->
                            this.dataStore.clear()
                            completableEmitter.onError(error)
                        }
                        .subscribe { _: TaskResult ->
                            INSTANCE?.dataStore?.isSignedIn = true
                            completableEmitter.onComplete()
                        }
                }
        }
    }

    /**
     * The default id is read from DataStore at each call, so it is the id stored by the latest
     * signUp.
     */
    internal fun getUser(
        id: String = this.dataStore.userId
    ): Single<User> {
        return this.apiService.requestGetUser(id)
            .doOnSuccess { apiResponse ->
                this.dataStore.currentPoints = apiResponse.result.totalPoints
                this.dataStore.currentPointsDisplay = apiResponse.result.totalPointsDisplay
            }
            .asApiSingle()
    }

    internal fun logout(): Completable {
        return Completable.create(SimpleCompletableOnSubscribe {
            this.dataStore.clear()
        }).asApiCompletable()
    }

    internal fun performTaskForData(taskInput: TaskInput): Single<TaskResult> {
        return this.apiService.requestPerformTask(
            this.dataStore.userId,
            taskInput
        )
            .doOnSuccess { taskResultApiResponse ->
                this.dataStore.maxPointsExceeded = false
                this.dataStore.maxPointsExceeded = taskResultApiResponse.result.hasExceededLimit ?: false
                this.dataStore.maxPointsMessage = taskResultApiResponse.result.limitDescription ?: ""
                this.dataStore.currentPoints = taskResultApiResponse.result.user.totalPoints
                this.dataStore.currentPointsDisplay =
                    taskResultApiResponse.result.user.totalPointsDisplay

                // Only START_CONTENT tasks change the watching flag; if the input is not a
                // StartContent, the flag becomes false.
                if (taskInput.taskType == TaskType.START_CONTENT) {
                    this.dataStore.isWatchingNonstop = (taskInput as? TaskInput.StartContent)?.isWatchingNonstop ?: false
                }
            }.asApiSingle()
    }

    internal fun performTask(taskInput: TaskInput): Single<TaskResult> {
        // Wraps the request so success can be delayed until reward playback finishes, or turned
        // into an error if playback fails.
        return Single.create { singleEmitter ->
            performTaskForData(taskInput)
                .doOnError { error ->
                    singleEmitter.onError(error)
                }
                .subscribe { taskResult ->
                    if (taskInput.shouldAnimate && taskResult.reward != null) {
                        lifecycleDelegate.currentActivity?.let { activity ->
                            RewardActivity.start(
                                activity,
                                taskResult.reward,
                                taskInput.taskType,
                                object : RewardAnimationCallbacks {
                                    override fun onPlaybackComplete() {
                                        super.onPlaybackComplete()
                                        singleEmitter.onSuccess(taskResult)
                                    }

                                    override fun onPlaybackFailed(error: TypedError) {
                                        super.onPlaybackFailed(error)
                                        singleEmitter.onError(error)
                                    }
                                }
                            )
                        } ?: run {
                            // With no current activity the Single errors even though the task
                            // already succeeded and DataStore was updated.
                            singleEmitter.onError(InitialisationError())
                        }
                    } else {
                        singleEmitter.onSuccess(taskResult)
                    }
                }
        }
    }

    internal fun getTaskDetails(
        taskType: TaskType,
        externalId: String = this.dataStore.userId
    ): Single<TaskDetails> {
        // Zip subscribes to both requests and fails if either fails; the full animation list is
        // fetched on every call.
        return Single.zip(
            this.apiService.requestGetTaskDetails(taskType.serializedValue, externalId).asApiSingle(),
            this.getAllRewardAnimations(),
            BiFunction<TaskDetails, List<RewardAnimation>, TaskDetails> { taskDetailsResponse, rewardAnimationList ->
                val rewardAnimation = rewardAnimationList.find { it.name == taskDetailsResponse.animationName }
                // Example: if the details name animation "A" and A's preview name is "B",
                // animation B is used; if A has no preview name, A itself is used; if neither is
                // found, the details pass through unchanged.
                val previewRewardAnimationName = rewardAnimation?.previewAnimationName
                val selectedRewardAnimation = if (!previewRewardAnimationName.isNullOrEmpty()) {
                    rewardAnimationList.find { it.name == previewRewardAnimationName }
                } else {
                    rewardAnimation
                }
                selectedRewardAnimation?.let {
                    // A Lottie view is created only when the animation has JSON; otherwise the
                    // view starts as null.
                    var finalAnimationView = if (!it.animJson.isNullOrEmpty()) {
                        LottieAnimationView(application.applicationContext)
                    } else {
                        null
                    }
                    // The callback can replace the view. With no current activity, the bare view,
                    // or null, is attached without customisation.
                    lifecycleDelegate.currentActivity?.let { activity ->
                        RewardView.getCustomisedRewardAnimation(
                            activity,
                            finalAnimationView,
                            taskDetailsResponse.pointsAvailableDisplay,
                            it,
                            { animationView ->
                                finalAnimationView = animationView
                            }
                        )
                    }
                    taskDetailsResponse.animationView = finalAnimationView
                    taskDetailsResponse
                } ?: taskDetailsResponse
            }
        )
    }

    internal fun getContent(
        contentId: String,
        externalId: String = this.dataStore.userId
    ): Single<Content> {
        return this.apiService.requestGetContent(contentId, externalId).asApiSingle()
    }

    internal fun completeContent(contentId: String): Single<Report> {
        // The TaskResult is ignored; performTask matters only for its DataStore updates and any
        // reward playback. A failure in any of the three sources fails the whole Single.
        return Single.zip(
            this.performTask(taskInput = TaskInput.CompleteContent(contentId)),
            this.getReport(contentId = contentId),
            this.getAllRewardAnimations(),
            Function3<TaskResult, Report, List<RewardAnimation>, Report> { _, reportResult, rewardAnimationList ->
                val rewardAnimation = rewardAnimationList.find { it.name == reportResult.animationName }
                // Same view setup as getTaskDetails, but with no preview lookup and using the
                // report's earned-points text.
                rewardAnimation?.let {
                    var finalAnimationView = if (!it.animJson.isNullOrEmpty()) {
                        LottieAnimationView(application.applicationContext)
                    } else {
                        null
                    }
                    lifecycleDelegate.currentActivity?.let { activity ->
                        RewardView.getCustomisedRewardAnimation(
                            activity,
                            finalAnimationView,
                            reportResult.pointsEarnedDisplay,
                            rewardAnimation,
                            { animationView ->
                                finalAnimationView = animationView
                            }
                        )
                    }
                    reportResult.animationView = finalAnimationView
                    reportResult
                } ?: reportResult
            }
        )
    }

    private fun getReport(
        contentId: String,
        externalId: String = this.dataStore.userId
    ): Single<Report> {
        return this.apiService.requestGetReportContent(externalId, contentId).asApiSingle()
    }

    internal fun getRewardAnimation(
        animationName: String
    ): Single<RewardAnimation> {
        return this.getAllRewardAnimations()
            .map { rewardAnimationsList ->
                rewardAnimationsList.find { it.name == animationName }
            }
    }

    /**
     * Fetches the list with no caching, so getTaskDetails, completeContent and getRewardAnimation
     * each trigger a new request.
     */
    private fun getAllRewardAnimations(): Single<List<RewardAnimation>> {
        return this.apiService.requestGetRewardAnimations().asApiSingle()
    }

    internal fun makePurchase(
        contentId: String,
        pointsSpent: Int
    ): Single<Purchase> {
        return this.apiService.requestPurchaseContent(
            this.dataStore.userId,
            PurchaseInput(contentId, pointsSpent)
        )
            .map { purchaseResponse ->
                this.dataStore.purchasedContentIds = this.dataStore.purchasedContentIds + contentId
                return@map purchaseResponse
            }
            .asApiSingle()
    }

    private fun getTimezoneOffsetSeconds(): Int {
        // Example: at UTC+2 the offset is 7,200,000 ms, giving 7200 seconds; daylight saving at
        // the current instant is included.
        return TimeZone.getDefault().getOffset(Date().time) / 1000
    }

    /**
     * Both defaults are evaluated per call, so the user id and offset reflect the moment of the
     * request.
     */
    internal fun getNonstopHome(
        externalId: String = this.dataStore.userId,
        timezoneOffset: Int = getTimezoneOffsetSeconds()
    ): Single<Home> {
        return this.apiService.requestGetNonstopHome(externalId, timezoneOffset).asApiSingle()
    }

    internal fun getUserHistory(
        externalId: String = this.dataStore.userId,
        timezoneOffset: Int = getTimezoneOffsetSeconds()
    ): Single<UserHistory> {
        return this.apiService.requestGetUserHistory(externalId, timezoneOffset).asApiSingle()
    }

    internal fun getHowItWorks(
        externalId: String = this.dataStore.userId,
        timezoneOffset: Int = getTimezoneOffsetSeconds()
    ): Single<HowItWorks> {
        return this.apiService.requestGetHowItWorks(externalId, timezoneOffset).asApiSingle()
    }

    internal fun getRedeemBranding(): Single<RedeemBranding> {
        return this.apiService.requestGetRedeemBranding().asApiSingle()
    }

    internal fun getMarketingInfo(): Single<MarketingInfo> {
        return this.apiService.requestGetMarketingInfo().asApiSingle()
    }

    /**
     * Returns an unexecuted Call; the caller must execute or enqueue it. A malformed URL makes
     * Request.Builder.url throw IllegalArgumentException here.
     */
    internal fun getTrackingPixel(trackingPixelUrl: String): Call {
        val request = Request.Builder()
            .url(trackingPixelUrl)
            .build()
        // A new OkHttpClient is built on every call, so no connection pool or settings are shared
        // with other requests.
        val client = OkHttpClient()
        return client.newCall(request)
    }
}
