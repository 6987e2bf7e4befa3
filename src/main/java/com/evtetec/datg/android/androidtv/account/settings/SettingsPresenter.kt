/*
 * Builds the settings screen from the layout's free-text modules, or shows one default
 * clear-viewing-history section when there are none. initialize renders each section through
 * loadSection, which links only the clear-history action string to eraseVideoHistory. That call
 * clears stored progress on an IO thread and reports the result to the view on the main thread,
 * and destroy cancels any clear still pending.
 */
package com.evtetec.datg.android.androidtv.account.settings

import android.annotation.SuppressLint

import com.evtetec.datg.android.androidtv.analytics.AnalyticsTracker
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.drax.ListUtils
import com.evtetec.datg.groot.Groot
import com.evtetec.datg.nebula.pluto.model.Layout
import com.evtetec.datg.nebula.pluto.model.module.FreeText
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgressManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SettingsPresenter(
    private val layout: Layout?,
    private val view: Settings.View,
    private val messageHandler: MessageHandler,
    private val videoProgressManager: VideoProgressManager,
    private val analyticsTracker: AnalyticsTracker
) : Settings.Presenter {

    companion object {
        private const val TAG = "SettingsPresenter"
        /**
         * Action string that loadSection matches to pick eraseVideoHistory; the default section
         * passes it too.
         */
        private const val CLEAR_VIEW_HISTORY = "viewingHistory_clear"
    }

    /**
     * Latest clear request, kept so a repeat press or destroy can cancel it; null until the first
     * press.
     */
    private var eraseHistoryDisposable: Disposable? = null

    @SuppressLint("CheckResult")
    private fun eraseVideoHistory() {
        // Cancels an earlier clear still running, so only the newest one can update the view.
        eraseHistoryDisposable?.dispose()

        eraseHistoryDisposable = videoProgressManager.clearAllProgress()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.loadButton(messageHandler.settingsClearVideoHistoryButtonHistoryCleared)
            }, { error ->
                Groot.error(TAG, "Error clearing user's viewing history", error)
                view.showErrorMessage(messageHandler.settingsClearVideoHistoryError)
            })
    }

    private fun fallbackVideoHistory() {
        loadSection(
            messageHandler.settingsClearVideoHistoryHeader,
            messageHandler.settingsClearVideoHistoryMessage,
            messageHandler.settingsClearVideoHistoryButton,
            CLEAR_VIEW_HISTORY
        )
    }

    @SuppressLint("CheckResult")
    private fun loadSection(
        title: String, description: String, buttonText: String, action: String
    ) {
        // Unknown actions get a button that does nothing
        val actionCall: () -> Unit = when {
            // The match is exact and case-sensitive: onPress "viewingHistory_clear" gets the erase
            // call, while an empty or other onPress gets the no-op lambda.
            action == CLEAR_VIEW_HISTORY -> ::eraseVideoHistory
            else -> { {} }
        }

        view.loadHeader(title)
        view.loadMessage(description)
        view.loadButton(buttonText, actionCall)
    }

    override fun initialize() {
        // Modules that aren't FreeText are dropped; a null layout or module list gives null, which
        // takes the fallback path just like an empty list.
        val freeTextModules: List<FreeText>? = layout?.modules?.filterIsInstance(FreeText::class.java)
        if (ListUtils.isNullOrEmpty(freeTextModules)) {
            fallbackVideoHistory()
        } else {
            // One section per FreeText module, in layout order, using only its first button;
            // missing fields become empty strings, so that button does nothing.
            freeTextModules?.forEach {
                val button = it.buttons?.firstOrNull()
                loadSection(
                    it.title ?: "",
                    it.content ?: "",
                    button?.title ?: "",
                    button?.onPress ?: ""
                )
            }
        }
    }

    override fun destroy() {
        eraseHistoryDisposable?.dispose()
    }
}
