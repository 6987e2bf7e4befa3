/*
 * Holds the shared presenter logic for the activation-code screen. It shows a fetched code and
 * starts an expiry timer; when the timer fires, the subclass's showExpiredMessage can use
 * configureExpiredMessage to blank the code, show an expiry text and reveal the refresh button.
 * Subclasses supply the code length, interval texts and timer values, fetch codes in refreshCode,
 * and report the result through setupCode or showError. Every timer is held in
 * licensePlateDisposables, which destroy() disposes.
 */
package com.evtetec.datg.android.androidtv.licenseplate

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

abstract class LicensePlatePresenter(
    protected open val view: LicensePlate.View
) : LicensePlate.Presenter {

    protected val licensePlateDisposables = CompositeDisposable()

    abstract val codeLength: Int

    abstract val refreshIntervalDuration: Long

    abstract val refreshIntervalName: String

    abstract val refreshIntervalTimerDuration: Long

    abstract val refreshIntervalTimerUnit: TimeUnit

    protected fun configureExpiredMessage(expiredMessage: String) {
        // Fills the code row with codeLength spaces, for example six blanks when codeLength is 6.
        val chars = CharArray(codeLength) { ' ' }
        view.loadCode(chars)
        // Replaces every %TIME_LENGTH% token, matching case exactly. For example, with
        // refreshIntervalDuration 5 and refreshIntervalName "minutes", the token becomes "5
        // minutes".
        view.loadExpirationMessage(
            expiredMessage.replace(
                TIME_LENGTH,
                "${refreshIntervalDuration} $refreshIntervalName", false
            )
        )
        view.setButtonVisible(true)
    }

    protected open fun prepare() {
        // Each call adds another one-shot timer, and earlier timers keep running. The result is
        // delivered on the main thread so that showExpiredMessage can update the view.
        licensePlateDisposables.add(
            Observable.timer(refreshIntervalTimerDuration, refreshIntervalTimerUnit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    showExpiredMessage()
                }
        )
    }

    protected fun setupCode(
        code: String,
        errorMessage: String
    ) {
        view.toggleCodeLoading(false)
        view.setButtonVisible(false)

        // A blank code (empty or whitespace only) counts as a failure; only a non-blank code is
        // shown and starts the expiry timer.
        if (code.isBlank()) {
            view.showError(errorMessage)
        } else {
            view.loadCode(code.toCharArray())
            prepare()
        }
    }

    protected fun showError(errorMessage: String) {
        view.toggleCodeLoading(false)
        view.setButtonVisible(true)
        view.showError(errorMessage)
    }

    abstract fun showExpiredMessage()

    override fun destroy() {
        // After dispose, CompositeDisposable immediately disposes anything added later, so a
        // prepare() call after destroy() starts no timer.
        licensePlateDisposables.dispose()
    }

    override fun onRefreshClick() {
    }

    override fun onSignIn() {
    }

    abstract override fun refreshCode()

    companion object {
        private const val TIME_LENGTH = "%TIME_LENGTH%"
    }
}
