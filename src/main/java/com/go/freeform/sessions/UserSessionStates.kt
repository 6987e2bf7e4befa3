/*
 * Tracks the latest state of three login sessions and controls the error alerts shown when a
 * session request fails. Each session has a BehaviorSubject with a shared observable. After
 * initStorageStates subscribes, every emitted state is logged and copied into the matching
 * last*State field, and OneId states are also passed to oneIdSession. The two handle*AlertError
 * methods use alreadyFailedASessionRequest to choose the dialog: a first failure gets Retry (and
 * optionally Cancel), a repeated failure gets a single OK dialog. alreadyShowingAnAlert is set
 * whenever a dialog is shown and cleared by its buttons, so a second alert is never stacked on top
 * of the first.
 */
package com.go.freeform.sessions

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import co.dorrilia.abc.application.ABCFamilyLog
import com.go.freeform.nonstop.NonstopManager
import com.go.freeform.util.FFGlobalData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import kotlin.jvm.JvmField

object UserSessionStates {
    /**
     * Written only by the subscribers that initStorageStates creates, so it stays NONE until that
     * method has run and a state has been emitted.
     */
    @JvmField var lastOneIdState = ONEID_SESSION_STATE.NONE
    @JvmField var lastShowMSState = SHOWMS_SESSION_STATE.NONE
    @JvmField var lastNonstopState = NONSTOP_SESSION_STATE.NONE

    enum class ONEID_SESSION_STATE { NONE, ON_CLOSE, ON_SIGN_UP, ON_LOGIN, ON_LOGOUT, ON_ERROR }
    enum class SHOWMS_SESSION_STATE { NONE, ON_SUCCESS, ON_FAILED, ON_ERROR }
    enum class NONSTOP_SESSION_STATE { NONE, ALREADY_LOGGED, NOT_LOGGED, ON_LOGIN_SUCCESSFULLY, ON_LOGIN_FAILED, ON_LOGOUT_SUCCESSFULLY, ON_LOGOUT_FAILED }


    /***
     * Subjects / Observers
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * A BehaviorSubject replays its latest value to each new subscriber. The observer is built
     * once from this subject, so reassigning the subject var does not rebind the observer.
     */
    var onOneIdSessionUpdatedSubject: BehaviorSubject<ONEID_SESSION_STATE> = BehaviorSubject.create()
    var onOneIdSessionUpdatedObserver = onOneIdSessionUpdatedSubject.share()

    var onShowMSSessionUpdatedSubject: BehaviorSubject<SHOWMS_SESSION_STATE> = BehaviorSubject.create()
    var onShowMSSessionUpdatedObserver = onShowMSSessionUpdatedSubject.share()

    var onNonstopSessionUpdatedSubject: BehaviorSubject<NONSTOP_SESSION_STATE> = BehaviorSubject.create()
    var onNonstopSessionUpdatedObserver = onNonstopSessionUpdatedSubject.share()


    /*** Error Handling */
    enum class SESSION_ERROR_TYPE { CREATING_USER, UPDATING_USER, SYNCING_ERROR }

    /**
     * Set by the retry lambdas and by cancelNonstopSignIn so that the next failure shows the
     * OK-only dialog instead of another Retry dialog.
     */
    @JvmField var alreadyFailedASessionRequest = false
    @JvmField var alreadyShowingAnAlert = false

    val errorUpdatingUserMessage = "An error occurred while updating your user, please try again"
    val errorCreatingUserMessage = "An error occurred while creating your user, please try again"
    val errorSyncingUserMessage = "We're having some problems syncing with your user, please try signing in again later"

    private val retryShowMSUpdate: () -> Unit = {
        alreadyFailedASessionRequest = true
        val showMSSession = FFGlobalData.get().showMSSession
        showMSSession.onRetryShowMSSessionUpdate()
    }

    /**
     * Unlike cancelNonstopSignIn, this clears the flag, so a later ShowMS failure gets the Retry
     * dialog again.
     */
    private val cancelShowMSUpdate: () -> Unit = {
        alreadyFailedASessionRequest = false
        val showMSSession = FFGlobalData.get().showMSSession
        showMSSession.onCancelShowMSSessionUpdate()
    }

    fun handleShowMSSessionAlertError(
        context: Context,
        showCancelButton: Boolean
    ) {
        // Already showing an alert, no need to show it twice
        if (alreadyShowingAnAlert)
            return

        // Determine the error type
        var errorType = SESSION_ERROR_TYPE.UPDATING_USER

        // A null or empty userId means no user exists yet, so the failure counts as creating
        // rather than updating.
        if (FFGlobalData.get().showMSSession.userId == null || FFGlobalData.get().showMSSession.userId == "") {
            errorType = SESSION_ERROR_TYPE.CREATING_USER
        }

        // check if already failed a request before
        if (!alreadyFailedASessionRequest) {
            createAlertDialog(
                context,
                errorType,
                retryShowMSUpdate,
                cancelShowMSUpdate,
                showCancelButton
            )
        } else {
            // For a repeated failure with an existing user, the message becomes the syncing text.
            // For example, an UPDATING_USER failure leads to Retry, and if that fails too, a
            // SYNCING_ERROR OK dialog is shown.
            createOKAlertDialog(
                context,
                if (FFGlobalData.get().showMSSession.userId == null || FFGlobalData.get().showMSSession.userId == "") {SESSION_ERROR_TYPE.CREATING_USER}
                else {SESSION_ERROR_TYPE.SYNCING_ERROR} // previous error was an updating
            )
            // Cleared as soon as the OK dialog is shown, so the next ShowMS failure starts again
            // with a Retry dialog.
            alreadyFailedASessionRequest = false
        }
    }

