/*
 * Runs a feedback screen: init() loads the feedback page on the subscribeOn scheduler and delivers
 * it on observeOn, where the first module becomes both the screen content and the analytics layout
 * data before the page view is tracked. submitFeedback() checks the email, the confirmation and
 * the message, and reports each failure to the view as an error code. Only when every check passes
 * does it send the feedback, log and track the result, and close the view. analyticsLayoutData is
 * shared state: the load sets it, and click, page-view and exit tracking read it, so it stays null
 * until a load succeeds.
 */
package com.evtetec.datg.android.abc.help.feedback

import android.util.Patterns
import com.evtetec.datg.android.abc.analytics.AnalyticsLayoutData
import com.evtetec.datg.android.abc.analytics.AnalyticsTracker
import com.evtetec.datg.android.abc.common.content.Content
import com.evtetec.datg.groot.Groot
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * By default, work runs on the io scheduler and callbacks run on the Android main thread; passing
 * other schedulers changes where both run.
 */
class FeedbackPresenter constructor(
    private val contentManager: Content.Manager,
    override val view: Feedback.View,
    override val analyticsTracker: AnalyticsTracker,
    private val subscribeOn: Scheduler = Schedulers.io(),
    private val observeOn: Scheduler = AndroidSchedulers.mainThread()
) : Feedback.Presenter {

    override var shouldTrackPageView: Boolean = true
    override var analyticsLayoutData: AnalyticsLayoutData? = null
    /**
     * Holds only the module-load subscription, which destroy() disposes.
     */
    private var feedbackDisposable: Disposable? = null

    override fun init() {
        getFeedbackMessages()
    }

    override fun destroy() {
        feedbackDisposable?.dispose()
    }

    override fun handleFeedbackItemClick(feedbackItem: String?) {
        // A null item is ignored and no click is tracked.
        feedbackItem?.let { analyticsTracker.trackClick(feedbackItem, analyticsLayoutData) }
    }

    override fun submitFeedback(topicId: String, email: String, emailConfirmation: String, message: String) {
        // isDataValid runs every check before returning, so several errors can be shown at once.
        if (!isDataValid(email, emailConfirmation, message)) {
            return
        }
        contentManager.submitFeedback(topicId, email, message)
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({
                Groot.debug("successfully submitted user feedback")
                analyticsTracker.trackFeedbackSubmit(message)
            }, { error ->
                Groot.error("Error while trying to submit user feedback")
                handlePageLoadingError(error)
            })
        // The view closes as soon as the request is subscribed, so the success and error callbacks
        // run after it has closed.
        view.close()
    }

    override fun onTrackPageView() {
        analyticsTracker.trackPageView(analyticsLayoutData)
    }

    override fun trackPageExit() {
        analyticsTracker.trackPageExit(analyticsLayoutData)
    }

    override fun onTrackPageExit() {
        analyticsTracker.trackPageExit(analyticsLayoutData)
    }

    private fun isDataValid(email: String, emailConfirmation: String, message: String): Boolean {
        var isValid = true
        if (!isValidEmail(email)) {
            view.displayError(FEEDBACK_EMAIL_ERROR)
            isValid = false
        }
        if (emailConfirmation.isNullOrBlank() || emailConfirmation != email) {
            view.displayError(FEEDBACK_EMAIL_CONFIRMATION_ERROR)
            isValid = false
        }
        if (message.isNullOrBlank()) {
            view.displayError(FEEDBACK_MESSAGE_ERROR)
            isValid = false
        }
        return isValid
    }

    private fun getFeedbackMessages() {
        feedbackDisposable = contentManager.loadFeedbackModule()
            .subscribeOn(subscribeOn)
            .observeOn(observeOn)
            .subscribe({ page ->
                val module = page.modules?.firstOrNull()
                // The layout data is assigned before trackPageView() is called, so tracking that
                // reads analyticsLayoutData sees this page.
                analyticsLayoutData = AnalyticsLayoutData(page, module)
                trackPageView()
                view.updateScreen(module)
            }, { throwable ->
                view.updateScreen(null)
                analyticsTracker.trackPageError(throwable)
                Groot.error(TAG, "Error when fetching feedback module.")
            })
    }

    private fun isValidEmail(email: CharSequence?): Boolean {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    companion object {
        /**
         * These codes are passed to view.displayError, which decides how each one is shown.
         */
        private const val FEEDBACK_EMAIL_ERROR = 1
        private const val FEEDBACK_EMAIL_CONFIRMATION_ERROR = 2
        private const val FEEDBACK_MESSAGE_ERROR = 3
        private const val TAG = "FeedbackPresenter"
    }
}
