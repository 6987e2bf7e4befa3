/*
 * Connects the onboarding screen to the OneID verification flow and to analytics. goToIdentityFlow
 * subscribes to the verification call on the given schedulers and passes three private callbacks
 * that drive the view: a registration callback that tracks and then reuses the success path, a
 * success callback, and a failure callback. Every subscription goes into one CompositeDisposable,
 * which destroy releases.
 */
package com.evtetec.datg.android.abc.onboarding

import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.extensions.plusAssign
import com.evtetec.datg.android.abc.common.oneid.OneIdSessionDelegate
import com.evtetec.datg.groot.Groot
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Scheduler

class OnboardingPresenter(val view: Onboarding.View,
                          private val sessionDelegate: OneIdSessionDelegate,
                          private val subscribeOn: Scheduler,
                          private val observeOn: Scheduler,
														private val analyticsTracker: AnalyticsTracker) : Onboarding.Presenter{

	/**
	 * Holds every verification subscription so that destroy can cancel them together.
	 */
	private val disposables = CompositeDisposable()

	override fun destroy() {
		// Once disposed, RxJava's CompositeDisposable disposes anything added later at once, so a
		// goToIdentityFlow call after destroy does not keep running.
		disposables.dispose()
		disposables.clear()
	}

	override fun goToIdentityFlow(userEmail: String) {
		disposables += sessionDelegate.launchVerification( userEmail,
														 ::trackRegistration,
														 ::handleSuccess,
														 ::handleFailing )
						.subscribeOn(subscribeOn)
						.observeOn(observeOn)
						.doOnSubscribe { view.showCompleteView(false)}
						.subscribe({
							   Groot.debug("OnboardingPresenter", "OneID opened successfully")
						   },
							   {
								   Groot.debug("OnboardingPresenter", "OneID failed to open")
							   })
	}

	override fun trackSignInScreen() {
		analyticsTracker.trackOneIdSignInScreen("splash screen")
	}

	override fun trackOnCloseButtonClicked() {
		analyticsTracker.trackCancelButtonClicked("dismiss", "splash screen")
	}

	override fun trackOnContinueButtonClicked() {
		analyticsTracker.trackOneIdSignInDisplayed("splash screen")
	}

	private fun trackRegistration() {
		analyticsTracker.trackOneIdRegistrationSuccess("splash screen")
		// A registration leads to the same success dialog as a plain success, after its own
		// analytics event.
		handleSuccess()
	}

	private fun handleSuccess() { view.showSuccessDialog() }

	private fun handleFailing() { view.showCompleteView(true) }
}
