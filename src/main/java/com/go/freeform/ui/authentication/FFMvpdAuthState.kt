/*
 * Keeps the app-wide MVPD sign-in and authorization states in two BehaviorSubjects with shared
 * streams, and mirrors each emitted sign-in state into currentState through one background
 * subscription. runCoreSubscription must run before the state checks reflect emissions; until then
 * currentState stays DISCONNECTED.
 */
package com.go.freeform.ui.authentication

import co.dorrilia.abc.application.ABCFamilyLog
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

object FFMvpdAuthState {
    var TAG: String = "FFMvpdAuthState"
    @JvmStatic
    var dialogSignOutWasShowed: Boolean = false
    var currentState: MVPDAuthState? = MVPDAuthState.DISCONNECTED
    private var compositeDisposable = CompositeDisposable()

    enum class MVPDAuthState {
        ON_ERROR,
        DISCONNECTED,
        CONNECTED,
        ON_CONNECTING,
        ON_DISCONNECTING
    }

    /**
     * Created empty, so it emits nothing until onNext is called; after that it replays the latest
     * state to subscribers.
     */
    var onMVPDAuthStateChangedSubject: BehaviorSubject<MVPDAuthState> = BehaviorSubject.create<MVPDAuthState>()
    var onMVPDAuthStateChangedObserver = onMVPDAuthStateChangedSubject.share()

    enum class MVPDAuthorizeState {
        AUTHORIZED,
        UNAUTHORIZED
    }

    var onAuthorizationChangedSubject: BehaviorSubject<MVPDAuthorizeState> = BehaviorSubject.create<MVPDAuthorizeState>()
    var onAuthorizationChangedObserver = onAuthorizationChangedSubject.share()

    /**
     * Subscribes once to auth state changes and keeps currentState in sync with them.
     */
    fun runCoreSubscription() {
        // The size check makes repeat calls add nothing while the subscription is held; after
        // clearSubscription the size is 0 again, so it resubscribes.
        if (compositeDisposable.size() == 0) {
            compositeDisposable.add(
                    onMVPDAuthStateChangedObserver
                            .doOnSubscribe { ABCFamilyLog.i(TAG, "Subscribes to onMVPDAuthStateChangedObserver") }
                            .subscribeOn(Schedulers.newThread())
                            .subscribe { state ->
                                ABCFamilyLog.i(TAG, state.toString())
                                // Each emission replaces currentState, so the checks below read
                                // the latest emitted state.
                                currentState = state
                            })
        }
    }

    fun onConnecting(): Boolean {
        return currentState == MVPDAuthState.ON_CONNECTING
    }

    fun onDisconnecting(): Boolean {
        return currentState == MVPDAuthState.ON_DISCONNECTING
    }

    val isDisconnected: Boolean
        get() = currentState == MVPDAuthState.DISCONNECTED
    val isConnected: Boolean
        get() = currentState == MVPDAuthState.CONNECTED

    fun wasSignOutDialogConfirmationShowed(): Boolean {
        return dialogSignOutWasShowed
    }

    fun clearSubscription() {
        // clear disposes the subscription but leaves the container reusable, unlike dispose, after
        // which later adds are disposed at once.
        compositeDisposable.clear()
    }

    fun unSubscribe() {
        compositeDisposable.dispose()
    }
}
