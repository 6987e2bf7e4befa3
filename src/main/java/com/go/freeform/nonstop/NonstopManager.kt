package com.go.freeform.nonstop

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import co.dorrilia.abc.R
import co.dorrilia.abc.application.ABCFamilyLog
import com.evdarix.Nonstop
import com.evdarix.api.Environment
import com.evdarix.api.NonstopHomeAction
import com.evdarix.api.NonstopHomeTab
import com.evdarix.api.Platform
import com.evdarix.api.Report
import com.evdarix.api.TaskDetails
import com.evdarix.api.TaskInput
import com.evdarix.api.TaskType
import com.evdarix.api.User
import com.evdarix.api.UserInput
import com.evdarix.delegate.NonstopChoiceCardDelegate
import com.evdarix.delegate.NonstopHomeDelegate
import com.go.freeform.data.models.FFContentType
import com.go.freeform.models.api.stormIdeasAPI.FFStormIdeaVideo
import com.go.freeform.sessions.ShowMSSession
import com.go.freeform.sessions.UserSessionStates
import com.go.freeform.sessions.UserSessionStates.NONSTOP_SESSION_STATE
import com.go.freeform.util.FFGlobalData
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

/**
 * The app's side of the Nonstop rewards SDK: signs the app user in and out of Nonstop, reports
 * the viewing tasks that earn points (start, each watched minute, completion, connecting a TV
 * provider), answers whether content was bought with points, and opens the Nonstop screens.
 * Session changes are published on UserSessionStates.onNonstopSessionUpdatedSubject.
 */
object NonstopManager {
    private const val TAG = "NonstopManager"
    private const val SECONDS_PER_TASK_MINUTE = 60

    /** Points the sign-up task is worth, kept once fetched. */
    @JvmField
    var signInTaskDetails: TaskDetails? = null

    /** The video the end card shows; the last one is replayed to the card when it opens. */
    val onNonstopVideoEndCardItemChanged: BehaviorSubject<FFStormIdeaVideo> = BehaviorSubject.create()

    /** The end card is offered once per app run. */
    var videoEndCardAlreadyShowed = false

    private var shouldSendAutomaticallyToNonstopHome = false
    private var lastTrackedMinute = 0
    private var pendingSignIn: UserInput? = null

    /** Signed in to Nonstop; false before the SDK is initialised. */
    val isConnected: Boolean
        get() = Nonstop.isConnected() ?: false

    @get:JvmName("getSignInPointsSingle")
    val signInPoints: Single<TaskDetails>
        get() = getSignInPoints()

    fun initializeSDK(application: Application) {
        Nonstop.init(application, environment = Environment.PRODUCTION, platform = Platform.ANDROID)
        UserSessionStates.onNonstopSessionUpdatedSubject.onNext(
            if (isConnected) NONSTOP_SESSION_STATE.ALREADY_LOGGED else NONSTOP_SESSION_STATE.NOT_LOGGED
        )
    }

    /** Signed in and the user's details are known. */
    fun isNonstopLogged(): Boolean = isConnected && Nonstop.getCurrentUser() != null

    fun isWatchingNonstop(): Boolean = Nonstop.isWatchingNonstop() ?: false

    fun getCurrentUser(): User? = Nonstop.getCurrentUser()

    fun getSignInPoints(): Single<TaskDetails> =
        Nonstop.getTaskDetails(TaskType.SIGN_UP).doOnSuccess { signInTaskDetails = it }

    fun getLearnMoreURL(): Single<String> = Nonstop.getMarketingInfo().map { it.learnMoreUrl ?: "" }

    fun getOnNonstopVideoEndCardItemChangedObserver(): Observable<FFStormIdeaVideo> =
        onNonstopVideoEndCardItemChanged.hide()

    fun setShoudlSendAutomaticallyToNonstopHome(send: Boolean) {
        shouldSendAutomaticallyToNonstopHome = send
    }

    /** Opens Nonstop home once after a sign-in that was started from the Nonstop menu item. */
    fun checkIfShouldSendToNonstopHomeAfterSignIn() {
        if (shouldSendAutomaticallyToNonstopHome && isConnected) {
            shouldSendAutomaticallyToNonstopHome = false
            presentNonstopHome(NonstopHomeTab.EARN, NonstopHome(), null)
        }
    }

    fun presentNonstopHome(tab: NonstopHomeTab, delegate: NonstopHomeDelegate, action: NonstopHomeAction?) {
        Nonstop.presentNonstopHome(tab, delegate, action)
    }

    fun presentChoiceCard(contentId: String, delegate: NonstopChoiceCardDelegate) {
        Nonstop.presentChoiceCard(contentId, delegate)
    }

    /** True when the signed-in user bought this content with points (from the local store). */
    fun isValidNonstopPurchase(contentId: String?): Single<Boolean> {
        if (!isConnected || contentId.isNullOrEmpty()) return Single.just(false)
        return Nonstop.shouldWatchNonstop(contentId, true).map { it.shouldWatchNonstop }
    }

    /** The access token for watching the content through Nonstop, or "" when there is none. */
    fun shouldWatchNonstop(contentId: String): Single<String> =
        Nonstop.shouldWatchNonstop(contentId, false).map { it.accessToken ?: "" }

