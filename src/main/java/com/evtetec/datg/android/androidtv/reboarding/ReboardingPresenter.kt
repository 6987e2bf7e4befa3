/*
 * Runs a reboarding screen that first shows a welcome state and switches to a success state when
 * OneID auth status changes. Copy for each state comes from the layout's FreeText module with a
 * matching name, falling back to MessageHandler strings field by field. The init block resets the
 * manager's flag and subscribes to auth changes before initConfigurations draws the welcome state.
 * The shared CompositeDisposable holds that subscription and is cleared on every exit path.
 */
package com.evtetec.datg.android.androidtv.reboarding

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.analytics.EventUtil
import com.evtetec.datg.android.androidtv.common.extensions.plusAssign
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.milano.auth.oneid.OneIdManager
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.nebula.pluto.model.module.LayoutModule
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ReboardingPresenter(
    private val layout: Layout,
    private val view: Reboarding.View,
    private val reboardingManager: ReboardingManager,
    private val oneIdManager: OneIdManager,
    private val messageHandler: MessageHandler,
    private val analyticsTracker: AnalyticsTracker
) : Reboarding.Presenter {

    /**
     * clear() disposes the auth subscription but leaves the container usable, unlike dispose().
     */
    private val disposables = CompositeDisposable()

    companion object {
        private const val TAG = "ReboardingPresenter"
        private const val WELCOME = "reboarding_welcome"
        private const val SUCCESS = "reboarding_success"
        private const val TITLE = "title"
        private const val SUB_TITLE = "subtitle"
        private const val MESSAGE = "message"
        private const val PRIMARY_BUTTON = "primary"
        private const val SECONDARY_BUTTON = "secondary"
    }

    init {
        // Reset as soon as the presenter is built, before either state is shown.
        reboardingManager.shouldReboard = false
        setUpOneIdChangedDisposable()
    }

    /**
     * Takes the first line whose name matches. A null module, null lines, no match or a null text
     * all give the default, so a module with only a "title" line still gets the default message.
     */
    private fun findCopy(text: FreeText?, name: String, defaultValue: String): String {
        return text?.lines?.firstOrNull { it.name == name }?.text ?: defaultValue
    }

    /**
     * Same lookup as findCopy, but matches buttons by type and returns their title.
     */
    private fun findButtonCopy(text: FreeText?, type: String, defaultValue: String): String {
        return text?.buttons?.firstOrNull { it.type == type }?.title ?: defaultValue
    }

    // Any OneID auth status change switches the screen to the success state
    private fun setUpOneIdChangedDisposable() {
        // Work is subscribed on io and observed on main, so the view calls in setUpSuccess run on
        // the main thread.
        disposables += oneIdManager.authStatusChanged
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Each emission redraws the success state from the constructor layout, whatever
                // the new status is.
                setUpSuccess(layout)
            }, { e: Throwable ->
                Groot.error(TAG, "Error getting OneID status", e)
            })
    }

    private fun setUpSuccess(layout: Layout) {
        // A null modules list or no module named for success leaves text null, so every string
        // uses its default and no page view is tracked.
        val text = layout.modules?.filterIsInstance<FreeText>()?.firstOrNull { it.name == SUCCESS }
        text?.let { trackReboardPageView(layout, it) }
        val title = findCopy(text, TITLE, messageHandler.getReboardingSuccessHeader())
        val message = findCopy(text, MESSAGE, messageHandler.getReboardingSuccessMessage())
        val primaryButtonText = findButtonCopy(text, PRIMARY_BUTTON, messageHandler.getReboardingSuccessPrimaryButton())

        view.showSuccess(title, message, primaryButtonText, {
            // Clearing first stops a later auth change from redrawing the screen as it closes.
            disposables.clear()
            view.close()
        })
    }

    private fun setUpWelcome(layout: Layout) {
        val text = layout.modules?.filterIsInstance<FreeText>()?.firstOrNull { it.name == WELCOME }
        val title = findCopy(text, TITLE, messageHandler.getReboardingWelcomeHeader())
        val primaryMessage = findCopy(text, SUB_TITLE, messageHandler.getReboardingWelcomePrimaryMessage())
        val secondaryMessage = findCopy(text, MESSAGE, messageHandler.getReboardingWelcomeSecondaryMessage())
        val primaryButton = findButtonCopy(text, PRIMARY_BUTTON, messageHandler.getReboardingWelcomePrimaryButton())
        val secondaryButton = findButtonCopy(text, SECONDARY_BUTTON, messageHandler.getReboardingWelcomeSecondaryButton())

        // The page view is tracked only when the welcome module exists.
        text?.let { trackReboardPageView(layout, it) }
        view.showWelcome(title, primaryMessage, secondaryMessage, primaryButton, {
            // The click is reported with the button label and the layout title, or an empty string
            // when there is no title.
            analyticsTracker.trackClick(primaryButton, layout.title ?: "")
            view.showOneIdLicensePlate(layout)
        }, secondaryButton, {
            analyticsTracker.trackClick(secondaryButton, layout.title ?: "")
            disposables.clear()
            view.close()
        })
    }

    private fun trackReboardPageView(layout: Layout, module: LayoutModule) {
        val pageEventData = EventUtil.valueOrNone(layout.title)
        // An empty or null title falls back to the module name.
        val pageName = if (module.title.isNullOrEmpty()) module.name else module.title
        val sectionEventData = EventUtil.valueOrNone(pageName)
        // indexOf gives -1 for a module not in the list and maxOf turns it into 0, as do null
        // modules, so a module at index 2 reports 2.
        val pagePosition = maxOf(0, layout.modules?.indexOf(module) ?: 0)
        analyticsTracker.trackReboardingPageView(pageEventData, sectionEventData, pagePosition)
    }

    override fun initConfigurations() {
        // The welcome state is always the starting state.
        setUpWelcome(layout)
    }

    override fun onBackPressed() {
        // Only the click is tracked here. Nothing in this method closes the view; the activity
        // closes it after this call, so the sign-in subscription is dropped too.
        analyticsTracker.trackClick("cancel", layout.title ?: "")
        disposables.clear()
    }
}
