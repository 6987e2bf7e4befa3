package com.evdarix.ui.choice

import com.evdarix.Nonstop
import com.evdarix.analytics.AmplitudeEvent
import com.evdarix.api.Content
import com.evdarix.ui.base.RxPresenter

/**
 * Drives the choice card for one content id. On the first attach the content is loaded and handed
 * to the view; when the card is really shown (not yet bought, and eligible, affordable and
 * buyable) a countdown fills the watch-standard progress bar and picks standard playback when it
 * runs out. Buying spends the content's price, stores the new point totals and passes the returned
 * access token on.
 */
class ChoicePresenter(private val contentId: String) : RxPresenter<ChoiceView>() {

    private var timer: ChoicePresenterTimer? = null

    override fun onViewAttached() {
        super.onViewAttached()
        val nonstop = Nonstop.INSTANCE ?: return
        nonstop.getContent(contentId)
            .subscribeWithErrorHandling(
                onSuccess = { content: Content ->
                    view?.let { view ->
                        view.loadedContent = content
                        disposables.add(view.setImages(content))
                        view.setContent(content)
                        if (!content.isPurchased && content.isEligibleToEarn && content.isAffordable && content.isEligibleToBuy) {
                            view.trackContent(AmplitudeEvent.CHOICE_CARD_SHOWN)
                            startTimer()
                        }
                    }
                },
                onError = {
                    // Without content there is no choice to make: play the standard way.
                    view?.onWatchStandardDismiss()
                    true
                }
            )
    }

    private fun startTimer() {
        resetTimer()
        timer = ChoicePresenterTimer(
            this,
            ChoiceActivity.TIMER_DURATION_MS,
            ChoiceActivity.TIMER_DURATION_MS,
            ChoiceActivity.TIMER_UPDATE_INTERVAL_MS
        ).also { it.start() }
    }

    fun resetTimer() {
        timer?.cancel()
        timer = null
    }

    /** Fills the bar by the elapsed share of the countdown. */
    fun onTimerUpdate(millisUntilFinished: Long) {
        val duration = ChoiceActivity.TIMER_DURATION_MS.toDouble()
        view?.setProgressBarWidth((duration - millisUntilFinished) / duration)
    }

    fun onTimerComplete() {
        timer = null
        view?.setProgressBarWidth(1.0)
        view?.onWatchStandardDismiss()
    }

    fun purchaseContent(price: Int, onPurchased: (String) -> Unit) {
        val nonstop = Nonstop.INSTANCE ?: return
        resetTimer()
        nonstop.makePurchase(contentId, price)
            .subscribeWithErrorHandling(
                onSuccess = PurchaseContentOnSuccess(onPurchased),
                onError = {
                    // The purchase failed: give the choice back to the user.
                    view?.toggleContent(true)
                    false
                }
            )
    }
}