    /**
     * Casting earns no points. A signed-in user is asked whether to cast anyway: the answer is
     * true to go on, false to stop. Without a Nonstop sign-in the answer is true at once.
     */
    fun cantEarnPointsViewingWithNonstopMessage(activity: Activity): Single<Boolean> {
        if (!isConnected) return Single.just(true)
        return Single.create { emitter ->
            activity.runOnUiThread {
                AlertDialog.Builder(activity)
                    .setTitle(R.string.nonstop_cast_no_points_title)
                    .setMessage(R.string.nonstop_cast_no_points_message)
                    .setPositiveButton(R.string.nonstop_cast_continue) { _, _ -> emitter.onSuccess(true) }
                    .setNegativeButton(R.string.cancel) { _, _ -> emitter.onSuccess(false) }
                    .setOnCancelListener { emitter.onSuccess(false) }
                    .show()
            }
        }
    }

    /** Starts the minute count again for a new video. */
    fun resetViewingTimeCounter() {
        lastTrackedMinute = 0
    }

    private fun contentIdOf(video: FFStormIdeaVideo?): String? = video?.partnerApiId?.takeIf { it.isNotEmpty() }

    private fun perform(task: TaskInput, name: String) {
        if (!isConnected) return
        Nonstop.userPerformedTask(task).subscribe(
            { ABCFamilyLog.i(TAG, "$name reported") },
            { ABCFamilyLog.e(TAG, "$name failed: " + it.message) }
        )
    }

    fun trackStartedContentTask(video: FFStormIdeaVideo?, contentType: FFContentType?, isWatchingNonstop: Boolean) {
        val contentId = contentIdOf(video) ?: return
        perform(TaskInput.StartContent(contentId, isWatchingNonstop), "start $contentType $contentId")
    }

    fun trackStartedContentTaskLive(feed: String) {
        perform(TaskInput.StartContent(feed, false), "start live $feed")
    }

    /** Reports one task for each full minute of the playhead not reported yet for this video. */
    fun trackWatch1MinuteTask(video: FFStormIdeaVideo?, contentType: FFContentType?, playheadSeconds: Int) {
        val contentId = contentIdOf(video) ?: return
        if (reachedNewMinute(playheadSeconds)) {
            perform(TaskInput.Watch1Minute(contentId), "minute $lastTrackedMinute of $contentType $contentId")
        }
    }

    fun trackWatchMinuteTaskLive(feed: String, positionSeconds: Int) {
        if (reachedNewMinute(positionSeconds)) {
            perform(TaskInput.Watch1Minute(feed), "minute $lastTrackedMinute of live $feed")
        }
    }

    private fun reachedNewMinute(seconds: Int): Boolean {
        val minute = seconds / SECONDS_PER_TASK_MINUTE
        if (minute <= lastTrackedMinute) return false
        lastTrackedMinute = minute
        return true
    }

    fun trackCompleteContentTask(video: FFStormIdeaVideo?, contentType: FFContentType?): Single<Report> {
        val contentId = contentIdOf(video)
            ?: return Single.error(IllegalArgumentException("No content id for $contentType"))
        return Nonstop.completeContent(contentId)
    }

    fun trackConnectMVPDTask(mvpdName: String, shouldAnimate: Boolean) {
        perform(TaskInput.ConnectedMVPD(mvpdName).apply { this.shouldAnimate = shouldAnimate }, "connect $mvpdName")
    }

    /**
     * After the app user is saved (ShowMS), signs them in to Nonstop with the same user id when
     * they are signed in with OneID and not yet with Nonstop. A OneID sign-out signs nothing in.
     */
    fun doNonstopLoginAutomatically(updateTriggerType: Int) {
        if (updateTriggerType == ShowMSSession.ONEID_LOG_OUT_TRIGGER_UPDATE || isConnected) return
        val global = FFGlobalData.get()
        val oneId = global.oneIdSession ?: return
        if (!oneId.isLoggedIn) return
        val userId = global.showMSSession?.userId
        if (userId.isNullOrEmpty()) return
        pendingSignIn = UserInput(id = userId, swid = oneId.swid ?: "")
        signIn()
    }

    private fun signIn() {
        val input = pendingSignIn ?: return
        Nonstop.login(input).subscribe(
            {
                pendingSignIn = null
                UserSessionStates.onNonstopSessionUpdatedSubject.onNext(NONSTOP_SESSION_STATE.ON_LOGIN_SUCCESSFULLY)
                checkIfShouldSendToNonstopHomeAfterSignIn()
            },
            {
                ABCFamilyLog.e(TAG, "sign-in failed: " + it.message)
                UserSessionStates.onNonstopSessionUpdatedSubject.onNext(NONSTOP_SESSION_STATE.ON_LOGIN_FAILED)
            }
        )
    }

    /** Retry chosen on the sign-in error alert. */
    fun retryNonstopSignIn() {
        signIn()
    }

    /** Cancel chosen on the sign-in error alert: the pending sign-in is dropped. */
    fun cancelNonstopSignIn() {
        pendingSignIn = null
        shouldSendAutomaticallyToNonstopHome = false
    }

    fun doLogout() {
        Nonstop.logout().subscribe(
            { UserSessionStates.onNonstopSessionUpdatedSubject.onNext(NONSTOP_SESSION_STATE.ON_LOGOUT_SUCCESSFULLY) },
            {
                ABCFamilyLog.e(TAG, "sign-out failed: " + it.message)
                UserSessionStates.onNonstopSessionUpdatedSubject.onNext(NONSTOP_SESSION_STATE.ON_LOGOUT_FAILED)
            }
        )
    }
}