    private val retryNonstopSignIn: () -> Unit = {
        alreadyFailedASessionRequest = true
        NonstopManager.retryNonstopSignIn()
    }

    private val cancelNonstopSignIn: () -> Unit = {
        alreadyFailedASessionRequest = true
        NonstopManager.cancelNonstopSignIn()
    }

    fun handleNonstopSessionAlertError(context: Context, errorType: SESSION_ERROR_TYPE) {
        if (alreadyShowingAnAlert)
            return

        // The flag is not cleared on this path. It stays set until OK is pressed or
        // reestablishErrorAlertDialogFlags runs, and the errorType argument is ignored in the else
        // branch.
        if (!alreadyFailedASessionRequest) {
            createAlertDialog(context, errorType, retryNonstopSignIn, cancelNonstopSignIn, true)
        } else {
            createOKAlertDialog(context, SESSION_ERROR_TYPE.SYNCING_ERROR)
        }
    }

    fun initStorageStates() {
        // Each call adds another set of subscriptions, and each subscription immediately receives
        // the subject's latest replayed value.
        compositeDisposable.add(onOneIdSessionUpdatedObserver.subscribe {
            ABCFamilyLog.i("[SessionState][OneId]", it.name)
            lastOneIdState = it
            FFGlobalData.get().oneIdSession.updateAmplitudeOneIdAuthState(it)
        })

        compositeDisposable.add(onShowMSSessionUpdatedObserver.subscribe {
            ABCFamilyLog.i("[SessionState][ShowMs]", it.name)
            lastShowMSState = it
        })

        compositeDisposable.add(onNonstopSessionUpdatedObserver.subscribe {
            ABCFamilyLog.i("[SessionState][Nonstop]", it.name)
            lastNonstopState = it
        })
    }

    fun createOKAlertDialog (
            context: Context,
            errorType: SESSION_ERROR_TYPE
    ) {
        val builder = AlertDialog.Builder(context)
        val alert =
                builder.setMessage(getErrorMessage(errorType)).setCancelable(false)
                        .setPositiveButton("OK"){ _: DialogInterface, _: Int ->
                            alreadyShowingAnAlert = false
                            alreadyFailedASessionRequest = false
                            // Pressing OK always calls the ShowMS cancel handler, whichever
                            // session or error type led to this dialog.
                            FFGlobalData.get().showMSSession.onCancelShowMSSessionUpdate()
                        }

        // mark as an alert was showed
        alreadyShowingAnAlert = true
        // show the alert
        alert.show()
    }

    fun createAlertDialog(
            context: Context,
            errorType: SESSION_ERROR_TYPE,
            retryFunc: () -> Unit,
            cancelFunc: () -> Unit,
            showCancelButton: Boolean = true
    ) {
        // setCancelable(false) means only the buttons close the dialog. Each button runs its
        // callback first and then clears alreadyShowingAnAlert.
        val builder = AlertDialog.Builder(context)
        val errorMessage = getErrorMessage(errorType)
        val alert =
            if (showCancelButton) {
                builder.setMessage(errorMessage).setCancelable(false)
                    .setPositiveButton("Retry"){ _: DialogInterface, _: Int ->
                        retryFunc.invoke()
                        alreadyShowingAnAlert = false
                    }.setNeutralButton("Cancel"){ _: DialogInterface, _: Int ->
                        cancelFunc.invoke()
                        alreadyShowingAnAlert = false
                    }
            } else {
                builder.setMessage(errorMessage).setCancelable(false)
                    .setPositiveButton("Retry"){ _: DialogInterface, _: Int ->
                        retryFunc.invoke()
                        alreadyShowingAnAlert = false
                    }
            }

        // mark as an alert was showed
        alreadyShowingAnAlert = true
        // show the alert
        alert.show()
    }

    /**
     * UPDATING_USER and any other unmatched type fall through to the update message, so the result
     * is never actually null.
     */
    public fun getErrorMessage(errorType: SESSION_ERROR_TYPE): String? {
        if (errorType == SESSION_ERROR_TYPE.SYNCING_ERROR)
            return errorSyncingUserMessage

        if (errorType == SESSION_ERROR_TYPE.CREATING_USER)
            return errorCreatingUserMessage

        // return the update error message by default
        return errorUpdatingUserMessage
    }

    /**
     * Subscribers from initStorageStates reset each last*State to NONE, and the OneId subscriber
     * also forwards NONE to oneIdSession. Late subscribers then see NONE as the replayed value.
     */
    fun reestablishSessionEventsStates() {
        ABCFamilyLog.i("[User][ShowMSSession]","reestablishSessionEventsStates")
        this.onNonstopSessionUpdatedSubject.onNext(NONSTOP_SESSION_STATE.NONE)
        this.onOneIdSessionUpdatedSubject.onNext(ONEID_SESSION_STATE.NONE)
        this.onShowMSSessionUpdatedSubject.onNext(SHOWMS_SESSION_STATE.NONE)
    }

    /**
     * If alreadyShowingAnAlert is left set, both handle methods return early and no further error
     * alert appears, so this resets both flags.
     */
    fun reestablishErrorAlertDialogFlags() {
        this.alreadyShowingAnAlert = false
        this.alreadyFailedASessionRequest = false
    }
}
