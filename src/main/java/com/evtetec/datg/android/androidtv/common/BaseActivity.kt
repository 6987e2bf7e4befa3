package com.evtetec.datg.android.androidtv.common

import android.os.Bundle

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import com.evtetec.datg.android.androidtv.R
import com.evtetec.datg.android.androidtv.common.extensions.applicationComponent
import com.evtetec.datg.android.androidtv.common.view.PromptDialogFragment
import com.evtetec.datg.android.androidtv.config.MessageHandler
import com.evtetec.datg.android.geo.GeoStatusRepository

import javax.inject.Inject

/**
 * Base of every TV screen: holds the geo status and the server messages that the screens show in
 * their dialogs and error views. Subclasses that inject themselves get these two again from their
 * own inject method.
 */
abstract class BaseActivity : FragmentActivity() {

    @Inject
    lateinit var geoStatusRepository: GeoStatusRepository

    @Inject
    lateinit var messageHandler: MessageHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applicationComponent.inject(this)
    }

    /**
     * How a prompt dialog was closed: by its primary or secondary button, or by back.
     */
    enum class PromptDialogDismissType {
        PRIMARY,
        SECONDARY,
        BACK
    }

    /**
     * Closes a prompt dialog once the user answered it. Subclasses move the focus back to their
     * own views first.
     */
    protected open fun cleanUpPromptDialog(dialog: DialogFragment, dismissType: PromptDialogDismissType) {
        if (dialog.isAdded) {
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Shows a prompt in [layoutResourceId]: inside the view [parentViewId] when one is given,
     * otherwise as a dialog. Each button runs its action, then the prompt closes through
     * [cleanUpPromptDialog]; [dismiss] runs whenever it closes. Back runs [back] first; when that
     * does not handle it, a cancelable prompt closes. [errorCode] (or else [source]) is shown as
     * the instrumentation code; [backText] labels a third button that acts as back; [onShown] runs
     * once the prompt is on screen.
     */
    @Suppress("LongParameterList")
    fun showPromptDialog(
        layoutResourceId: Int,
        title: String?,
        message: String? = null,
        confirmText: String? = null,
        rejectText: String? = null,
        errorCode: String? = null,
        backText: String? = null,
        parentViewId: Int? = null,
        confirm: (() -> Unit)? = null,
        reject: (() -> Unit)? = null,
        dismiss: (() -> Unit)? = null,
        back: (() -> Boolean)? = null,
        onShown: (() -> Unit)? = null,
        source: String? = null,
        isCancelable: Boolean = false
    ): PromptDialogFragment {
        val prompt = PromptDialogFragment.newInstance(
            layoutResourceId, title, message, confirmText, rejectText, errorCode ?: source, backText
        )
        fun close(type: PromptDialogDismissType) {
            cleanUpPromptDialog(prompt, type)
            dismiss?.invoke()
        }
        prompt.primaryAction = {
            confirm?.invoke()
            close(PromptDialogDismissType.PRIMARY)
        }
        prompt.secondaryAction = {
            reject?.invoke()
            close(PromptDialogDismissType.SECONDARY)
        }
        prompt.backAction = {
            val handled = back?.invoke() ?: false
            if (!handled && isCancelable) {
                close(PromptDialogDismissType.BACK)
                true
            } else {
                handled
            }
        }
        prompt.isCancelable = false
        if (parentViewId != null) {
            prompt.showsDialog = false
            supportFragmentManager.beginTransaction()
                .add(parentViewId, prompt, PROMPT_DIALOG_TAG)
                .commitNowAllowingStateLoss()
        } else {
            prompt.show(supportFragmentManager, PROMPT_DIALOG_TAG)
        }
        onShown?.invoke()
        return prompt
    }

    /**
     * A one-button error prompt inside the view [parentViewId]; [dismissCallback] runs when the
     * button closes it.
     */
    fun showPromptDialog(
        title: String,
        message: String,
        primaryBtnText: String,
        parentViewId: Int,
        dismissCallback: () -> Unit
    ) {
        showPromptDialog(
            R.layout.dialog_prompt_vertical, title, message, primaryBtnText,
            parentViewId = parentViewId, confirm = dismissCallback
        )
    }

    companion object {
        /** The tag a prompt is shown under, which the screens look it up by. */
        val PROMPT_DIALOG_TAG: String = PromptDialogFragment.Companion::class.java.simpleName
    }
}
